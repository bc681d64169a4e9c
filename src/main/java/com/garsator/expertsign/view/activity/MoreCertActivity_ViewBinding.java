/*
 * Assigns the recycler field from R.id.recycler in the source view. Butter Knife throws if that
 * view is missing or is not a RecyclerView. unbind leaves the reference in place.
 */
package com.garsator.expertsign.view.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.garsator.expertsign.R;

public class MoreCertActivity_ViewBinding implements Unbinder {
    private MoreCertActivity target;

    public MoreCertActivity_ViewBinding(MoreCertActivity target, View source) {
        this.target = target;

        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
    }
}
