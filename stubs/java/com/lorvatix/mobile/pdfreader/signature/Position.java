// Stand-in for the PDF-signing SDK's Position: where a seal goes, a page and a frame in that page's
// original coordinates. The frame is copied, since the caller moves its Rect on for the next page.
package com.lorvatix.mobile.pdfreader.signature;

import android.graphics.Rect;

public class Position {
    public final int page;
    public final Rect frame;

    public Position(int page, Rect frame) {
        this.page = page;
        this.frame = new Rect(frame);
    }
}
