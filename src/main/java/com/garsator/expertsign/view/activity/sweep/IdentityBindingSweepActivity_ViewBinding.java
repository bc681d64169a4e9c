/*
 * Connects IdentityBindingSweepActivity's annotated fields to views under a source view. The
 * constructor looks up submit, tv_info, header and name and sends submit clicks to onViewClicked
 * through a debouncing listener. unbind reverses this and can run only once.
 */
package com.garsator.expertsign.view.activity.sweep;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garsator.expertsign.R;

public class IdentityBindingSweepActivity_ViewBinding implements Unbinder {
    private IdentityBindingSweepActivity target;

    private View viewSubmit;

    public IdentityBindingSweepActivity_ViewBinding(final IdentityBindingSweepActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent. The same view is then cast for the submit
        // field and kept in viewSubmit so unbind can remove its listener.
        view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onViewClicked'");
        target.submit = Utils.castView(view, R.id.submit, "field 'submit'", RelativeLayout.class);
        viewSubmit = view;
        // DebouncingOnClickListener drops clicks that come too close together, so a fast double
        // tap calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
        target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    }


    @Override
    public void unbind() {
        IdentityBindingSweepActivity target = this.target;
        // A second unbind throws because target was cleared to null by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.submit = null;
        target.tvInfo = null;
        target.header = null;
        target.name = null;

        // The listener is removed as well as the fields, so the view no longer holds the anonymous
        // listener that refers to target.
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
    }
}
