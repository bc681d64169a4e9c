/*
 * Lets the user buy a certificate from the CA passed in the intent. It loads that CA's price, then
 * the platforms priced for it, and lets the user choose either one platform's service price or the
 * full certificate price before paying. initData must store caBean before initView asks the
 * presenter for the price. The price result (id 1) in onResult then triggers the platform load,
 * whose list arrives in onListLoaded. payPrice, platformCode and platformName are written both by
 * the platform callback and by the check-all click, and whichever ran last decides them. Invoice
 * choice and payment completion arrive as EventBus events, and the pay click hands the collected
 * state to PayCaActivity.
 */
package com.garsator.expertsign.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garsator.expertsign.R;
import com.garsator.expertsign.app.bean.CaBean;
import com.garsator.expertsign.app.bean.CaPriceBean;
import com.garsator.expertsign.app.bean.OpenInvoiceListBean;
import com.garsator.expertsign.app.bean.PlatformPriceBean;
import com.garsator.expertsign.app.event.BaseEvent;
import com.garsator.expertsign.app.widget.RoundAngleImageView;
import com.garsator.expertsign.base.activity.BaseActivity;
import com.garsator.expertsign.view.adapter.AdapterPayPlatform;

import java.util.List;

import event.InvoiceDeleteEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.presenter.CaPricePresenter;

import app.util.ImageLoader;
import app.util.PrefsUtil;
import app.util.PriceUtils;
import app.util.StringUtils;
import app.util.TextViewUtil;

public class BuyCaActivity extends BaseActivity<CaPricePresenter> {

    @BindView(R.id.img_logo)
    RoundAngleImageView img_logo;
    @BindView(R.id.tv_ca_name)
    TextView tv_ca_name;
    @BindView(R.id.tv_price2)
    TextView tv_price;
    @BindView(R.id.platformRecycle)
    RecyclerView platformRecycle;
    @BindView(R.id.ll_platformList)
    LinearLayout ll_platformList;
    @BindView(R.id.isRead)
    CheckBox isRead;
    @BindView(R.id.ll_invoice)
    TextView tv_invoice;
    @BindView(R.id.certPrice)
    TextView certPrice;
    @BindView(R.id.img_sel)
    ImageView img_sel;

    /**
     * True only while the full-price option is chosen. The check-all click flips it, and
     * selectPlatform sets it back to false.
     */
    private boolean platformSelected;
    /**
     * Amount as a decimal string, "0.00" when nothing is chosen. The pay click parses it and stops
     * at values at or below zero.
     */
    private String payPrice;
    /**
     * Set only by selectPlatform with a row. The check-all path clears them, so PayData then
     * carries nulls.
     */
    private String platformCode, platformName;
    private AdapterPayPlatform platformAdapter;
    private CaBean caBean;
    private CaPriceBean caPrice;
    /**
     * Set by InvoiceEvent and cleared by InvoiceDeleteEvent. Its title and type go to the invoice
     * list only when isExist() holds.
     */
    public OpenInvoiceListBean selectedInvoice = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_buy_ca;
    }

    /**
     * Callback from the platform adapter. Choosing a row resets the check-all icon and flag here,
     * and the check-all click clears the adapter selection in turn, so only one of the two options
     * is active at a time. A null entity resets the amount to "0.00" and clears the code and name.
     */
    private void selectPlatform(PlatformPriceBean entity) {
        if (entity == null) {
            payPrice = "0.00";
            platformCode = null;
            platformName = null;
        } else {
            payPrice = entity.payServicePrice;
            platformCode = entity.platformCode;
            platformName = entity.platformName;
        }
        img_sel.setImageResource(R.mipmap.ic_select_not);
        platformSelected = false;
        // Wraps the amount in two big tags so the number shows larger than the currency sign; for
        // example "12.50" renders as ￥ followed by a larger 12.50.
        certPrice.setText(Html.fromHtml("￥<big><big>" + payPrice + "</big></big>"));
    }

    @Override
    public void onListLoaded(int id, List items) {
        super.onListLoaded(id, items);
        // An empty list hides the whole platform section and leaves platformAdapter null, which
        // the check-all click tests before using it.
        if (items.size() <= 0) {
            ll_platformList.setVisibility(View.GONE);
            return;
        }
        ll_platformList.setVisibility(View.VISIBLE);
        platformAdapter = new AdapterPayPlatform(items, platformBean -> selectPlatform(platformBean));
        platformRecycle.setLayoutManager(new LinearLayoutManager(context));
        // Nested scrolling is turned off so the list moves with its scrolling parent instead of
        // scrolling on its own.
        platformRecycle.setNestedScrollingEnabled(false);
        platformRecycle.setAdapter(platformAdapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void InvoiceDeleteEvent(InvoiceDeleteEvent entity) {
        // Only the invoice whose id equals the event's success value is cleared. Emptying the
        // field means the pay click will stop again until a new invoice is chosen.
        if (selectedInvoice != null && StringUtils.isEqual(selectedInvoice.id, entity.success)) {
            selectedInvoice = null;
            tv_invoice.setText("");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void InvoiceEvent(OpenInvoiceListBean entity) {
        // Any OpenInvoiceListBean posted on the bus becomes the chosen invoice. Its title fills
        // the field that the pay click requires to be non-empty.
        selectedInvoice = entity;
        tv_invoice.setText(entity.getInvoiceTitleStr());
    }

    @Override
    protected void initData() {
        super.initData();
        // The guard avoids a second registration, which EventBus rejects by throwing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The intent must carry a CaBean under "bundle_object", because initView and the platform
        // load read its caOrgType and algorithmType.
        caBean = (CaBean) getIntent().getExtras().getSerializable("bundle_object");
        tv_ca_name.setText(caBean.caOrgName);
        // An algorithmType of "00" shows the SM2 icon. Any other value shows the RSA icon.
        tv_ca_name.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,
                StringUtils.isEqual(caBean.algorithmType, "00") ? R.mipmap.ic_sm2 : R.mipmap.ic_rsa, 0);
        ImageLoader.loadWithPlaceholder(context, caBean.caLogoDownUrl, R.mipmap.img_default, img_logo);
        // The box starts from the stored preference, and every change is written back through
        // saveAgreement, so acceptance carries over to later visits.
        isRead.setChecked(PrefsUtil.getBoolean(this, "accept_agreement"));
        isRead.setOnCheckedChangeListener((buttonView, isChecked) -> saveAgreement("accept_agreement", buttonView, isChecked));
    }

    @Override
    protected void onDestroy() {
        // Matches the registration in initData, so the destroyed screen stops receiving invoice
        // and payment events.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onResult(int id, Object entity) {
        super.onResult(id, entity);
        switch (id) {
            case 1:
                // Result id 1 is the certificate price. The amount is reset to "0.00" so nothing
                // is payable until the user chooses. The purchased platforms are requested only
                // after this, with the same org type plus the algorithm, and come back through
                // onListLoaded.
                caPrice = (CaPriceBean) entity;
                tv_price.setText(caPrice.getPrice());
                payPrice = "0.00";
                certPrice.setText(Html.fromHtml("￥<big><big>" + payPrice + "</big></big>"));
                showProgressDialogWithMessage("获取相关平台价格", true);
                presenter.loadPurchasedPlatforms(caBean.caOrgType, caBean.algorithmType);
                break;
        }
    }

    @Override
    public void initView() {
        super.initView();
        showProgressDialogWithMessage("正在获取证书价格", true);
        // Reads caBean, so initData must have run first.
        presenter.loadCaPrice(caBean.caOrgType);
    }

    @OnClick
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_clause:
                Intent intent = new Intent(activity, PublicWebActivity.class);
                intent.putExtra("web_url", "file:///android_asset/clause.html");
                intent.putExtra("web_title", "电子认证服务协议");
                startActivity(intent);
                break;
            case R.id.ll_checkAll:
                platformSelected = !platformSelected;
                img_sel.setImageResource(platformSelected ? R.mipmap.ic_select : R.mipmap.ic_select_not);
                if (platformAdapter != null) {
                    // -1 clears any highlighted platform row, so the full price and a platform
                    // price are never both chosen.
                    platformAdapter.setSelectedPosition(-1);
                }
                // Choosing uses the certificate's current price. Unchoosing drops back to "0.00",
                // which the pay click refuses.
                payPrice = platformSelected ? caPrice.getCurrentPrice() : "0.00";
                platformCode = null;
                platformName = null;
                certPrice.setText(Html.fromHtml("￥<big><big>" + payPrice + "</big></big>"));
                break;
            case R.id.ll_invoice:
                Bundle bundle = new Bundle();
                bundle.putString("bundle_type", "PAY");
                if (selectedInvoice != null && selectedInvoice.isExist()) {
                    bundle.putString("bundle_invoice_title", selectedInvoice.invoiceTitle);
                    bundle.putString("bundle_invoice_type", selectedInvoice.invoiceType);
                }
                openActivityWithBundle(OpenInvoiceListActivity.class, bundle);
                break;
            case R.id.tv_pay:
                // The checks run in this order: a positive amount, a filled invoice field, then
                // the accepted agreement. The first one that fails shows its message and stops.
                if (PriceUtils.toDouble(payPrice) <= 0) {
                    showToastMessage("请选择支付信息");
                    return;
                }
                if (!TextViewUtil.checkNotEmpty(context, tv_invoice)) {
                    return;
                }
                if (!isRead.isChecked()) {
                    showToast(R.string.plz_accept_agreement);
                    return;
                }
                goToPay();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void PaySueeccd(BaseEvent entity) {
        // Closes this screen on any successful BaseEvent, and on any PAY event even when success
        // is false.
        if (entity.success || entity.eventType == BaseEvent.EventEnum.PAY) {
            finish();
        }
    }

    public void goToPay() {
        Bundle bundle = new Bundle();
        // platformCode and platformName are null here when the full-price option was used.
        bundle.putSerializable("bundle_object",
                new PayCaActivity.PayData(platformCode, payPrice, caBean, selectedInvoice, "1", platformName));
        openActivityWithBundle(PayCaActivity.class, bundle);
    }

    private void saveAgreement(String key, CompoundButton buttonView, boolean isChecked) {
        // buttonView is unused; only the key and the new checked state are stored.
        PrefsUtil.putBoolean(context, key, isChecked);
    }

    @Override
    protected void initPresenter() {
        presenter = new CaPricePresenter(this, this);
    }
}
