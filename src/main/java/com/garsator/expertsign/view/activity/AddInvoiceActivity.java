/*
 * Form for adding or editing an invoice title, with two choices. The legalButton option is type
 * "00": it needs a valid tax number and shows the organisation block. The selfButton option is
 * type "01": it sends only the title and email. initData fills the form from a serialized
 * OpenInvoiceListBean in the extras and reads bundle_page_type to decide whether this is an edit.
 * onViewClicked validates the input, builds a new bean, and calls either saveInvoiceTitle or
 * showInvoiceTitle on the presenter. The presenter answers through the ViewStateView callbacks,
 * each of which posts an InvoiceDeleteEvent on EventBus and closes the screen.
 */
package com.garsator.expertsign.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.contract.cert.InvoiceTitleView;
import app.contract.cert.ViewStateView;

import app.presenter.InvoiceTitlePresenterImpl;

import app.util.PrefsUtil;
import app.util.StringUtils;
import app.util.TaxNumberValidator;
import app.util.TextViewUtil;

import butterknife.BindView;
import butterknife.OnClick;

import com.garsator.expertsign.R;
import com.garsator.expertsign.app.bean.OpenInvoiceListBean;
import com.garsator.expertsign.app.widget.ClearEditText;
import com.garsator.expertsign.app.widget.TitleBar;
import com.garsator.expertsign.base.activity.BaseActivity;
import com.garsator.expertsign.view.dialog.HintDialog;

import event.InvoiceDeleteEvent;

import org.greenrobot.eventbus.EventBus;

public class AddInvoiceActivity extends BaseActivity<InvoiceTitleView> implements ViewStateView, RadioGroup.OnCheckedChangeListener {
    private Bundle bundle;
    /**
     * Bean taken from the extras, or an empty one if none was passed. After initData only its id
     * is used, through invoiceId.
     */
    private OpenInvoiceListBean invoice;
    /**
     * "PageEdit" or "PageAdd" when extras exist. It stays null when the screen starts without
     * extras.
     */
    private String pageType;
    /**
     * Id of the title being edited. A null or empty value means there is nothing to delete, and
     * the title-bar action then just closes.
     */
    private String invoiceId;
    @BindView(R.id.et_invoice_title)
    ClearEditText mInvoiceTitle;
    @BindView(R.id.et_invoice_num)
    ClearEditText mInvoiceNum;
    @BindView(R.id.ed_invoice_address)
    ClearEditText mEdInvoiceAddress;
    @BindView(R.id.et_invoice_phone)
    ClearEditText mInvoicePhone;
    @BindView(R.id.ed_invoice_bank)
    ClearEditText mInvoiceBank;
    @BindView(R.id.ed_invoice_bank_account)
    ClearEditText mEdInvoiceBankAccount;
    @BindView(R.id.et_invoice_email)
    ClearEditText mInvoiceEmail;
    @BindView(R.id.ll_money)
    LinearLayout mLlMoney;
    @BindView(R.id.view)
    View mView;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.legal_button)
    RadioButton legalButton;
    @BindView(R.id.self_button)
    RadioButton selfButton;
    @BindView(R.id.ll_org_info)
    LinearLayout mLlOrgInfo;
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.submit)
    TextView submit;
    private String invoiceType;

    @Override
    protected void initListener() {
        super.initListener();
        // The group listener keeps the organisation block in step with the selected option after
        // the initial state that initData sets.
        radioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // The amount row and its divider are hidden unconditionally on this screen.
        mLlMoney.setVisibility(View.GONE);
        mView.setVisibility(View.GONE);
        bundle = getIntent().getExtras();
        // The legal-entity option is the default. When extras are present, the bean's invoice type
        // overrides it below.
        legalButton.setChecked(true);
        if (bundle != null) {
            // A missing or empty page type falls back to "PageAdd", so only an explicit "PageEdit"
            // turns on edit behaviour.
            pageType = StringUtils.isEmpty(bundle.getString("bundle_page_type"))
                    ? "PageAdd" : bundle.getString("bundle_page_type");
            invoice = (OpenInvoiceListBean) bundle.getSerializable("bundle_object");
            // An empty bean replaces a missing one so the field reads below do not dereference
            // null.
            if (invoice == null) invoice = new OpenInvoiceListBean();
            invoiceId = invoice.id;
            mInvoiceTitle.setText(invoice.invoiceTitle);
            mInvoiceNum.setText(invoice.taxNumber);
            mInvoicePhone.setText(invoice.telephoneNum);
            mInvoiceEmail.setText(invoice.email);
            mInvoiceBank.setText(invoice.bankName);
            mEdInvoiceBankAccount.setText(invoice.bankAccount);
            mEdInvoiceAddress.setText(invoice.address);
            // getInvoiceType() true selects the legal-entity option and shows the organisation
            // fields; false selects the personal option and hides them.
            legalButton.setChecked(invoice.getInvoiceType());
            selfButton.setChecked(!invoice.getInvoiceType());
            mLlOrgInfo.setVisibility(invoice.getInvoiceType() ? View.VISIBLE : View.GONE);
            // This overwrites the tax number set a few lines above, so a personal title starts
            // with an empty tax field.
            mInvoiceNum.setText(invoice.getInvoiceType() ? invoice.taxNumber : "");
            // Only edit mode shows the right-hand "delete" text that leads to onTitleRightClick.
            if (StringUtils.isEqual(pageType, "PageEdit")) {
                mTitleBar.getRightText().setVisibility(View.VISIBLE);
                mTitleBar.getRightText().setText("删除");
            }
        } else {
            // Without extras this is a new title, so the email is prefilled from the saved user
            // email preference.
            mTitleBar.getRightText().setVisibility(View.GONE);
            mInvoiceEmail.setText(PrefsUtil.getString(this, "sp_user_email"));
        }
        if (StringUtils.isEqual(pageType, "PageEdit")) {
            mTitleBar.setTitle("编辑发票抬头");
        } else {
            mTitleBar.setTitle("新增发票抬头");
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Only the legal-entity option shows the organisation block. Ids other than these two
        // leave the visibility unchanged.
        switch (checkedId) {
            case R.id.legal_button:
                mLlOrgInfo.setVisibility(View.VISIBLE);
                break;
            case R.id.self_button:
                mLlOrgInfo.setVisibility(View.GONE);
                break;
        }
    }

    @OnClick({R.id.submit})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.submit) {
            // The tax number is trimmed and upper-cased before it is validated and before it is
            // sent, so "91ab" is checked and sent as "91AB".
            String taxNumber = TextViewUtil.getTrimmedText(mInvoiceNum).toUpperCase();
            // Checks run in this order: title, tax number presence and format (legal entity only),
            // email presence, email format. The first failure shows its message and stops the
            // submit.
            if (!TextViewUtil.checkNotEmpty(context, mInvoiceTitle)) return;
            if (legalButton.isChecked() && StringUtils.isEmpty(taxNumber)) {
                showToastMessage("请填写纳税人税号");
                return;
            }
            if (legalButton.isChecked() && !TaxNumberValidator.isValid(taxNumber)) {
                showToastMessage("请填写正确的纳税人税号");
                return;
            }
            if (!TextViewUtil.checkNotEmpty(context, mInvoiceEmail)) return;
            if (!StringUtils.isValidEmail(TextViewUtil.getTrimmedText(mInvoiceEmail))) {
                showToastMessage("请填写正确的电子邮箱");
                return;
            }
            // A fresh bean is built instead of changing the loaded one, so any field not set here
            // keeps the bean's default. A personal title carries only type, title and email.
            OpenInvoiceListBean invoice = new OpenInvoiceListBean();
            if (legalButton.isChecked()) {
                invoiceType = "00";
                invoice.setInvoiceType("00");
                invoice.setInvoiceTitle(mInvoiceTitle.getText().toString().trim());
                invoice.setTaxNumber(taxNumber);
                invoice.setAddress(mEdInvoiceAddress.getText().toString().trim());
                invoice.setTelephoneNum(mInvoicePhone.getText().toString().trim());
                invoice.setBankName(mInvoiceBank.getText().toString().trim());
                invoice.setBankAccount(mEdInvoiceBankAccount.getText().toString().trim());
                invoice.setEmail(mInvoiceEmail.getText().toString().trim());
            }
            if (selfButton.isChecked()) {
                invoiceType = "01";
                invoice.setInvoiceType("01");
                invoice.setInvoiceTitle(mInvoiceTitle.getText().toString().trim());
                invoice.setEmail(mInvoiceEmail.getText().toString().trim());
            }
            // A non-cancelable progress dialog is shown before the request goes to the presenter.
            showProgressDialogWithMessage("", false);
            // Edit mode updates the title under the stored invoiceId; any other page type creates
            // a new one.
            if (StringUtils.isEqual(pageType, "PageEdit")) {
                presenter.saveInvoiceTitle(invoiceId, invoice, "");
            } else {
                presenter.showInvoiceTitle(invoice, "");
            }
        }
    }

    @Override
    public void onTitleRightClick() {
        super.onTitleRightClick();
        // With no id there is nothing stored to delete, so the action only closes the screen.
        // Otherwise a confirmation dialog comes first.
        if (invoiceId == null || invoiceId.length() == 0) {
            finish();
        } else {
            HintDialog dialog = new HintDialog(this) {
                @Override
                public void onButtonClicked(int buttonId) {
                    super.onButtonClicked(buttonId);
                    switch (buttonId) {
                        // Only the confirm button starts the delete, with a progress dialog; other
                        // buttons get only the base dialog behaviour.
                        case R.id.tv_hint_sure:
                            AddInvoiceActivity.this.showProgressDialogWithMessage("", false);
                            AddInvoiceActivity.this.presenter.deleteInvoiceTitle(invoiceId);
                            break;
                    }
                }
            };
            dialog.setTitle("提示");
            dialog.setContent("确定删除该发票抬头么？");
            dialog.setSureText("确定");
            dialog.show();
        }
    }

    /**
     * Posts an event without an id, then closes the screen.
     */
    @Override
    public void onEmpty() {
        EventBus.getDefault().post(new InvoiceDeleteEvent());
        finish();
    }

    @Override
    public void onLoading() {
        // Unlike the other two callbacks, this one puts invoiceId into the event, so subscribers
        // receive which title it concerns.
        InvoiceDeleteEvent event = new InvoiceDeleteEvent();
        event.setInvoiceId(invoiceId);
        EventBus.getDefault().post(event);
        finish();
    }

    @Override
    public void onLoaded() {
        EventBus.getDefault().post(new InvoiceDeleteEvent());
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_add_invoice;
    }

    @Override
    protected void initPresenter() {
        // The presenter receives this activity as its ViewStateView, which is how the three
        // callbacks above are reached.
        presenter = new InvoiceTitlePresenterImpl(activity, this);
    }

}
