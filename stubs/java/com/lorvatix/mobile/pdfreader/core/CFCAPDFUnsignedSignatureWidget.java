// Stand-in for the PDF-signing SDK's CFCAPDFUnsignedSignatureWidget: a unsigned signature field, in view coordinates.
package com.lorvatix.mobile.pdfreader.core;

public class CFCAPDFUnsignedSignatureWidget extends CFCAPDFSignatureWidget {
    public CFCAPDFUnsignedSignatureWidget(int pageNo, float left, float top, float right, float bottom) {
        super(pageNo, left, top, right, bottom, false);
    }
}
