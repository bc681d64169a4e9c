/*
 * Binds the save-as dialog's name field and routes its cancel and confirm buttons to
 * onViewClicked. Each button uses a debouncing listener, so a quick double tap on confirm runs the
 * existence check and the callback once. All three views are required, so a layout without one of
 * the ids fails during construction. unbind removes the listeners, clears the field and throws if
 * called a second time.
 */
package com.garsator.expertsign.signfile.ui.dialog;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garsator.expertsign.R;

public class SaveAsDialog_ViewBinding implements Unbinder {
  private SaveAsDialog target;

  private View viewBtnCancel;

  private View viewBtnConfirm;

  @UiThread
  public SaveAsDialog_ViewBinding(final SaveAsDialog target, View source) {
    this.target = target;

    View view;
    target.saveAsInput = Utils.findRequiredViewAsType(source, R.id.save_as_input, "field 'saveAsInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onViewClicked'");
    viewBtnCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClicked'");
    viewBtnConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SaveAsDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the field is nulled on the dialog; the button views are held by this binding alone.
    target.saveAsInput = null;

    viewBtnCancel.setOnClickListener(null);
    viewBtnCancel = null;
    viewBtnConfirm.setOnClickListener(null);
    viewBtnConfirm = null;
  }
}
