/*
 * An AppCompatTextView subclass that adds no behaviour of its own; each constructor passes its
 * arguments straight to the matching superclass constructor.
 */
package com.garsator.expertsign.app.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class SealTypeFaceTextView extends androidx.appcompat.widget.AppCompatTextView {
    protected SealTypeFaceTextView() {
        super(null);
    }

    public SealTypeFaceTextView(Context context) {
        super(context);
    }

    /**
     * The two-argument form is the one used when the view is declared in a layout file.
     */
    public SealTypeFaceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SealTypeFaceTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
