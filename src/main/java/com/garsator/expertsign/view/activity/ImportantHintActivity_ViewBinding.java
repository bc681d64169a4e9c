/*
 * Binds ImportantHintActivity's WebView, progress bar and error layout to its fields and sends
 * clicks on btn_change_phone to onViewClicked(). unbind reverses this once and throws on a second
 * call.
 */
package com.garsator.expertsign.view.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garsator.expertsign.R;
import com.garsator.expertsign.app.widget.ErrorLayout;

public class ImportantHintActivity_ViewBinding implements Unbinder {
    private ImportantHintActivity target;

    private View view2131296410;

    public ImportantHintActivity_ViewBinding(ImportantHintActivity target, View source) {
        this.target = target;

        target.wvImportant = Utils.findRequiredViewAsType(source, R.id.wvImportant, "field 'wvImportant'", WebView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.errorLayout = Utils.findRequiredViewAsType(source, R.id.errorLayout, "field 'errorLayout'", ErrorLayout.class);
        // Only the button keeps a reference here, because it is the one view whose listener unbind
        // has to remove; no field on the activity holds it.
        view2131296410 = Utils.findRequiredView(source, R.id.btn_change_phone, "method 'onViewClicked'");
        view2131296410.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        ImportantHintActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.wvImportant = null;
        target.progressBar = null;
        target.errorLayout = null;

        // Removing the listener drops its captured reference to the activity.
        view2131296410.setOnClickListener(null);
        view2131296410 = null;
    }
}
