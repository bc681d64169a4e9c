/*
 * Connects AboutWeActivity's views to its fields and handlers. The constructor finds each view in
 * the given root and casts it. It gives the agreement, privacy and image views debouncing click
 * listeners that call target.onClick, and gives the image a long-click listener that calls
 * onImgLongClicked. The views that carry listeners are kept in fields so unbind can detach them.
 * unbind may run once; a second call throws IllegalStateException.
 */
package com.garsator.expertsign.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.garsator.expertsign.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AboutWeActivity_ViewBinding implements Unbinder {
  private AboutWeActivity target;

  /**
   * The image has no field on the activity, so this reference is the only way unbind can reach it
   * to remove both its listeners.
   */
  private View imgView;

  private View agreementView;

  private View privacyView;

  public AboutWeActivity_ViewBinding(final AboutWeActivity target, View source) {
    this.target = target;

    View view;
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tvVersion, "field 'tvVersion'", TextView.class);
    // A required lookup throws if the id is missing from the layout, and the description string
    // names the field and method that needed it.
    view = Utils.findRequiredView(source, R.id.tvAgreement, "field 'tvAgreement' and method 'onClick'");
    target.tvAgreement = Utils.castView(view, R.id.tvAgreement, "field 'tvAgreement'", TextView.class);
    agreementView = view;
    // The debouncing listener suppresses clicks that arrive too close to the previous one, so a
    // quick double tap opens the web page once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPrivacy, "field 'tvPrivacy' and method 'onClick'");
    target.tvPrivacy = Utils.castView(view, R.id.tvPrivacy, "field 'tvPrivacy'", TextView.class);
    privacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img, "method 'onClick' and method 'onImgLongClicked'");
    imgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The activity's return value is passed through unchanged, so its true marks the long press as
    // consumed.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return target.onImgLongClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    AboutWeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes a repeated unbind fail at the check above instead
    // of touching nulled fields.
    this.target = null;

    target.tvVersion = null;
    target.tvAgreement = null;
    target.tvPrivacy = null;

    agreementView.setOnClickListener(null);
    agreementView = null;
    privacyView.setOnClickListener(null);
    privacyView = null;
    // Both the click and the long-click listener are removed, so the image view no longer holds a
    // reference to the activity.
    imgView.setOnClickListener(null);
    imgView.setOnLongClickListener(null);
    imgView = null;
  }
}
