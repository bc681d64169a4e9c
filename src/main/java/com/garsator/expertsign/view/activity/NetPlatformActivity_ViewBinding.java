/*
 * Assigns mTitleBar from R.id.title_bar in the source view. Butter Knife throws if that view is
 * missing or is not a TitleBar. unbind leaves the reference in place.
 */
package com.garsator.expertsign.view.activity;

import android.view.View;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;

import com.garsator.expertsign.R;
import com.garsator.expertsign.app.widget.TitleBar;

import butterknife.internal.Utils;

public class NetPlatformActivity_ViewBinding implements Unbinder {
    private NetPlatformActivity target;

    public NetPlatformActivity_ViewBinding(NetPlatformActivity target, View source) {
        this.target = target;

        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
    }
}
