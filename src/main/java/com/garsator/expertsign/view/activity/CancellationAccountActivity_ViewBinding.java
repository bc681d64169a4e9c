/*
 * Binds CancellationAccountActivity's tv_next view to onViewClicked through a debouncing click
 * listener, and unbind removes the listener and drops the view and activity references.
 */
package com.garsator.expertsign.view.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garsator.expertsign.R;

public class CancellationAccountActivity_ViewBinding implements Unbinder {
  private CancellationAccountActivity target;

  private View sourceView;

  public CancellationAccountActivity_ViewBinding(CancellationAccountActivity target, View source) {
    this.target = target;

    // Throws if the layout has no tv_next view, so a missing id fails at bind time.
    sourceView = Utils.findRequiredView(source, R.id.tv_next, "method 'onViewClicked'");
    sourceView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    sourceView.setOnClickListener(null);
    sourceView = null;
  }
}
