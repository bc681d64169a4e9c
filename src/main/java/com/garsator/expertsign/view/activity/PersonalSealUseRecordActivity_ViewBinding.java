/*
 * Binds PersonalSealUseRecordActivity's drawer and filter view from the layout and nulls both in
 * unbind; no click listeners are set, so there is nothing else to detach.
 */
package com.garsator.expertsign.view.activity;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;

import com.garsator.expertsign.R;
import com.garsator.expertsign.app.widget.RecordFilterView;

import butterknife.internal.Utils;

public class PersonalSealUseRecordActivity_ViewBinding implements Unbinder {
    private PersonalSealUseRecordActivity target;

    public PersonalSealUseRecordActivity_ViewBinding(PersonalSealUseRecordActivity target, View source) {
        this.target = target;

        // Both views are required; a missing id makes binding fail with the field's name.
        target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawerLayout'", DrawerLayout.class);
        target.recordFilterView = Utils.findRequiredViewAsType(source, R.id.record_filter_view, "field 'recordFilterView'", RecordFilterView.class);
    }

    @Override
    public void unbind() {
        PersonalSealUseRecordActivity target = this.target;
        // Throws if unbind is called a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.drawerLayout = null;
        target.recordFilterView = null;
    }
}
