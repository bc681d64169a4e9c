/*
 * Binds RetrievalNewPhoneActivity's fields to its layout and sends clicks on the code button, the
 * submit button and the country-code layout to onViewClicked through debouncing listeners. The
 * code and submit views are each looked up once and serve both as fields and as click targets; the
 * country-code view is only a click target. unbind nulls every field and listener and throws
 * IllegalStateException if it is called again.
 */
package com.garsator.expertsign.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.garsator.expertsign.R;
import com.garsator.expertsign.app.widget.ClearEditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RetrievalNewPhoneActivity_ViewBinding implements Unbinder {
  private RetrievalNewPhoneActivity target;

  private View codeView;

  private View submitView;

  private View countryCodeView;

  public RetrievalNewPhoneActivity_ViewBinding(RetrievalNewPhoneActivity target, View source) {
    this.target = target;

    // Each required lookup fails with the given description if the ID is missing from the layout
    // or the view has a different type.
    target.mEdNewPhone = Utils.findRequiredViewAsType(source, R.id.ed_new_phone, "field 'mEdNewPhone'", ClearEditText.class);
    target.mEdCode = Utils.findRequiredViewAsType(source, R.id.ed_code, "field 'mEdCode'", EditText.class);
    // One findRequiredView followed by castView lets a single lookup serve both the mTvCode field
    // and its click listener.
    codeView = Utils.findRequiredView(source, R.id.tv_code, "field 'mTvCode' and method 'onViewClicked'");
    target.mTvCode = Utils.castView(codeView, R.id.tv_code, "field 'mTvCode'", TextView.class);
    codeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The submit view follows the same single lookup pattern as the code view.
    submitView = Utils.findRequiredView(source, R.id.tv_submit, "field 'mTvSubmit' and method 'onViewClicked'");
    target.mTvSubmit = Utils.castView(submitView, R.id.tv_submit, "field 'mTvSubmit'", TextView.class);
    submitView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code_name, "field 'tvCode'", TextView.class);
    // The country-code layout is only clicked, so it is kept as a plain View without a field in
    // the activity.
    countryCodeView = Utils.findRequiredView(source, R.id.layout_code, "method 'onViewClicked'");
    countryCodeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RetrievalNewPhoneActivity target = this.target;
    // The target is cleared first, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdNewPhone = null;
    target.mEdCode = null;
    target.mTvCode = null;
    target.mTvSubmit = null;
    target.tvCode = null;

    // Removing every listener keeps the views from calling back into the activity after unbinding.
    codeView.setOnClickListener(null);
    codeView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    countryCodeView.setOnClickListener(null);
    countryCodeView = null;
  }
}
