/*
 * Fills the activity's user name and user id inputs, its keepUserInfo button and its tvInfo and
 * tvArea text views from a layout root, and hooks two of them to the activity's click handler. The
 * constructor does all lookups and listener setup in one pass; unbind reverses it by nulling the
 * fields and detaching both listeners.
 */
package com.garsator.expertsign.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garsator.expertsign.R;

/**
 * Binds the views of StatusAuthenticationActivity and sends clicks on keepUserInfo and tvArea to
 * onViewClicked. Each instance is meant to be unbound exactly once.
 */
public class StatusAuthenticationActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; unbind takes a null value here to mean it was
     * already called.
     */
    private StatusAuthenticationActivity target;

    /**
     * Keeps the keepUserInfo view so unbind can remove its click listener after the activity's own
     * field has been nulled.
     */
    private View view2131296792;

    private View view2131297330;

    public StatusAuthenticationActivity_ViewBinding(final StatusAuthenticationActivity target, View source) {
        this.target = target;

        View view;
        target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", EditText.class);
        target.userId = Utils.findRequiredViewAsType(source, R.id.userId, "field 'userId'", EditText.class);
        // findRequiredView throws if keepUserInfo is not in the layout. The quoted description only
        // feeds that error message.
        view = Utils.findRequiredView(source, R.id.keepUserInfo, "field 'keepUserInfo' and method 'onViewClicked'");
        target.keepUserInfo = Utils.castView(view, R.id.keepUserInfo, "field 'keepUserInfo'", Button.class);
        view2131296792 = view;
        // The debouncing listener filters rapid repeat clicks, then forwards the clicked view so
        // onViewClicked can tell the two sources apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tvInfo, "field 'tvInfo'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tvArea, "field 'tvArea' and method 'onViewClicked'");
        target.tvArea = Utils.castView(view, R.id.tvArea, "field 'tvArea'", TextView.class);
        view2131297330 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        StatusAuthenticationActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.userName = null;
        target.userId = null;
        target.keepUserInfo = null;
        target.tvInfo = null;
        target.tvArea = null;

        // Each anonymous listener holds the final target reference, so detaching them stops the
        // views from keeping the activity reachable.
        view2131296792.setOnClickListener(null);
        view2131296792 = null;
        view2131297330.setOnClickListener(null);
        view2131297330 = null;
    }
}
