/*
 * Binds AppConfigurationActivity's URL input and info text by id, using type-checked lookups and
 * no listeners. unbind clears both fields and throws IllegalStateException if the binding was
 * already cleared.
 */
package com.garsator.expertsign.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.garsator.expertsign.R;

import butterknife.internal.Utils;

public class AppConfigurationActivity_ViewBinding implements Unbinder {
  private AppConfigurationActivity target;

  public AppConfigurationActivity_ViewBinding(AppConfigurationActivity target, View source) {
    this.target = target;

    target.etHttpUrl = Utils.findRequiredViewAsType(source, R.id.etHttpUrl, "field 'etHttpUrl'", EditText.class);
    target.tvEgg = Utils.findRequiredViewAsType(source, R.id.tvEgg, "field 'tvEgg'", TextView.class);
  }

  @Override
  public void unbind() {
    AppConfigurationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields makes any second unbind call fail at the check above.
    this.target = null;

    target.etHttpUrl = null;
    target.tvEgg = null;
  }
}
