/*
 * Connects the activity's three card image views and its submit button to its fields and to
 * onViewClicked, and undoes that in unbind. The constructor looks each view up by id and fails if
 * one is missing or has the wrong type. It writes the image views straight into the activity's
 * package-private fields and keeps every clicked view so unbind can later remove its listener.
 */
package com.garsator.expertsign.view.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garsator.expertsign.R;

public class ForeignIdentityAuthenticationActivity_ViewBinding implements Unbinder {
    private ForeignIdentityAuthenticationActivity target;

    private View viewSubmit;

    private View viewCardBack;

    private View viewCardFront;

    private View viewCardHand;

    /**
     * Each listener is a DebouncingOnClickListener, which ignores a further click until the first
     * has been handled, so a double tap on submit does not run onViewClicked twice.
     */
    public ForeignIdentityAuthenticationActivity_ViewBinding(final ForeignIdentityAuthenticationActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_card_front, "field 'ivCardFront' and method 'onViewClicked'");
        target.ivCardFront = Utils.castView(view, R.id.iv_card_front, "field 'ivCardFront'", ImageView.class);
        viewCardFront = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_card_back, "field 'ivCardBack' and method 'onViewClicked'");
        target.ivCardBack = Utils.castView(view, R.id.iv_card_back, "field 'ivCardBack'", ImageView.class);
        viewCardBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_card_hand, "field 'ivCardHand' and method 'onViewClicked'");
        target.ivCardHand = Utils.castView(view, R.id.iv_card_hand, "field 'ivCardHand'", ImageView.class);
        viewCardHand = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Submit is bound only to the click method, so the activity has no field for it;
        // viewSubmit keeps it for unbind.
        view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
        viewSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        ForeignIdentityAuthenticationActivity target = this.target;
        // Target is nulled before the fields, so a second unbind throws; afterwards no bound view
        // calls back into the activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivCardFront = null;
        target.ivCardBack = null;
        target.ivCardHand = null;

        viewCardFront.setOnClickListener(null);
        viewCardBack.setOnClickListener(null);
        viewCardHand.setOnClickListener(null);
        viewSubmit.setOnClickListener(null);
    }
}
