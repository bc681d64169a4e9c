// Stand-in for the PDF-signing SDK's CFCAPDFSignedSignatureWidget: a signed signature field, in view coordinates.
package com.lorvatix.mobile.pdfreader.core;

public class CFCAPDFSignedSignatureWidget extends CFCAPDFSignatureWidget {
    public CFCAPDFSignedSignatureWidget(int pageNo, float left, float top, float right, float bottom) {
        super(pageNo, left, top, right, bottom, true);
    }
}
