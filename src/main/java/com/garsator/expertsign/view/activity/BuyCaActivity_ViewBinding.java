/*
 * Binds BuyCaActivity's annotated fields to views in the inflated layout and sends clicks on four
 * of those views to onViewClicked. The constructor looks each view up by id and throws if one is
 * missing or has the wrong type. unbind reverses the same fields and listeners and may run only
 * once, because the first call clears target.
 */
package com.garsator.expertsign.view.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import butterknife.Unbinder;

import com.garsator.expertsign.R;
import com.garsator.expertsign.app.widget.RoundAngleImageView;

public class BuyCaActivity_ViewBinding implements Unbinder {
  private BuyCaActivity target;

  /**
   * The clickable views are kept so that unbind can detach their listeners.
   */
  private View viewPay;

  private View viewClause;

  private View viewCheckAll;

  private View viewInvoice;

  /**
   * All four clickable views go through DebouncingOnClickListener into onViewClicked.
   */
  public BuyCaActivity_ViewBinding(final BuyCaActivity target, View source) {
    this.target = target;

    View view;
    target.img_logo = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'img_logo'", RoundAngleImageView.class);
    target.tv_ca_name = Utils.findRequiredViewAsType(source, R.id.tv_ca_name, "field 'tv_ca_name'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price2, "field 'tv_price'", TextView.class);
    target.platformRecycle = Utils.findRequiredViewAsType(source, R.id.platformRecycle, "field 'platformRecycle'", RecyclerView.class);
    target.ll_platformList = Utils.findRequiredViewAsType(source, R.id.ll_platformList, "field 'll_platformList'", LinearLayout.class);
    target.isRead = Utils.findRequiredViewAsType(source, R.id.isRead, "field 'isRead'", CheckBox.class);
    // The invoice view is both a bound field and a click source. It is looked up under ll_invoice
    // and cast to TextView, so that id must belong to a TextView in the layout.
    view = Utils.findRequiredView(source, R.id.ll_invoice, "field 'tv_invoice' and method 'onViewClicked'");
    target.tv_invoice = Utils.castView(view, R.id.ll_invoice, "field 'tv_invoice'", TextView.class);
    viewInvoice = view;
    // ButterKnife's debouncing listener ignores further clicks on any debounced view until the
    // main thread has finished with the current one. A fast double tap therefore reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.certPrice = Utils.findRequiredViewAsType(source, R.id.certPrice, "field 'certPrice'", TextView.class);
    target.img_sel = Utils.findRequiredViewAsType(source, R.id.img_sel, "field 'img_sel'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_pay, "method 'onViewClicked'");
    viewPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_clause, "method 'onViewClicked'");
    viewClause = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_checkAll, "method 'onViewClicked'");
    viewCheckAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BuyCaActivity target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_logo = null;
    target.tv_ca_name = null;
    target.tv_price = null;
    target.platformRecycle = null;
    target.ll_platformList = null;
    target.isRead = null;
    target.tv_invoice = null;
    target.certPrice = null;
    target.img_sel = null;

    // Listeners are detached before their view references are dropped, since afterwards those
    // views can no longer be reached from here.
    viewInvoice.setOnClickListener(null);
    viewInvoice = null;
    viewPay.setOnClickListener(null);
    viewPay = null;
    viewClause.setOnClickListener(null);
    viewClause = null;
    viewCheckAll.setOnClickListener(null);
    viewCheckAll = null;
  }
}
