/*
 * Binds HomeActivity's tab container and guide banner, routing banner clicks through a debouncing
 * listener to onViewClicked; unbind clears both fields and removes that listener.
 */
package com.garsator.expertsign.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garsator.expertsign.R;

public class HomeActivity_ViewBinding implements Unbinder {
    private HomeActivity target;

    private View viewRelativeLayout;

    public HomeActivity_ViewBinding(final HomeActivity target, View source) {
        this.target = target;

        View view;
        // The tab container is only looked up and cast, with no click handling; the banner is a
        // field and a click target, so its view is also kept in viewRelativeLayout.
        target.llTabsContainer = Utils.findRequiredViewAsType(source, R.id.ll_tabs_container, "field 'llTabsContainer'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.relativeLayout, "field 'relativeLayout' and method 'onViewClicked'");
        target.relativeLayout = Utils.castView(view, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
        viewRelativeLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        HomeActivity target = this.target;
        // Target is cleared before the fields, so a second unbind throws instead of touching a
        // released activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llTabsContainer = null;
        target.relativeLayout = null;

        viewRelativeLayout.setOnClickListener(null);
    }
}
