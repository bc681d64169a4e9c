/*
 * Collects invoice details for an order and submits them. On open it reads the org name, order id
 * and amount from extras, shows the amount, selects the "00" type and asks the presenter for the
 * user's saved invoice headers. showInvoiceList fills the form from the default entry. The title
 * bar's right action opens OpenInvoiceListActivity, and an entry picked there comes back over
 * EventBus and refills the form. Submit validates the fields, builds an OpenInvoiceListBean for
 * the checked type, confirms, and calls saveInvoice. showOptionalInvoice posts RefreshOrderEvent
 * and shows the server's message in a dialog that finishes the activity.
 */
package com.garsator.expertsign.view.activity;

import app.contract.cert.InvoiceListView;
import app.contract.cert.InvoiceSaveView;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.presenter.DrawInvoicePresenter;

import butterknife.BindView;
import butterknife.OnClick;

import com.garsator.expertsign.R;
import com.garsator.expertsign.app.bean.OpenInvoiceListBean;
import com.garsator.expertsign.app.bean.RefreshOrderEvent;
import com.garsator.expertsign.app.widget.ClearEditText;
import com.garsator.expertsign.base.activity.BaseActivity;
import com.garsator.expertsign.http.Optional;
import com.garsator.expertsign.view.dialog.HintDialog;

import app.util.PrefsUtil;
import app.util.StringUtils;
import app.util.TaxNumberValidator;
import app.util.TextViewUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OpenInvoiceActivity extends BaseActivity<InvoiceSaveView> implements InvoiceListView, RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.legalButton2)
    RadioButton legalButton;
    @BindView(R.id.selfButton)
    RadioButton selfButton;
    @BindView(R.id.ed_invoice_title)
    ClearEditText mEdInvoiceTitle;
    @BindView(R.id.ed_invoice_num)
    ClearEditText mEdInvoiceNum;
    @BindView(R.id.ed_invoice_address)
    ClearEditText mEdInvoiceAddress;
    @BindView(R.id.ed_invoice_phone)
    ClearEditText mEdInvoicePhone;
    @BindView(R.id.ed_invoice_bank)
    ClearEditText mEdInvoiceBank;
    @BindView(R.id.ed_invoice_bank_account)
    ClearEditText mEdInvoiceBankAccount;
    @BindView(R.id.ll_org_info)
    LinearLayout mLlOrgInfo;
    @BindView(R.id.submit)
    TextView mSubmit;
    @BindView(R.id.ed_money)
    TextView mEdMoney;
    @BindView(R.id.ed_invoice_mailbox)
    ClearEditText mInvoicMil;

    private String orderId;
    private String orgName;
    /**
     * Shown in the amount field and passed unchanged to saveInvoice together with orderId.
     */
    private String orderMoney;
    /**
     * Set only at submit time, to "00" or "01" according to the checked radio button.
     */
    private String invoiceType;

    /**
     * 选择发票事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void InvoiceEvent(OpenInvoiceListBean bean) {
        // Every field is overwritten with the picked entry, blanks included, and bean.invoiceType
        // must be non-null. If it is neither "00" nor "01", both radio buttons end up unchecked.
        mEdInvoiceTitle.setText(bean.invoiceTitle);
        mEdInvoiceNum.setText(bean.taxNumber);
        mEdInvoiceAddress.setText(bean.address);
        mEdInvoicePhone.setText(bean.telephoneNum);
        mEdInvoiceBank.setText(bean.bankName);
        mEdInvoiceBankAccount.setText(bean.bankAccount);
        mInvoicMil.setText(bean.email);
        legalButton.setChecked(bean.invoiceType.equals("00"));
        selfButton.setChecked(bean.invoiceType.equals("01"));

    }


    @Override
    public void onRightClick() {
        super.onRightClick();
        // The entry chosen in the opened list comes back through InvoiceEvent.
        openActivity(OpenInvoiceListActivity.class);
    }

    @Override
    public void initView() {
        super.initView();
        showProgressDialogWithMessage("", false);
        // The saved headers are requested with the stored user id. The form is filled when
        // showInvoiceList is called.
        presenter.onInvoiceSaved(PrefsUtil.getString(this, "sp_user_id"));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_open_invoice;
    }

    @Override
    protected void initData() {
        super.initData();
        // Registration is what lets InvoiceEvent receive picks. onDestroy undoes it.
        if (!EventBus.getDefault().isRegistered(context)) {
            EventBus.getDefault().register(this);   //注册
        }

        // The "00" type is the default, and with it the org info section is shown and the tax
        // number is required.
        legalButton.setChecked(true);
        titleBar.getRightText().setVisibility(View.VISIBLE);
        titleBar.getRightText().setText("选择发票抬头");

        // The launching intent must carry extras, because getString is called on the bundle
        // directly.
        Bundle bundle = getIntent().getExtras();
        orgName = bundle.getString("orgName");
        orderId = bundle.getString("orderid");
        orderMoney = bundle.getString("orderid_money");

        // The amount is wrapped in font tags. For example, "100" renders as "100" in orange
        // followed by "元" in dark gray.
        mEdMoney.setText(Html.fromHtml("<font color='#FF6600'>" + orderMoney + "</font><font color='#333333'>元</font>"));
    }


    @Override
    protected void initListener() {
        // super.initListener is not called, so this radio listener is the only one installed here.
        radioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    protected void initPresenter() {
        presenter = new DrawInvoicePresenter(activity, this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Only the two known ids change the org section. Any other id leaves its visibility as it
        // is.
        switch (checkedId) {
            case R.id.legalButton2:
                mLlOrgInfo.setVisibility(View.VISIBLE);
                break;
            case R.id.selfButton:
                mLlOrgInfo.setVisibility(View.GONE);
                break;
        }
    }

    @OnClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submit:

                //抬头
                if (mEdInvoiceTitle.getText() == null || mEdInvoiceTitle.getText().toString().trim().equals("")) {
                    showToastMessage("请填写抬头名称");
                    return;
                }
                // The tax number is trimmed and uppercased before checking, so " 91ab " becomes
                // "91AB". It is required and validated only for the "00" type.
                String taxNum = TextViewUtil.getTrimmedText(mEdInvoiceNum).toUpperCase();
                //单位编号
                if (legalButton.isChecked() && StringUtils.isEmpty(taxNum)) {
                    showToastMessage("请填写单位税号");
                    return;
                }
                if (legalButton.isChecked() && !TaxNumberValidator.isValid(taxNum)) {
                    showToastMessage("请填写正确的单位税号");
                    return;
                }

                if (mEdMoney.getText() == null || mEdMoney.getText().toString().trim().equals("")) {
                    showToastMessage("请填写金额");
                    return;
                }
                // Submit stops without a toast from this method when the helper reports the email
                // as empty.
                if (!TextViewUtil.checkNotEmpty(context, mInvoicMil)) {
                    return;
                }
                if (!StringUtils.isValidEmail(TextViewUtil.getTrimmedText(mInvoicMil))) {
                    showToastMessage("请填写正确的电子邮箱");
                    return;
                }
                // The "00" type sends every org field. The "01" type sends only the title and
                // email, even if org fields still hold text.
                final OpenInvoiceListBean invoiceBean = new OpenInvoiceListBean();
                if (legalButton.isChecked()) {
                    invoiceType = "00";
                    invoiceBean.setInvoiceType(invoiceType);
                    invoiceBean.setInvoiceTitle(mEdInvoiceTitle.getText().toString().trim());
                    invoiceBean.setTaxNumber(taxNum);
                    invoiceBean.setAddress(mEdInvoiceAddress.getText().toString().trim());
                    invoiceBean.setTelephoneNum(mEdInvoicePhone.getText().toString().trim());
                    invoiceBean.setBankName(mEdInvoiceBank.getText().toString().trim());
                    invoiceBean.setBankAccount(mEdInvoiceBankAccount.getText().toString().trim());
                    invoiceBean.setEmail(mInvoicMil.getText().toString().trim());
                }
                if (selfButton.isChecked()) {
                    invoiceType = "01";
                    invoiceBean.setInvoiceType(invoiceType);
                    invoiceBean.setInvoiceTitle(mEdInvoiceTitle.getText().toString().trim());
                    invoiceBean.setEmail(mInvoicMil.getText().toString().trim());
                }
                // Only the sure button id submits. Other buttons get nothing beyond the dialog's
                // own handling.
                HintDialog hintDialog = new HintDialog(this) {
                    @Override
                    public void onButtonClicked(int id) {
                        super.onButtonClicked(id);
                        switch (id) {
                            case R.id.tv_hint_sure:
                                showProgressDialogWithMessage("", false);
                                //提交发票保存
                                presenter.saveInvoice(invoiceBean, orderMoney, orderId);
                                break;
                        }
                    }
                };
                hintDialog.setTitle("提示");
                hintDialog.setContent(context.getString(R.string.confirm_certificate_write_info));
                hintDialog.setSureText("确认无误");
                hintDialog.show();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops EventBus from delivering picks to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void showInvoiceList(List<OpenInvoiceListBean> invoiceListBeans) {
        // A null list leaves the form untouched. An empty list only prefills the email from the
        // saved profile email.
        if (invoiceListBeans == null) {
            return;
        }

        if (invoiceListBeans.size() == 0) {
            mInvoicMil.setText(PrefsUtil.getString(this, "sp_user_email"));
        }

        // Each entry whose isDefault is "01" overwrites the form, so with defaults A and B the
        // form ends with B's values. isDefault must be non-null on every entry.
        for (int i = 0; i < invoiceListBeans.size(); i++) {
            if (invoiceListBeans.get(i).isDefault.equals("01")) {
                orgName = invoiceListBeans.get(i).invoiceTitle;
                mEdInvoiceTitle.setText(invoiceListBeans.get(i).invoiceTitle);
                mEdInvoiceNum.setText(invoiceListBeans.get(i).taxNumber);
                mEdInvoiceAddress.setText(invoiceListBeans.get(i).address);
                mEdInvoicePhone.setText(invoiceListBeans.get(i).telephoneNum);
                mEdInvoiceBank.setText(invoiceListBeans.get(i).bankName);
                mEdInvoiceBankAccount.setText(invoiceListBeans.get(i).bankAccount);
                mInvoicMil.setText(invoiceListBeans.get(i).email);
                legalButton.setChecked(invoiceListBeans.get(i).invoiceType.equals("00"));
                selfButton.setChecked(invoiceListBeans.get(i).invoiceType.equals("01"));
            }
        }
    }

    @Override
    public void showOptionalInvoice(Optional hintBean) {
        // The refresh event is posted before the dialog appears, so order screens update whatever
        // the user then taps.
        EventBus.getDefault().post(new RefreshOrderEvent());
        HintDialog hintDialog = new HintDialog(this) {
            @Override
            public void onButtonClicked(int id) {
                super.onButtonClicked(id);
                finish();
            }
        };
        // Back and outside touches cannot dismiss the dialog, so the user must press its button,
        // which finishes the activity.
        hintDialog.setCancelable(false);
        hintDialog.setCanceledOnTouchOutside(false);
        hintDialog.setTitle("提示");
        hintDialog.setContent(hintBean.getHeader().msg);
        // With the cancel button hidden, the sure button is the only way out.
        hintDialog.hideDividerAndCancel();
        hintDialog.setSureText("确定");
        hintDialog.show();
    }
}
