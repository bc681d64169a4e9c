/*
 * Connects HomeFragment's annotated view fields to the views of the inflated layout and clears
 * them again. The constructor finds four views by id, and each must exist with the given type.
 * unbind sets the fields to null so the fragment no longer holds the view hierarchy.
 */
package com.garsator.expertsign.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garsator.expertsign.R;

public class HomeFragment_ViewBinding implements Unbinder {
    private HomeFragment target;

    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        this.target = target;

        target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.news = Utils.findRequiredViewAsType(source, R.id.news, "field 'news'", TextView.class);
        target.isUnread = Utils.findRequiredViewAsType(source, R.id.is_unread, "field 'isUnread'", ImageView.class);
    }

    @Override
    public void unbind() {
        HomeFragment target = this.target;
        // A second unbind returns early, because the first one cleared target.
        if (target == null) {
            return;
        }
        this.target = null;

        target.header = null;
        target.name = null;
        target.news = null;
        target.isUnread = null;
    }
}
