/*
 * Binds the fingerprint switch of PasswordManagerActivity into switchFinger and clears it in
 * unbind, which throws IllegalStateException if the bindings were already cleared.
 */
package com.garsator.expertsign.view.activity;

import android.view.View;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garsator.expertsign.R;

public class PasswordManagerActivity_ViewBinding implements Unbinder {
  private PasswordManagerActivity target;

  public PasswordManagerActivity_ViewBinding(PasswordManagerActivity target, View source) {
    this.target = target;

    target.switchFinger = Utils.findRequiredViewAsType(source, R.id.switch_finger, "field 'switchFinger'", Switch.class);
  }

  @Override
  public void unbind() {
    PasswordManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switchFinger = null;
  }
}
