/*
 * Assigns BottomSheet.rvSheet from the given root and clears it again in unbind(). The lookup is
 * required, so a layout without R.id.rv_sheet fails when this constructor runs.
 */
package com.garsator.expertsign.view.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garsator.expertsign.R;

public class BottomSheet_ViewBinding implements Unbinder {
  private BottomSheet target;

  @UiThread
  public BottomSheet_ViewBinding(BottomSheet target, View source) {
    this.target = target;

    target.rvSheet = Utils.findRequiredViewAsType(source, R.id.rv_sheet, "field 'rvSheet'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BottomSheet target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this, a second unbind() throws IllegalStateException.
    this.target = null;

    target.rvSheet = null;
  }
}
