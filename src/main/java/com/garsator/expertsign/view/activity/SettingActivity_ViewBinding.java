/*
 * Binds SettingActivity's version text view and attaches four clickable rows to its onClick, which
 * switches on the clicked view's id. Each row is kept here only so unbind can detach its listener.
 * unbind nulls the target's field and throws if it is called a second time.
 */
package com.garsator.expertsign.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import com.garsator.expertsign.R;

public class SettingActivity_ViewBinding implements Unbinder {
    private SettingActivity target;

    private View phoneVerificationView;
    private View aboutView;
    private View checkUpdateView;
    private View cancellationView;

    public SettingActivity_ViewBinding(SettingActivity target, View source) {
        this.target = target;

        // Fails with an exception if version_name is missing or not a TextView, so initData can
        // rely on a non-null view.
        target.versionName = Utils.findRequiredViewAsType(source, R.id.version_name, "field 'versionName'", TextView.class);


        // The description names only the method because these rows have no field on the activity;
        // the reference lives only in this class.
        View phoneView = Utils.findRequiredView(source, R.id.tv_mobile, "method 'onClick'");
        phoneVerificationView = phoneView;
        phoneView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });


        View aboutUs = Utils.findRequiredView(source, R.id.tv_aboutUs, "method 'onClick'");
        aboutView = aboutUs;
        aboutUs.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });


        View checkUpdate = Utils.findRequiredView(source, R.id.checkUpdate, "method 'onClick'");
        checkUpdateView = checkUpdate;
        checkUpdate.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        View userCancellation = Utils.findRequiredView(source, R.id.user_cancellation, "method 'onClick'");
        cancellationView = userCancellation;
        userCancellation.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        SettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so a second unbind is caught by the null check above.
        this.target = null;

        target.versionName = null;

        // Each of the four rows is detached before its reference is dropped, so the listeners,
        // which capture target, stop tying the views to the activity.
        phoneVerificationView.setOnClickListener(null);
        phoneVerificationView = null;
        aboutView.setOnClickListener(null);
        aboutView = null;
        checkUpdateView.setOnClickListener(null);
        checkUpdateView = null;
        cancellationView.setOnClickListener(null);
        cancellationView = null;
    }
}
