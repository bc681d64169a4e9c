/*
 * Assigns AcceptCountDownDialog's four TextView fields from views found under the given root, and
 * routes clicks on btn_cancel to onViewClicked; unbind() undoes this exactly once. Every lookup is
 * required, so a layout lacking one of the ids fails in the constructor, with the quoted field
 * name in the error. The cancel view is kept in a field only so unbind() can detach its listener.
 */
package com.garsator.expertsign.view.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garsator.expertsign.R;

public class AcceptCountDownDialog_ViewBinding implements Unbinder {
  private AcceptCountDownDialog target;

  private View cancelView;

  @UiThread
  public AcceptCountDownDialog_ViewBinding(final AcceptCountDownDialog target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onViewClicked'");
    cancelView = view;
    // The debouncing listener drops a repeat tap that arrives before the previous one has been
    // handled, so onViewClicked and the onCancel callback fire once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AcceptCountDownDialog target = this.target;
    // Clearing target below makes any second unbind() throw here instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvHint = null;
    target.tvContent = null;
    target.btnConfirm = null;

    // Detaches the listener, which holds a reference to the dialog.
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
