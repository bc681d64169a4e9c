/*
 * Binds IdentityResultActivity's finsh button and routes its debounced clicks to onViewClicked.
 * unbind clears the field and the listener, and throws IllegalStateException if called a second
 * time.
 */
package com.garsator.expertsign.view.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garsator.expertsign.R;

public class IdentityResultActivity_ViewBinding implements Unbinder {
  private IdentityResultActivity target;

  private View finishView;

  public IdentityResultActivity_ViewBinding(final IdentityResultActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.finsh, "field 'finsh' and method 'onViewClicked'");
    target.finsh = Utils.castView(view, R.id.finsh, "field 'finsh'", Button.class);
    // Kept so unbind can detach the listener after the activity's finsh field is set to null.
    finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    IdentityResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Binding already cleared.");
    this.target = null;

    target.finsh = null;

    finishView.setOnClickListener(null);
    finishView = null;
  }
}
