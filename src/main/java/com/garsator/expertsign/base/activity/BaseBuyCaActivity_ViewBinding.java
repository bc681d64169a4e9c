/*
 * Connects BaseBuyCaActivity's fields and click handler to the views under a given root. The
 * constructor looks up each required view by id, casts it to the field's type and stores it on the
 * target. For the four clickable ids it also keeps the view and attaches a debouncing listener
 * that calls target.onViewClicked. unbind reverses this once, nulling the fields and detaching and
 * dropping the listeners.
 */
package com.garsator.expertsign.base.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garsator.expertsign.R;
import com.garsator.expertsign.app.widget.TitleBar;

public class BaseBuyCaActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which is how a second unbind call is detected.
   */
  private BaseBuyCaActivity target;

  private View viewPayPlatform;

  private View viewPay;

  private View viewClause;

  private View viewInvoice;

  /**
   * Each lookup throws, naming the field or method, when the id is absent from source, so a layout
   * missing any of these ids cannot be bound.
   */
  public BaseBuyCaActivity_ViewBinding(final BaseBuyCaActivity target, View source) {
    this.target = target;

    View view;
    // pay_platform is both a field and a click target, so it is found as a plain View, kept for
    // unbind, then cast to TextView for the field.
    view = Utils.findRequiredView(source, R.id.pay_platform, "field 'payPlatform' and method 'onViewClicked'");
    target.payPlatform = Utils.castView(view, R.id.pay_platform, "field 'payPlatform'", TextView.class);
    viewPayPlatform = view;
    // The debouncing listener ignores further clicks until it resets on the main thread, so a
    // rapid double tap reaches onViewClicked once; all four listeners feed the same onViewClicked
    // switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.personPrice = Utils.findRequiredViewAsType(source, R.id.person_price, "field 'personPrice'", TextView.class);
    target.tv_oldPrice = Utils.findRequiredViewAsType(source, R.id.tv_old_price, "field 'tv_oldPrice'", TextView.class);
    target.personPriceHint = Utils.findRequiredViewAsType(source, R.id.person_price_hint, "field 'personPriceHint'", TextView.class);
    target.ll_price = Utils.findRequiredViewAsType(source, R.id.ll_price, "field 'll_price'", LinearLayout.class);
    target.ll_oldPrice = Utils.findRequiredViewAsType(source, R.id.ll_old_price, "field 'll_oldPrice'", LinearLayout.class);
    target.certPrice = Utils.findRequiredViewAsType(source, R.id.price, "field 'certPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_invoice, "field 'tv_invoice' and method 'onViewClicked'");
    target.tv_invoice = Utils.castView(view, R.id.tv_invoice, "field 'tv_invoice'", TextView.class);
    viewInvoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.certRecycle = Utils.findRequiredViewAsType(source, R.id.cert_recycle, "field 'certRecycle'", RecyclerView.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.isRead = Utils.findRequiredViewAsType(source, R.id.is_read, "field 'isRead'", CheckBox.class);
    // but_for_pay and clause have no fields, so only the view reference is kept, for removing
    // their listeners in unbind.
    view = Utils.findRequiredView(source, R.id.but_for_pay, "method 'onViewClicked'");
    viewPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clause, "method 'onViewClicked'");
    viewClause = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BaseBuyCaActivity target = this.target;
    // Only the first call does work; a repeat throws IllegalStateException because target was
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.payPlatform = null;
    target.personPrice = null;
    target.tv_oldPrice = null;
    target.personPriceHint = null;
    target.ll_price = null;
    target.ll_oldPrice = null;
    target.certPrice = null;
    target.tv_invoice = null;
    target.certRecycle = null;
    target.mTitleBar = null;
    target.isRead = null;

    // Listeners are removed from the stored views so they no longer hold the activity after
    // unbinding.
    viewPayPlatform.setOnClickListener(null);
    viewPayPlatform = null;
    viewInvoice.setOnClickListener(null);
    viewInvoice = null;
    viewPay.setOnClickListener(null);
    viewPay = null;
    viewClause.setOnClickListener(null);
    viewClause = null;
  }
}
