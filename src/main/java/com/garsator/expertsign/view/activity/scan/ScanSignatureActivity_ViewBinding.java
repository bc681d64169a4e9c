/*
 * Connects the back icon of the bound layout to ScanSignatureActivity.onViewClicked through a
 * debouncing click listener. unbind clears the listener and both references; a second unbind
 * throws IllegalStateException.
 */
package com.garsator.expertsign.view.activity.scan;

import android.view.View;

import butterknife.Unbinder;

import com.garsator.expertsign.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class ScanSignatureActivity_ViewBinding implements Unbinder {
    private ScanSignatureActivity target;

    private View backView;

    public ScanSignatureActivity_ViewBinding(ScanSignatureActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails if the layout lacks iv_book_back. The string names the bound
        // method for that error.
        view = Utils.findRequiredView(source, R.id.iv_book_back, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;


        backView.setOnClickListener(null);
        backView = null;

    }
}
