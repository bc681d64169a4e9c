package com.garsator.expertsign.signfile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Layer over the PDF page that holds the StickerView while a seal is being placed. */
public class StickerContainerView extends FrameLayout {

    public StickerContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
