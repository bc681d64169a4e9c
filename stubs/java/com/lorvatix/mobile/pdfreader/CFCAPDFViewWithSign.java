// Stand-in for the PDF-signing SDK's CFCAPDFViewWithSign: the PDF view of the signing screen, the
// project's CFCAPDFView placed from a layout.
package com.lorvatix.mobile.pdfreader;

import android.content.Context;
import android.util.AttributeSet;

public class CFCAPDFViewWithSign extends CFCAPDFView {
    public CFCAPDFViewWithSign(Context context) {
        super(context);
    }

    public CFCAPDFViewWithSign(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
