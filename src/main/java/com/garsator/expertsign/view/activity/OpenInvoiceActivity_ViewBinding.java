/*
 * Binds the views of OpenInvoiceActivity's layout into the activity's fields and sends clicks on
 * the submit view to the activity's onClick, then undoes both in unbind. The constructor runs
 * against the inflated layout before any bound field is used. unbind clears the fields and the
 * listener and works only once: a second call finds target already null and throws
 * IllegalStateException.
 */
package com.garsator.expertsign.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garsator.expertsign.R;
import com.garsator.expertsign.app.widget.ClearEditText;

public class OpenInvoiceActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as cleared.
   */
  private OpenInvoiceActivity target;

  /**
   * Keeps the submit view so unbind can still detach its click listener after the activity's
   * mSubmit field has been cleared.
   */
  private View view2131296449;

  public OpenInvoiceActivity_ViewBinding(final OpenInvoiceActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source or the view is not of the given class;
    // the quoted string names the field in that error.
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    // The legalButton field is looked up under the id legalButton2.
    target.legalButton = Utils.findRequiredViewAsType(source, R.id.legalButton2, "field 'legalButton'", RadioButton.class);
    target.selfButton = Utils.findRequiredViewAsType(source, R.id.selfButton, "field 'selfButton'", RadioButton.class);
    target.mLlOrgInfo = Utils.findRequiredViewAsType(source, R.id.ll_org_info, "field 'mLlOrgInfo'", LinearLayout.class);
    // The submit view is fetched untyped first because it is both the mSubmit field and the click
    // target.
    view = Utils.findRequiredView(source, R.id.submit, "field 'mSubmit' and method 'onClick'");
    target.mSubmit = Utils.castView(view, R.id.submit, "field 'mSubmit'", TextView.class);
    view2131296449 = view;
    // The debouncing listener passes the click to doClick, which forwards the clicked view to the
    // activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mEdInvoiceTitle = Utils.findRequiredViewAsType(source, R.id.ed_invoice_title, "field 'mEdInvoiceTitle'", ClearEditText.class);
    target.mEdInvoiceNum = Utils.findRequiredViewAsType(source, R.id.ed_invoice_num, "field 'mEdInvoiceNum'", ClearEditText.class);
    target.mEdInvoiceAddress = Utils.findRequiredViewAsType(source, R.id.ed_invoice_address, "field 'mEdInvoiceAddress'", ClearEditText.class);
    target.mEdInvoicePhone = Utils.findRequiredViewAsType(source, R.id.ed_invoice_phone, "field 'mEdInvoicePhone'", ClearEditText.class);
    target.mEdInvoiceBank = Utils.findRequiredViewAsType(source, R.id.ed_invoice_bank, "field 'mEdInvoiceBank'", ClearEditText.class);
    target.mEdInvoiceBankAccount = Utils.findRequiredViewAsType(source, R.id.ed_invoice_bank_account, "field 'mEdInvoiceBankAccount'", ClearEditText.class);
    target.mEdMoney = Utils.findRequiredViewAsType(source, R.id.ed_money, "field 'mEdMoney'", TextView.class);
    target.mInvoicMil = Utils.findRequiredViewAsType(source, R.id.ed_invoice_mailbox, "field 'mInvoicMil'", ClearEditText.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so the fields can still be cleared after this.target is nulled.
    OpenInvoiceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioGroup = null;
    target.legalButton = null;
    target.selfButton = null;
    target.mLlOrgInfo = null;
    target.mSubmit = null;
    target.mEdInvoiceTitle = null;
    target.mEdInvoiceNum = null;
    target.mEdInvoiceAddress = null;
    target.mEdInvoicePhone = null;
    target.mEdInvoiceBank = null;
    target.mEdInvoiceBankAccount = null;
    target.mEdMoney = null;
    target.mInvoicMil = null;

    // Removing the listener drops the anonymous class that holds the activity.
    view2131296449.setOnClickListener(null);
    view2131296449 = null;
  }
}
