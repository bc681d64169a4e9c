// Stand-in for the PDF-signing SDK's CFCAPDFSignatureWidget: a signature field of a page, with its
// rectangle and whether it already holds a signature.
package com.lorvatix.mobile.pdfreader.core;

public class CFCAPDFSignatureWidget {
    private final int pageNo;
    private final float left, top, right, bottom;
    private final boolean signed;

    public CFCAPDFSignatureWidget(int pageNo, float left, float top, float right, float bottom, boolean signed) {
        this.pageNo = pageNo;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.signed = signed;
    }

    public int getPageNo() {
        return pageNo;
    }

    public float getLeft() {
        return left;
    }

    public float getTop() {
        return top;
    }

    public float getRight() {
        return right;
    }

    public float getBottom() {
        return bottom;
    }

    public boolean isSignedWidget() {
        return signed;
    }
}
