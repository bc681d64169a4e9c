/*
 * Wires GXAlertDialog's annotated fields to views found under a root view, and sends clicks on
 * both buttons to the dialog's onClick. The constructor looks up each id and fails at once if a
 * view is missing or has the wrong type. It keeps the two button views so unbind() can detach
 * their listeners. unbind() clears every reference and can run only once.
 */
package com.garsator.expertsign.view.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garsator.expertsign.R;
import com.garsator.expertsign.app.widget.MediumBoldTextView;

public class GXAlertDialog_ViewBinding implements Unbinder {
  private GXAlertDialog target;

  private View negativeView;

  private View positiveView;

  public GXAlertDialog_ViewBinding(GXAlertDialog target, View source) {
    this.target = target;

    View view;
    // Utils.findRequiredViewAsType throws IllegalStateException when the id is absent, and the
    // quoted text names the field in that message.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_guiXia, "field 'imageView'", ImageView.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.tv_guiXia_title, "field 'mTitleView'", TextView.class);
    target.mMessageView = Utils.findRequiredViewAsType(source, R.id.tv_guiXia_message, "field 'mMessageView'", TextView.class);
    target.mDividerView = Utils.findRequiredView(source, R.id.tv_guiXia_divider, "field 'mDividerView'");
    // The description names both the field and the method because this one view fills the field
    // and also triggers onClick.
    view = Utils.findRequiredView(source, R.id.tv_guiXia_cancel, "field 'mNegativeButton' and method 'onClick'");
    // castView checks that the view really is a MediumBoldTextView before it is assigned.
    target.mNegativeButton = Utils.castView(view, R.id.tv_guiXia_cancel, "field 'mNegativeButton'", MediumBoldTextView.class);
    negativeView = view;
    // DebouncingOnClickListener drops clicks that arrive before the main thread re-enables it
    // after the last one, so a quick double tap reaches onClick once.
    negativeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_guiXia_ok, "field 'mPositiveButton' and method 'onClick'");
    target.mPositiveButton = Utils.castView(view, R.id.tv_guiXia_ok, "field 'mPositiveButton'", MediumBoldTextView.class);
    positiveView = view;
    positiveView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GXAlertDialog target = this.target;
    // A second unbind() throws, since target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.imageView = null;
    target.mTitleView = null;
    target.mMessageView = null;
    target.mDividerView = null;
    target.mNegativeButton = null;
    target.mPositiveButton = null;
    // Removing the listeners stops the button views from keeping the dialog reachable.
    negativeView.setOnClickListener(null);
    negativeView = null;
    positiveView.setOnClickListener(null);
    positiveView = null;
  }
}
