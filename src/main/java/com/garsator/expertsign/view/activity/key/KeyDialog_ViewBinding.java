/*
 * Butter Knife binding for KeyDialog. The constructor assigns the four info TextViews and wires
 * the cancel and confirm views to the dialog's onClick through debouncing listeners. It keeps
 * those two views so unbind can remove the listeners. unbind clears everything once and throws if
 * called again.
 */
package com.garsator.expertsign.view.activity.key;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garsator.expertsign.R;

public class KeyDialog_ViewBinding implements Unbinder {
  private KeyDialog target;

  /**
   * KeyDialog has no fields for the buttons, so these references are the only way unbind reaches
   * them.
   */
  private View cancelView;

  private View confirmView;

  public KeyDialog_ViewBinding(final KeyDialog target, View source) {
    this.target = target;

    View view;
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvUser = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'tvUser'", TextView.class);
    target.tvValidity = Utils.findRequiredViewAsType(source, R.id.tv_validity, "field 'tvValidity'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_key_cancel, "method 'onClick'");
    cancelView = view;
    // Both buttons route to the same onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_key_confirm, "method 'onClick'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    KeyDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvType = null;
    target.tvUser = null;
    target.tvValidity = null;

    // Removing the listeners drops the listener objects that reference the dialog.
    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
