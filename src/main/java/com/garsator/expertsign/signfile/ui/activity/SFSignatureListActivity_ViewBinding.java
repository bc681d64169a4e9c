/*
 * Connects SFSignatureListActivity's person-seal button and next button to its onViewClicked(View)
 * method, which switches on the view id. Neither view is stored on the target. The binding keeps
 * both views only so unbind() can remove their listeners.
 */
package com.garsator.expertsign.signfile.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garsator.expertsign.R;

public class SFSignatureListActivity_ViewBinding implements Unbinder {
  private SFSignatureListActivity target;

  private View view2131296416;

  private View view2131296418;

  public SFSignatureListActivity_ViewBinding(final SFSignatureListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.sf_btn_person_seal, "method 'onViewClicked'");
    view2131296416 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // btn_next shares onViewClicked with the person-seal button, and the method tells them apart
    // by id.
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onViewClicked'");
    view2131296418 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) {
      return;
    }
    // target is cleared first, so any later unbind call returns before touching the already
    // cleared views.
    target = null;

    view2131296416.setOnClickListener(null);
    view2131296416 = null;
    view2131296418.setOnClickListener(null);
    view2131296418 = null;
  }
}
