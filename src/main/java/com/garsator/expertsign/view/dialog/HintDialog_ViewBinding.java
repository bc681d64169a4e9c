/*
 * Wires a HintDialog to its inflated layout with ButterKnife. The constructor looks up each
 * required view by id and stores it in the dialog's package-private fields. Clicks on the cancel
 * and confirm views go to HintDialog.onClick through debouncing listeners. The binding keeps its
 * own references to those two clickable views so that unbind can detach their listeners after it
 * clears the dialog's fields.
 */
package com.garsator.expertsign.view.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garsator.expertsign.R;
import com.garsator.expertsign.app.widget.MediumBoldTextView;

public class HintDialog_ViewBinding implements Unbinder {
    private HintDialog target;
    private View cancelView;
    private View sureView;

    /**
     * Every lookup throws if the id is absent from the layout, and the quoted description names
     * the field or method in that error, so the layout must contain all five ids.
     */
    public HintDialog_ViewBinding(final HintDialog hintDialog, View view) {
        this.target = hintDialog;
        hintDialog.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_hint_title, "field 'tvTitle'", MediumBoldTextView.class);
        hintDialog.tvContent = Utils.findRequiredViewAsType(view, R.id.tv_hint_content, "field 'tvContent'", TextView.class);
        View cancel = Utils.findRequiredView(view, R.id.tv_hint_cancel, "field 'tvCancel' and method 'onClick'");
        hintDialog.tvCancel = Utils.castView(cancel, R.id.tv_hint_cancel, "field 'tvCancel'", MediumBoldTextView.class);
        this.cancelView = cancel;
        // Both buttons share one handler, so HintDialog.onClick must tell them apart by view id.
        cancel.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                hintDialog.onClick(v);
            }
        });
        View sure = Utils.findRequiredView(view, R.id.tv_hint_sure, "field 'tvSure' and method 'onClick'");
        hintDialog.tvSure = Utils.castView(sure, R.id.tv_hint_sure, "field 'tvSure'", MediumBoldTextView.class);
        this.sureView = sure;
        sure.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                hintDialog.onClick(v);
            }
        });
        hintDialog.view_line = Utils.findRequiredView(view, R.id.view_line, "field 'view_line'");
    }

    @Override
    public void unbind() {
        // A null target means unbind already ran, so a second call skips the clearing and ends in
        // the IllegalStateException below.
        HintDialog hintDialog = this.target;
        if (hintDialog != null) {
            this.target = null;
            hintDialog.tvTitle = null;
            hintDialog.tvContent = null;
            hintDialog.tvCancel = null;
            hintDialog.tvSure = null;
            hintDialog.view_line = null;
            this.cancelView.setOnClickListener(null);
            View cancel = this.cancelView;
            this.cancelView = null;
            cancel.setOnClickListener(null);
            this.sureView.setOnClickListener(null);
            View sure = this.sureView;
            this.sureView = null;
            sure.setOnClickListener(null);
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
