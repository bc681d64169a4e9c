/*
 * Binds BaseLoadingActivity's errorLayout to R.id.error_layout, failing when the view is missing
 * or of another type. Unbinding clears both the field and the activity reference.
 */
package com.garsator.expertsign.base.activity;

import android.view.View;

import butterknife.Unbinder;

import com.garsator.expertsign.R;
import com.garsator.expertsign.app.widget.ErrorLayout;

import butterknife.internal.Utils;

public class BaseLoadingActivity_ViewBinding implements Unbinder {
    private BaseLoadingActivity activity;

    public BaseLoadingActivity_ViewBinding(BaseLoadingActivity activity, View view) {
        this.activity = activity;
        activity.errorLayout = Utils.findRequiredViewAsType(view, R.id.error_layout, "field 'errorLayout'", ErrorLayout.class);
    }

    @Override
    public void unbind() {
        // The null check makes a second unbind do nothing.
        if (activity != null) {
            activity.errorLayout = null;
            activity = null;
        }
    }

}
