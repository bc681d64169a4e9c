/*
 * Extends the base binding with PersonalCerPayActivity's platform row and the click that opens the
 * platform picker. The superclass constructor binds the shared views first, then this one adds its
 * own.
 */
package com.garsator.expertsign.view.activity;

import android.view.View;
import android.widget.LinearLayout;

import com.garsator.expertsign.R;
import com.garsator.expertsign.base.activity.BaseBuyCaActivity_ViewBinding;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PersonalCerPayActivity_ViewBinding extends BaseBuyCaActivity_ViewBinding {
    /**
     * This subclass binding keeps its own reference to the activity.
     */
    private PersonalCerPayActivity target3;

    private View viewSelectPlatform;

    public PersonalCerPayActivity_ViewBinding(final PersonalCerPayActivity target, View source) {
        super(target, source);

        target3 = target;

        View view;
        // ll_platform must exist in the layout, or binding fails with this field name.
        target.ll_platform = Utils.findRequiredViewAsType(source, R.id.ll_platform, "field 'll_platform'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.rl_platform, "method 'onSelPlatform'");
        viewSelectPlatform = view;
        // Debounced, so a quick double tap opens the picker only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSelPlatform(v);
            }
        });
    }
}
