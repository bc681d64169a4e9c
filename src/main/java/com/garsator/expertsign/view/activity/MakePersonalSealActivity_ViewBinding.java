/*
 * Finds the activity's three views by id in the given root and assigns them to its fields. Butter
 * Knife's Utils throws, naming the quoted field, when a view is missing or has the wrong type. The
 * apply view also gets a debouncing click listener that calls onViewClicked, and the view is kept
 * in applyView. unbind does nothing, so the references stay set.
 */
package com.garsator.expertsign.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;

import com.garsator.expertsign.R;
import com.garsator.expertsign.app.widget.PersonalSealView;
import com.garsator.expertsign.app.widget.spinner.NiceSpinner;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MakePersonalSealActivity_ViewBinding implements Unbinder {
    private MakePersonalSealActivity target;
    private View applyView;

    public MakePersonalSealActivity_ViewBinding(MakePersonalSealActivity target, View source) {
        this.target = target;

        target.sealType = Utils.findRequiredViewAsType(source, R.id.sealType, "field 'sealType'", NiceSpinner.class);
        target.ivSealPreview = Utils.findRequiredViewAsType(source, R.id.ivSealPreview, "field 'ivSealPreview'", PersonalSealView.class);
        // A single lookup serves both the field and the click binding, which is why the
        // description mentions both.
        View view = Utils.findRequiredView(source, R.id.apply, "field 'apply' and method 'onViewClicked'");
        target.apply = Utils.castView(view, R.id.apply, "field 'apply'", TextView.class);
        applyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
    }
}
