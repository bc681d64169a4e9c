/*
 * Butter Knife binding that assigns the activation-code EditText to KeyActivity.editKey and clears
 * it on unbind. A second unbind throws IllegalStateException.
 */
package com.garsator.expertsign.view.activity.key;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garsator.expertsign.R;

public class KeyActivity_ViewBinding implements Unbinder {
  private KeyActivity target;

  public KeyActivity_ViewBinding(KeyActivity target, View source) {
    this.target = target;

    // Throws if the layout has no EditText with this id.
    target.editKey = Utils.findRequiredViewAsType(source, R.id.editKey, "field 'editKey'", EditText.class);
  }

  @Override
  public void unbind() {
    KeyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editKey = null;
  }
}
