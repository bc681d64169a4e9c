/*
 * Binds CertPasswordActivity's annotated views from source and routes taps on btn, forget_password
 * and tv_tips to its onViewClicked. Those three views are kept so unbind can detach their
 * listeners. The constructor looks up every view at once, so the hierarchy must already contain
 * them all.
 */
package com.garsator.expertsign.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsator.expertsign.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garsator.expertsign.app.widget.SecurityCodeView;

public class CertPasswordActivity_ViewBinding implements Unbinder {
    private CertPasswordActivity target;
    private View btnView;
    private View forgetPasswordView;
    private View tipsView;

    public CertPasswordActivity_ViewBinding(CertPasswordActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with an error built from this description when the id is missing.
        // castView likewise checks the type, so layout mismatches show up at bind time.
        view = Utils.findRequiredView(source, com.garsator.expertsign.R.id.btn, "field 'btn' and method 'onViewClicked'");
        target.btn = Utils.castView(view, com.garsator.expertsign.R.id.btn, "field 'btn'", TextView.class);
        btnView = view;
        // DebouncingOnClickListener drops rapid repeat taps, so one press cannot start the same
        // request twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }

        });

        view = Utils.findRequiredView(source, com.garsator.expertsign.R.id.forget_password, "field 'forgetPassword' and method 'onViewClicked'");
        target.forgetPassword = Utils.castView(view, com.garsator.expertsign.R.id.forget_password, "field 'forgetPassword'", TextView.class);
        forgetPasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }

        });

        // title and editSecurityCode get no listener, so unbind only nulls their fields.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        view = Utils.findRequiredView(source, com.garsator.expertsign.R.id.tv_tips, "field 'mTvTips' and method 'onViewClicked'");
        target.mTvTips = Utils.castView(view, com.garsator.expertsign.R.id.tv_tips, "field 'mTvTips'", ImageView.class);
        tipsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }

        });

        target.editSecurityCode = Utils.findRequiredViewAsType(source, com.garsator.expertsign.R.id.edit_security_code, "field 'editSecurityCode'", SecurityCodeView.class);
    }

    /**
     * target is cleared first, so a second call stops at the null check instead of touching views
     * again.
     */
    public void unbind() {
        CertPasswordActivity target = this.target;
        if (target==null) {
            return;
        }
        this.target = null;
        target.btn = null;
        target.forgetPassword = null;
        target.title = null;
        target.mTvTips = null;
        target.editSecurityCode = null;
        // Removing the listeners drops the anonymous objects that hold target, so the views no
        // longer keep the activity reachable.
        btnView.setOnClickListener((View.OnClickListener) null);
        this.btnView = null;
        forgetPasswordView.setOnClickListener((View.OnClickListener) null);
        this.forgetPasswordView = null;
        tipsView.setOnClickListener((View.OnClickListener) null);
        this.tipsView = null;
    }
}
