/*
 * Sends taps on SFFolderActivity's btn_import button to its onViewClicked() method, which takes no
 * argument, and unbind() removes that listener again. The view is stored only so unbind can detach
 * the listener.
 */
package com.garsator.expertsign.signfile.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garsator.expertsign.R;

public class SFFolderActivity_ViewBinding implements Unbinder {
  private SFFolderActivity target;

  private View view2131296410;

  public SFFolderActivity_ViewBinding(final SFFolderActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_import, "method 'onViewClicked'");
    view2131296410 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) {
      return;
    }
    // Clearing target first makes a repeated unbind call return early.
    target = null;

    view2131296410.setOnClickListener(null);
    view2131296410 = null;
  }
}
