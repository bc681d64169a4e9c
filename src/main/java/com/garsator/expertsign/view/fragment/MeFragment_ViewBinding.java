/*
 * Connects MeFragment to its layout. The constructor looks up each required view in source, writes
 * the typed references into the fragment's fields, and gives nine clickable views listeners that
 * forward to onViewClicked. Each clickable view is also kept in its own field so that unbind can
 * remove its listener later. unbind clears the fragment's view fields and those listeners, and it
 * can succeed only once per binding.
 */
package com.garsator.expertsign.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.garsator.expertsign.R;
import com.garsator.expertsign.app.widget.TitleBar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Keeps a reference to the fragment only until unbind, which sets target to null.
 */
public class MeFragment_ViewBinding implements Unbinder {
    private MeFragment target;

    private View identityTestView;
    private View personLayoutView;
    private View headerView;
    private View serviceView;
    private View deleteAccountView;
    private View orderView;
    private View keyView;
    private View settingView;
    private View recordView;

    public MeFragment_ViewBinding(final MeFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails if the id is missing from source; the description string names
        // the field or method in that error.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
        view = Utils.findRequiredView(source, R.id.identity_test, "field 'identityTest' and method 'onViewClicked'");
        // castView checks the found view against the expected type and names the field if it does
        // not match.
        target.identityTest = Utils.castView(view, R.id.identity_test, "field 'identityTest'", TextView.class);
        identityTestView = view;
        // Clicks reach the fragment through DebouncingOnClickListener's doClick, not through a plain
        // OnClickListener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.personLayout, "field 'personLayout' and method 'onViewClicked'");
        target.personLayout = Utils.castView(view, R.id.personLayout, "field 'personLayout'", RelativeLayout.class);
        personLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // phone, name and the two isRealName views have no click binding, so no view reference is
        // kept for them.
        target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        view = Utils.findRequiredView(source, R.id.header, "field 'header' and method 'onViewClicked'");
        target.header = Utils.castView(view, R.id.header, "field 'header'", ImageView.class);
        headerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.isRealName = Utils.findRequiredViewAsType(source, R.id.isRealName, "field 'isRealName'", ImageView.class);
        target.isRealNameText = Utils.findRequiredViewAsType(source, R.id.isRealNameText, "field 'isRealNameText'", TextView.class);
        // service, delete_account, setting, order, key and record have no fragment field; each
        // view is kept only so that unbind can clear its listener.
        view = Utils.findRequiredView(source, R.id.service, "method 'onViewClicked'");
        serviceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.delete_account, "method 'onViewClicked'");
        deleteAccountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.setting, "method 'onViewClicked'");
        settingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.order, "method 'onViewClicked'");
        orderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.key, "method 'onViewClicked'");
        keyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.record, "method 'onViewClicked'");
        recordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    public void unbind() {
        MeFragment target = this.target;
        // target doubles as the bound flag, so a second unbind finds it null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fragment's fields drops its references to the views of the old layout.
        target.mTitleBar = null;
        target.identityTest = null;
        target.personLayout = null;
        target.phone = null;
        target.name = null;
        target.header = null;
        target.isRealName = null;
        target.isRealNameText = null;

        // The listeners capture target, so clearing them stops the views from referencing the
        // fragment.
        identityTestView.setOnClickListener(null);
        identityTestView = null;
        personLayoutView.setOnClickListener(null);
        personLayoutView = null;
        headerView.setOnClickListener(null);
        headerView = null;
        serviceView.setOnClickListener(null);
        serviceView = null;
        deleteAccountView.setOnClickListener(null);
        deleteAccountView = null;
        settingView.setOnClickListener(null);
        settingView = null;
        orderView.setOnClickListener(null);
        orderView = null;
        keyView.setOnClickListener(null);
        keyView = null;
        recordView.setOnClickListener(null);
        recordView = null;
    }
}
