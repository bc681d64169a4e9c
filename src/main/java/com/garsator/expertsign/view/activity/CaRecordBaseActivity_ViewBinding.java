/*
 * Looks up the three views CaRecordBaseActivity binds and throws if any is missing or has the
 * wrong type. unbind sets them back to null. A second unbind throws IllegalStateException, because
 * the first call clears target.
 */
package com.garsator.expertsign.view.activity;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.garsator.expertsign.R;
import com.garsator.expertsign.app.widget.RecordFilterView;
import com.garsator.expertsign.app.widget.SearchView;

public class CaRecordBaseActivity_ViewBinding implements Unbinder {
  private CaRecordBaseActivity target;

  public CaRecordBaseActivity_ViewBinding(CaRecordBaseActivity target, View source) {
    this.target = target;

    target.svSearch = Utils.findRequiredViewAsType(source, R.id.svSearch, "field 'svSearch'", SearchView.class);
    target.rfvFilter = Utils.findRequiredViewAsType(source, R.id.rfvFilter, "field 'rfvFilter'", RecordFilterView.class);
    target.recordDrawerLayout = Utils.findRequiredViewAsType(source, R.id.recordDrawerLayout, "field 'recordDrawerLayout'", DrawerLayout.class);
  }

  @Override
  public void unbind() {
    CaRecordBaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields marks this binding as spent, even if a later step fails.
    this.target = null;

    target.svSearch = null;
    target.rfvFilter = null;
    target.recordDrawerLayout = null;
  }
}
