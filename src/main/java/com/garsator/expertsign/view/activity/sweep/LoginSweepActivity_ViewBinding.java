/*
 * Connects LoginSweepActivity's annotated fields to views under a source view and routes submit
 * clicks through a debouncing listener to onViewClicked. unbind clears the fields and the
 * listener, and it may be called only once.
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

public class LoginSweepActivity_ViewBinding implements Unbinder {
    private LoginSweepActivity target;

    private View viewSubmit;

    public LoginSweepActivity_ViewBinding(final LoginSweepActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if its id is missing from the layout or the view has the wrong type.
        target.llPer = Utils.findRequiredViewAsType(source, R.id.ll_per, "field 'llPer'", RelativeLayout.class);
        target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", ImageView.class);
        // submit is needed only for its click handler, so it gets no field on the activity and is
        // kept just in viewSubmit for unbind.
        view = Utils.findRequiredView(source, R.id.submit, "method 'onViewClicked'");
        viewSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }


    @Override
    public void unbind() {
        LoginSweepActivity target = this.target;
        // Calling unbind again throws because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llPer = null;
        target.tvInfo = null;
        target.name = null;
        target.header = null;

        // Removing the listener drops its reference to the activity along with the cleared fields.
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
    }
}
