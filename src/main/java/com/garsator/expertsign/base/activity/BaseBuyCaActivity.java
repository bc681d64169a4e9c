/*
 * Certificate purchase screen: shows the certificate types and fee for a chosen trading platform,
 * collects invoice and agreement choices, and hands the order to the payment screen. initData,
 * after the parent has bound views, registers for EventBus events, creates a PlatformPresenter and
 * fills the list adapter. submitCertRequest asks that presenter for the certificate list and fee,
 * and the replies come back through showData, told apart by the presenter's codes. The pay button
 * checks inputs in order before a countdown confirm dialog opens PayPageActivity. Subscribed
 * events set or clear the invoice and, on payment, call the subclass's onPaySuccess and close the
 * screen; onDestroy unregisters.
 */
package com.garsator.expertsign.base.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garsator.expertsign.R;
import com.garsator.expertsign.app.bean.CaBean;
import com.garsator.expertsign.app.bean.CertificatePaymentFeeBean;
import com.garsator.expertsign.app.bean.OpenInvoiceListBean;
import com.garsator.expertsign.app.bean.PayResultBean;
import com.garsator.expertsign.app.bean.PlatformSupportCaListBean;
import com.garsator.expertsign.app.event.BaseEvent;
import com.garsator.expertsign.app.widget.TitleBar;
import com.garsator.expertsign.view.activity.OpenInvoiceListActivity;
import com.garsator.expertsign.view.activity.PayPageActivity;
import com.garsator.expertsign.view.activity.PlatformUserListActivity;
import com.garsator.expertsign.view.activity.PublicWebActivity;
import com.garsator.expertsign.view.adapter.AdapterPayCertificate1;
import com.garsator.expertsign.view.dialog.AcceptCountDownDialog;

import java.util.ArrayList;
import java.util.List;

import event.InvoiceDeleteEvent;
import event.PayResultEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.presenter.PlatformPresenter;
import app.util.PrefsUtil;
import app.util.StringUtils;
import app.util.TextViewUtil;

public abstract class BaseBuyCaActivity<P> extends BaseActivity<P> {

    @BindView (R.id.title_bar) TitleBar        mTitleBar;
    @BindView (R.id.pay_platform) public TextView payPlatform;
    @BindView (R.id.person_price) TextView        personPrice;
    @BindView (R.id.price) TextView        certPrice;
    @BindView (R.id.tv_old_price) TextView        tv_oldPrice;
    @BindView (R.id.person_price_hint) TextView        personPriceHint;
    @BindView (R.id.ll_price) LinearLayout        ll_price;
    @BindView (R.id.ll_old_price) LinearLayout        ll_oldPrice;
    @BindView (R.id.tv_invoice) TextView tv_invoice;
    public     AdapterPayCertificate1 certAdapter;
    @BindView (R.id.cert_recycle) RecyclerView      certRecycle;
    @BindView (R.id.is_read) CheckBox isRead;
    //填充后台获取的证书列表，填入RecyclerView中
    private   List<CaBean> caList      = new ArrayList<>();
    /**
     * payPrice and certServiceId are filled from the fee reply in showData and, with invoice and
     * extraInfo, go into the PayData built on confirm; payPrice stays null until that reply
     * arrives.
     */
    public    String payPrice,extraInfo;
    private   String agreementKey;
    public    String userId;

    /**
     * Distinct from the base class's generic presenter field; showData compares reply types
     * against its feeCode, secondCode and caListCode.
     */
    private   PlatformPresenter certPresenter;
    public    String     platformCode;
    //发票
    public    OpenInvoiceListBean invoice;
    public String certServiceId;

    private void initCertRecycler() {
        // The adapter is built on caList itself, and showData refills that same list instance with
        // clear and addAll instead of assigning a new list.
        certAdapter = new AdapterPayCertificate1(caList);
        certRecycle.setLayoutManager(new LinearLayoutManager(context));
        certRecycle.setNestedScrollingEnabled(false);
        certRecycle.setAdapter(certAdapter);
    }

    @Subscribe (threadMode = ThreadMode.MAIN)
    public void InvoiceDeleteEvent(InvoiceDeleteEvent event) {
        // Clears the chosen invoice only when the deleted id, carried in event.success, matches
        // it; deleting a different invoice leaves the selection as is.
        if (invoice!=null&&StringUtils.isEqual(invoice.id, event.success)){
            invoice=null;
            tv_invoice.setText("");
        }
    }
    //发票
    @Subscribe (threadMode = ThreadMode.MAIN)
    public void InvoiceEvent(OpenInvoiceListBean invoice) {
        // Any OpenInvoiceListBean posted on the bus becomes the selected invoice, and its title
        // fills the invoice field that the pay button checks.
        this.invoice=invoice;
        tv_invoice.setText(invoice.getInvoiceTitleStr());
    }

    @Subscribe (threadMode = ThreadMode.MAIN)
    public void PaySueeccd(BaseEvent event) {
        // Fires on any event with success set, or on a PAY event even when success is false; e.g.
        // success=false with eventType PAY still calls onPaySuccess and finishes.
        if (event.success||event.eventType== BaseEvent.EventEnum.PAY){
            onPaySuccess();
            finish();
        }
    }
    public abstract void onPaySuccess();

    @Override
    public void showData(int type, Object object) {
        // A type matching none of the three presenter codes is ignored.
        if (type == certPresenter.feeCode) {
            CertificatePaymentFeeBean            item     = (CertificatePaymentFeeBean) object;
            CertificatePaymentFeeBean.TSServiceRulePersonBean personBean =item.tSServiceRulePerson;
            // Example: payServicePrice "80.00" and oldServicePrice "100.00" show ￥80.00, a
            // struck-through ￥100.00 and the hint; equal strings hide the old price row and the
            // hint.
            payPrice = personBean.payServicePrice;
            String oldServicePrice=personBean.oldServicePrice;
            certServiceId =personBean.id;
            ll_price.setVisibility(View.VISIBLE);
            personPrice.setText("￥" + payPrice);
            if (StringUtils.isEqual(payPrice,oldServicePrice)){
                ll_oldPrice.setVisibility(View.GONE);
                personPriceHint.setVisibility(View.GONE);
            }else {
                ll_oldPrice.setVisibility(View.VISIBLE);
                personPriceHint.setVisibility(View.VISIBLE);
                tv_oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                tv_oldPrice.getPaint().setAntiAlias(true);
                tv_oldPrice.setText("￥"+oldServicePrice);
            }
            // The large total reuses payPrice and replaces the ￥0.00 placeholder set in initData.
            certPrice.setText(Html.fromHtml("￥<big><big>" + payPrice + "</big></big>"));
        } else if (type == certPresenter.secondCode) {//提交支付后回带的结果
            PayResultBean payResult = (PayResultBean) object;
            // A null or empty isTrueString counts as failure; only the exact string "01" posts a
            // successful PayResultEvent.
            if (!TextUtils.isEmpty(payResult.isTrueString)&&payResult.isTrueString.equals("01")){
                //成功支付
                EventBus.getDefault().post(new PayResultEvent(true));
            }else {
                //失败支付
                EventBus.getDefault().post(new PayResultEvent(false));
            }
        }  else if (type == certPresenter.caListCode) {
            PlatformSupportCaListBean item = (PlatformSupportCaListBean) object;
            // Position 0 is selected after each refill, picking the first type by default; after
            // an empty reply the pay button still rejects the order through its caList.size()
            // check.
            caList.clear();
            caList.addAll(item.caTypeUserList);
            certAdapter.setSelectedPosition(0);
        }
    }

    @Override
    protected void initData() {
        // super.initData inflates the layout and binds views, so isRead, certPrice and certRecycle
        // are usable only after it returns; the isRegistered check keeps EventBus from rejecting a
        // second register of the same subscriber.
        super.initData();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        userId = PrefsUtil.getString(context, "sp_user_id");
        certPresenter = new PlatformPresenter(activity, this);
        initCertRecycler();
        agreementKey = "accept_agreement";
        // The checkbox starts from the stored agreement flag, and each change is written back
        // under agreementKey, which holds the same key.
        boolean isBuy= PrefsUtil.getBoolean(this,"accept_agreement");
        isRead.setChecked(isBuy);
        isRead.setOnCheckedChangeListener((buttonView, isChecked) -> saveAgreementState(buttonView, isChecked));
        certPrice.setText(Html.fromHtml("￥<big><big>0.00</big></big>"));

    }

    @Override
    protected void onDestroy() {
        // Unregisters before the parent's cleanup so the subscribed handlers stop receiving
        // events.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @OnClick ({R.id.but_for_pay, R.id.pay_platform, R.id.tv_invoice, R.id.clause})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.clause://跳转到证书注册协议
                Intent intent = new Intent(activity, PublicWebActivity.class);
                intent.putExtra("web_url","file:///android_asset/clause.html");
                intent.putExtra("web_title","电子认证服务协议");
                startActivity(intent);
                break;
            case R.id.pay_platform:
                Bundle bundle2 = new Bundle();
                bundle2.putString("PlatformCode", platformCode);
                openActivityWithBundle(PlatformUserListActivity.class, bundle2);
                break;
            case R.id.but_for_pay:
                // Checks run in this order and stop at the first failure: platform chosen, a
                // certificate listed and selected, invoice field non-empty, agreement ticked; only
                // then is the confirm dialog shown.
                if (StringUtils.isEmpty(platformCode)) {
                    showToastMessage("请选择需要支付的交易平台");
                    return;
                } else if (caList.size() == 0 || certAdapter.selectedPosition == -1) {
                    showToastMessage("请选择证书");
                    return;
                } else if (!TextViewUtil.checkNotEmpty(context, tv_invoice)) {
                    return;
                } else if (!isRead.isChecked()) {
                    showToast(R.string.read_notice_hint);
                    return;
                } else {
                    showConfirmDialog();
                }
                break;
            case R.id.tv_invoice:
                Bundle bundle = new Bundle ();
                bundle.putString("bundle_type", "PAY");
                // The current invoice's title, type and id are passed only if an invoice is
                // selected and isExist() holds.
                if (invoice!=null&&invoice.isExist()){
                    bundle.putString("bundle_invoice_title", invoice.invoiceTitle);
                    bundle.putString("bundle_invoice_type", invoice.invoiceType);
                    bundle.putString("bundle_invoice_id", invoice.id);
                }
                openActivityWithBundle(OpenInvoiceListActivity.class, bundle);
                break;
        }
    }

    public void submitCertRequest(String code) {
        // Both requests use the same platform code; the loading dialog gets an empty message, so
        // it shows R.string.loading, and movable true skips makeCancelable.
        certPresenter.loadPlatformCaList(code);
        showProgressDialogWithMessage("", true);
        certPresenter.loadAdmissionFee(userId, "", code);
    }

    public void showConfirmDialog() {
        // The dialog counts down 3 seconds; confirming packs platform, price, selected org and
        // algorithm types, service id, invoice and extraInfo into PayData and opens
        // PayPageActivity, while cancel does nothing.
        AcceptCountDownDialog dialog = new AcceptCountDownDialog(context);
        dialog.setTitleText("提示")
                .setHint("证书一经办理，不予退费。请仔细核对以下信息：")
                .setContent(getString(R.string.cert_tip))
                .setCountdownSeconds(3)
                .setListener(new AcceptCountDownDialog.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("bundle_object", new PayPageActivity.PayData(platformCode, payPrice, certAdapter.getSelectedOrgType(), certServiceId,invoice,certAdapter.getSelectedAlgorithmType(),
                                extraInfo));
                        openActivityWithBundle(PayPageActivity.class, bundle);
                    }

                    @Override
                    public void onCancel() {
                    }
                }).show();
    }

    private void saveAgreementState(CompoundButton buttonView, boolean isChecked) {
        // Persists every checkbox change so the next purchase screen opens with the same agreement
        // state.
        PrefsUtil.putBoolean(context, agreementKey, isChecked);
    }

    @Override
    protected int getLayoutId() {
        // Subclasses share this layout, so it must contain every id bound above plus
        // R.id.title_bar, which the base class requires.
        return R.layout.activity_buy_cert;
    }
}
