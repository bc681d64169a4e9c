package com.garsator.expertsign.app.widget;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Adds no behaviour of its own beyond AppCompatTextView.
 */
public class SealTypeFaceTextView extends androidx.appcompat.widget.AppCompatTextView {
    protected SealTypeFaceTextView() {
        super(null);
    }
}
