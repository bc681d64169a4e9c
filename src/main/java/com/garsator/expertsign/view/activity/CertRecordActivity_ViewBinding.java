/*
 * Adds CertRecordActivity's drawer, filter and search views to the base record binding. super
 * binds the base fields first; then each of these three is looked up by id and type, with no click
 * listeners.
 */
package com.garsator.expertsign.view.activity;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.internal.Utils;

import com.garsator.expertsign.R;
import com.garsator.expertsign.app.widget.RecordFilterView;
import com.garsator.expertsign.app.widget.SearchView;

public class CertRecordActivity_ViewBinding extends CaRecordBaseActivity_ViewBinding {
    private CertRecordActivity target;

    public CertRecordActivity_ViewBinding(CertRecordActivity target, View source) {
        super(target, source);
        this.target = target;

        target.recordDrawerLayout = Utils.findRequiredViewAsType(source, R.id.record_drawer_layout, "field 'recordDrawerLayout'", DrawerLayout.class);
        target.rfvFilter = Utils.findRequiredViewAsType(source, R.id.rfv_filter, "field 'rfvFilter'", RecordFilterView.class);
        target.svSearch = Utils.findRequiredViewAsType(source, R.id.sv_search, "field 'svSearch'", SearchView.class);
    }
}
