/*
 * Adds the person_reg checkbox lookup on top of the bindings made by HintDialog_ViewBinding, whose
 * constructor runs first. unbind() clears the checkbox field and then delegates to the superclass.
 */
package com.garsator.expertsign.view.dialog;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.garsator.expertsign.R;

public class AcceptDialog_ViewBinding extends HintDialog_ViewBinding {
  private AcceptDialog target;

  @UiThread
  public AcceptDialog_ViewBinding(AcceptDialog target, View source) {
    super(target, source);

    this.target = target;

    target.personReg = Utils.findRequiredViewAsType(source, R.id.person_reg, "field 'personReg'", CheckBox.class);
  }

  @Override
  public void unbind() {
    AcceptDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind() throw before super.unbind() can run again.
    this.target = null;

    target.personReg = null;

    super.unbind();
  }
}
