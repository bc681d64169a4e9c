/*
 * Butter Knife binding for ViewInvoiceActivity. The constructor looks up each required view in the
 * source hierarchy and assigns it to the activity's fields. It gives the three file rows, the copy
 * view and the apply-invoice button click listeners that forward to the activity's onClick. It
 * keeps its own references to those five clickable views, so unbind can strip their listeners
 * after clearing the activity's fields. unbind may run only once.
 */
package com.garsator.expertsign.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garsator.expertsign.R;

public class ViewInvoiceActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, which is how a second unbind call is detected.
   */
  private ViewInvoiceActivity target;

  /**
   * Clickable views kept only so unbind can remove their listeners. The activity has no field for
   * the apply-invoice button, so closedPeriodTipView is the only handle to it.
   */
  private View checkPdfView;

  private View checkOfdView;

  private View checkXmlView;

  private View copyView;

  private View closedPeriodTipView;

  public ViewInvoiceActivity_ViewBinding(final ViewInvoiceActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field when the id is absent or the
    // view is of another type, so the layout and the fields must stay in step.
    target.tv_orderNum = Utils.findRequiredViewAsType(source, R.id.tv_orderNum, "field 'tv_orderNum'", TextView.class);
    target.tv_orderTime = Utils.findRequiredViewAsType(source, R.id.tv_orderTime, "field 'tv_orderTime'", TextView.class);
    target.tv_invoiceType = Utils.findRequiredViewAsType(source, R.id.tv_invoiceType, "field 'tv_invoiceType'", TextView.class);
    target.tv_invoiceNum = Utils.findRequiredViewAsType(source, R.id.tv_invoiceNum, "field 'tv_invoiceNum'", TextView.class);
    target.tv_invoiceTitle = Utils.findRequiredViewAsType(source, R.id.tv_invoiceTitle, "field 'tv_invoiceTitle'", TextView.class);
    target.tv_invoiceTax = Utils.findRequiredViewAsType(source, R.id.tv_invoiceTax, "field 'tv_invoiceTax'", TextView.class);
    target.tv_createTime = Utils.findRequiredViewAsType(source, R.id.tv_createTime, "field 'tv_createTime'", TextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    // Views that are both fields and click targets are found once, cast to the field type,
    // remembered for unbind and wired to onClick.
    view = Utils.findRequiredView(source, R.id.ll_check_pdf, "field 'll_check_pdf' and method 'onClick'");
    target.ll_check_pdf = Utils.castView(view, R.id.ll_check_pdf, "field 'll_check_pdf'", LinearLayout.class);
    checkPdfView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on a later
    // main-thread turn, so a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_check_ofd, "field 'll_check_ofd' and method 'onClick'");
    target.ll_check_ofd = Utils.castView(view, R.id.ll_check_ofd, "field 'll_check_ofd'", LinearLayout.class);
    checkOfdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_check_xml, "field 'll_check_xml' and method 'onClick'");
    target.ll_check_xml = Utils.castView(view, R.id.ll_check_xml, "field 'll_check_xml'", LinearLayout.class);
    checkXmlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tr_tax = Utils.findRequiredViewAsType(source, R.id.tr_tax, "field 'tr_tax'", TableRow.class);
    view = Utils.findRequiredView(source, R.id.tv_copy, "field 'tv_copy' and method 'onClick'");
    target.tv_copy = Utils.castView(view, R.id.tv_copy, "field 'tv_copy'", TextView.class);
    copyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The apply-invoice button is bound for its click only; no field receives it.
    view = Utils.findRequiredView(source, R.id.tv_apply_invoice, "method 'onClick'");
    closedPeriodTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ViewInvoiceActivity target = this.target;
    // Throws on a second call because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_orderNum = null;
    target.tv_orderTime = null;
    target.tv_invoiceType = null;
    target.tv_invoiceNum = null;
    target.tv_invoiceTitle = null;
    target.tv_invoiceTax = null;
    target.tv_createTime = null;
    target.tv_money = null;
    target.ll_check_pdf = null;
    target.ll_check_ofd = null;
    target.ll_check_xml = null;
    target.tr_tax = null;
    target.tv_copy = null;

    // Removing the listeners means the views no longer hold the anonymous listeners that reference
    // the activity.
    checkPdfView.setOnClickListener(null);
    checkPdfView = null;
    checkOfdView.setOnClickListener(null);
    checkOfdView = null;
    checkXmlView.setOnClickListener(null);
    checkXmlView = null;
    copyView.setOnClickListener(null);
    copyView = null;
    closedPeriodTipView.setOnClickListener(null);
    closedPeriodTipView = null;
  }
}
