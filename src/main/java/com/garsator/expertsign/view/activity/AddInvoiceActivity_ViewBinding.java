/*
 * Connects AddInvoiceActivity's form to its fields. The constructor finds the title bar, the
 * submit button, the radio group and both radio buttons, the organisation block, the seven
 * ClearEditText inputs, the amount row and a plain View, and assigns each one to the activity.
 * Only submit gets a listener: a debouncing click listener that calls onViewClicked. The
 * activity's methods use these fields without null checks, so they depend on a completed bind.
 * unbind nulls every field, removes the listener, and throws IllegalStateException if called
 * twice.
 */
package com.garsator.expertsign.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;

import com.garsator.expertsign.R;
import com.garsator.expertsign.app.widget.ClearEditText;
import com.garsator.expertsign.app.widget.TitleBar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AddInvoiceActivity_ViewBinding implements Unbinder {
  private AddInvoiceActivity target;

  /**
   * Kept only so unbind can remove the single listener this binding installs.
   */
  private View submitView;

  public AddInvoiceActivity_ViewBinding(final AddInvoiceActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    // The submit view is looked up once and used twice: cast to TextView for the field, and as the
    // owner of the click listener.
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onViewClicked'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", TextView.class);
    submitView = view;
    // The debouncing listener suppresses taps that follow too closely on the previous one, which
    // limits repeated submits of the same form.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The group is only bound here. Its checked-change listener is set by the activity in
    // initListener.
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.legalButton = Utils.findRequiredViewAsType(source, R.id.legal_button, "field 'legalButton'", RadioButton.class);
    target.selfButton = Utils.findRequiredViewAsType(source, R.id.self_button, "field 'selfButton'", RadioButton.class);
    target.mLlOrgInfo = Utils.findRequiredViewAsType(source, R.id.ll_org_info, "field 'mLlOrgInfo'", LinearLayout.class);
    target.mInvoiceTitle = Utils.findRequiredViewAsType(source, R.id.et_invoice_title, "field 'mInvoiceTitle'", ClearEditText.class);
    target.mInvoiceNum = Utils.findRequiredViewAsType(source, R.id.et_invoice_num, "field 'mInvoiceNum'", ClearEditText.class);
    target.mEdInvoiceAddress = Utils.findRequiredViewAsType(source, R.id.ed_invoice_address, "field 'mEdInvoiceAddress'", ClearEditText.class);
    target.mInvoicePhone = Utils.findRequiredViewAsType(source, R.id.et_invoice_phone, "field 'mInvoicePhone'", ClearEditText.class);
    target.mInvoiceBank = Utils.findRequiredViewAsType(source, R.id.ed_invoice_bank, "field 'mInvoiceBank'", ClearEditText.class);
    target.mEdInvoiceBankAccount = Utils.findRequiredViewAsType(source, R.id.ed_invoice_bank_account, "field 'mEdInvoiceBankAccount'", ClearEditText.class);
    target.mInvoiceEmail = Utils.findRequiredViewAsType(source, R.id.et_invoice_email, "field 'mInvoiceEmail'", ClearEditText.class);
    target.mLlMoney = Utils.findRequiredViewAsType(source, R.id.ll_money, "field 'mLlMoney'", LinearLayout.class);
    // Without a type argument the lookup returns a plain View, which matches mView's declared
    // type, so no cast is needed.
    target.mView = Utils.findRequiredView(source, R.id.view, "field 'mView'");
  }

  @Override
  public void unbind() {
    AddInvoiceActivity target = this.target;
    // Guards against a second unbind. target is cleared next, so a repeat call lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.submit = null;
    target.radioGroup = null;
    target.legalButton = null;
    target.selfButton = null;
    target.mLlOrgInfo = null;
    target.mInvoiceTitle = null;
    target.mInvoiceNum = null;
    target.mEdInvoiceAddress = null;
    target.mInvoicePhone = null;
    target.mInvoiceBank = null;
    target.mEdInvoiceBankAccount = null;
    target.mInvoiceEmail = null;
    target.mLlMoney = null;
    target.mView = null;

    // Detaching the listener drops the view's reference to the activity through the anonymous
    // listener.
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
