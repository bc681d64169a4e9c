// Stand-in for the face-verification SDK's ToygerFaceAttr: what the detector found in one camera frame.
package com.veldavan.toyger.base.face;

public class ToygerFaceAttr {
    public boolean hasFace;
    public float quality;

    @Override
    public String toString() {
        return "ToygerFaceAttr{hasFace=" + hasFace + ", quality=" + quality + "}";
    }
}
