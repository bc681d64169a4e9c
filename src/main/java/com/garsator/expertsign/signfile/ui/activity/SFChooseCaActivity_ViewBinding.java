/*
 * Connects SFChooseCaActivity's two MediumBoldTextView buttons, btn_get_cert and btn_next, to its
 * fields and sends taps on either of them to the one onViewClicked(View) method. The constructor
 * looks up each view, stores it on the target and keeps its own reference to it. unbind() later
 * uses those references to remove the listeners after the target's fields have been cleared.
 */
package com.garsator.expertsign.signfile.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garsator.expertsign.R;
import com.garsator.expertsign.app.widget.MediumBoldTextView;

public class SFChooseCaActivity_ViewBinding implements Unbinder {
  private SFChooseCaActivity target;

  /**
   * The view reference is kept here so unbind can detach its click listener even after the
   * target's field has been set to null.
   */
  private View view2131296415;

  private View view2131296418;

  public SFChooseCaActivity_ViewBinding(final SFChooseCaActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is missing from the inflated layout,
    // so a layout without the button fails at bind time and not on the first tap.
    view = Utils.findRequiredView(source, R.id.btn_get_cert, "field 'btnGetCert' and method 'onViewClicked'");
    target.btnGetCert = Utils.castView(view, R.id.btn_get_cert, "field 'btnGetCert'", MediumBoldTextView.class);
    view2131296415 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", MediumBoldTextView.class);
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
    // this.target is cleared before any other work, so a second unbind call returns at the null
    // check.
    SFChooseCaActivity target = this.target;
    if (target == null) {
      return;
    }
    this.target = null;

    target.btnGetCert = null;
    target.btnNext = null;

    view2131296415.setOnClickListener(null);
    view2131296415 = null;
    view2131296418.setOnClickListener(null);
    view2131296418 = null;
  }
}
