/*
 * Screen for buying a personal certificate. The presenter loads CA prices into SFPayCaListAdapter,
 * the first entry is preselected and its current price is shown, and tapping a row moves the
 * selection and refreshes the price. Before PayCaActivity opens, the pay button checks that an
 * entry is selected, that an invoice title is filled in, that the agreement box is ticked and that
 * the price is above zero. It passes the chosen CA's org type and algorithm type, the price and
 * the invoice. EventBus delivers the invoice chosen on the invoice list screen, and a payment
 * event closes this screen.
 */
package com.garsator.expertsign.signfile.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garsator.expertsign.R;
import com.garsator.expertsign.app.bean.CaBean;
import com.garsator.expertsign.app.bean.CaPriceBean;
import com.garsator.expertsign.app.bean.OpenInvoiceListBean;
import com.garsator.expertsign.app.event.BaseEvent;
import com.garsator.expertsign.app.widget.TitleBar;
import com.garsator.expertsign.base.activity.BaseActivity;
import com.garsator.expertsign.signfile.adapter.SFPayCaListAdapter;
import com.garsator.expertsign.view.activity.OpenInvoiceListActivity;
import com.garsator.expertsign.view.activity.PayCaActivity;
import com.garsator.expertsign.view.activity.PublicWebActivity;

import contract.BuyCaPresenter;
import contract.BuyCaView;
import app.pdf.presenter.CaPricePresenter;
import app.util.PriceUtils;
import app.util.PrefsUtil;
import app.util.TextViewUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SFBuyCaActivity extends BaseActivity<BuyCaPresenter>
        implements BuyCaView {

    @BindView(R.id.mTitleBar)
    TitleBar mTitleBar;
    @BindView(R.id.cert_recycle)
    RecyclerView certRecycle;
    @BindView(R.id.tv_invoice)
    TextView tvInvoice;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.tv_is_read)
    CheckBox tvIsRead;
    @BindView(R.id.tv_clause)
    TextView tvClause;
    @BindView(R.id.ll_agreement)
    LinearLayout llAgreement;
    @BindView(R.id.cert_price)
    TextView certPrice;
    @BindView(R.id.pay_btn)
    TextView payBtn;
    @BindView(R.id.pay_layout)
    LinearLayout payLayout;

    public SFPayCaListAdapter certAdapter;

    /**
     * Current price of the selected entry as text, set by updatePrice and parsed by PriceUtils
     * before payment.
     */
    public String price;
    /**
     * Invoice received through InvoiceEvent. It stays null until one arrives and is put into the
     * payment data as it stands.
     */
    private OpenInvoiceListBean invoice;
    /**
     * Preference key under which the agreement checkbox state is kept between visits.
     */
    private String agreementKey;


    private void startPay() {
        // onViewClicked has already checked that the list is non-empty and selectedPosition is not
        // negative; the amount sent is the price field, not re-read from this bean.
        CaPriceBean bean = certAdapter.getData().get(certAdapter.selectedPosition);
        Bundle bundle = new Bundle();
        CaBean caBean = new CaBean();
        caBean.caOrgType = bean.getCaOrgType();
        caBean.algorithmType = bean.getAlgorithmType();
        // Only the org type and algorithm type are copied onto a fresh CaBean; the other PayData
        // arguments are fixed values at this call.
        bundle.putSerializable("bundle_object", new PayCaActivity.PayData(null, price, caBean, invoice, "2", null));
        openActivityWithBundle(PayCaActivity.class, bundle);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void InvoiceEvent(OpenInvoiceListBean openInvoiceListBean) {
        invoice = openInvoiceListBean;
        tvInvoice.setText(openInvoiceListBean.getInvoiceTitleStr());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void PaySueeccd(BaseEvent event) {
        // Closes on any successful event and on any PAY event, whatever its success flag.
        if (event.success || event.eventType == BaseEvent.EventEnum.PAY) {
            finish();
        }
    }

    @Override
    public void onCaPriceList(List<CaPriceBean> list) {
        certAdapter.setNewData(list);
        // Selection is set to 0 before the emptiness check, so an empty list still holds position
        // 0; updatePrice runs only when an entry exists to read.
        certAdapter.setSelectedPosition(0);
        if (!certAdapter.getData().isEmpty()) {
            updatePrice();
        }
    }

    private void setupCertList() {
        certAdapter = new SFPayCaListAdapter();
        certRecycle.setLayoutManager(new LinearLayoutManager(context));
        // With nested scrolling off, the list moves with the surrounding ScrollView instead of
        // scrolling on its own.
        certRecycle.setNestedScrollingEnabled(false);
        certRecycle.setAdapter(certAdapter);
    }

    @Override
    public void initView() {
        super.initView();
        // The prices come back through onCaPriceList.
        presenter.loadCaPrices();
    }

    @Override
    protected void initListener() {
        super.initListener();
        certAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // The field is written directly and the whole list redrawn, so the previous row
                // loses its check mark.
                SFBuyCaActivity.this.certAdapter.selectedPosition = i;
                SFBuyCaActivity.this.certAdapter.notifyDataSetChanged();
                updatePrice();
            }
        });
    }

    private void updatePrice() {
        // The total uses getCurrentPrice, while each row shows getPrice.
        price = certAdapter.getData().get(certAdapter.selectedPosition).getCurrentPrice();
        // The doubled big tags enlarge the amount against the currency sign; for example "99.00"
        // renders as a normal ￥ followed by a larger 99.00.
        certPrice.setText(Html.fromHtml("￥<big><big>" + price + "</big></big>"));
    }

    @Override
    protected void initData() {
        super.initData();
        // The guard avoids a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        agreementKey = "accept_agreement";
        // The saved state is restored before the listener is attached, so restoring it does not
        // write it back.
        tvIsRead.setChecked(PrefsUtil.getBoolean(this, agreementKey));
        tvIsRead.setOnCheckedChangeListener((buttonView,isChecked)->saveAgreementState(buttonView, isChecked));
        // Zero placeholder shown until prices arrive.
        certPrice.setText(Html.fromHtml("￥<big><big>0.00</big></big>"));
        // initListener attaches its click listener to certAdapter, so the adapter must exist
        // first.
        setupCertList();
        mTitleBar.setTitle("个人证书");
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(SFBuyCaActivity.this);
        super.onDestroy();
    }

    @Override
    protected void initPresenter() {
        presenter = new CaPricePresenter(activity, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sf_buy_ca;
    }

    @OnClick({R.id.tv_invoice, R.id.tv_clause, R.id.pay_btn})
    public void onViewClicked(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.pay_btn:
                // The checks run in order and each one stops at the first failure; the empty-list
                // test comes first, so position 0 on an empty list never reaches startPay.
                if (certAdapter.getData().size() == 0 || certAdapter.selectedPosition < 0) {
                    showToastMessage("请选择证书");
                    return;
                }
                // An empty invoice field stops payment here.
                if (!TextViewUtil.checkNotEmpty(context, tvInvoice)) {
                    return;
                }

                if (!tvIsRead.isChecked()){
                    showToast(R.string.toast_accept_agreement);
                    return;
                }
                // The price text is parsed, so for example "0.00" gives 0 and the order is
                // refused.
                if (PriceUtils.toDouble(price)<=0){
                    showToastMessage("订单金额异常，请重试");
                    return;
                }
                startPay();
                break;
            // 选择发票
            case R.id.tv_invoice:
                bundle.putString("bundle_type", "PAY");
                // The current title and type are sent to the list screen only for an invoice that
                // reports it exists.
                if (invoice != null && invoice.isExist()) {
                    bundle.putString("bundle_invoice_title", invoice.invoiceTitle);
                    bundle.putString("bundle_invoice_type", invoice.invoiceType);
                }
                openActivityWithBundle(OpenInvoiceListActivity.class, bundle);
                break;

            case R.id.tv_clause:
                Intent intent = new Intent(activity, PublicWebActivity.class);
                // The agreement is a page bundled in the app's assets.
                intent.putExtra("web_url", "file:///android_asset/clause.html");
                intent.putExtra("web_title", "电子认证服务协议");
                startActivity(intent);
                break;
        }
    }

    /**
     * Stores every tick or untick at once, so the next visit restores it in initData.
     */
    private void saveAgreementState(CompoundButton buttonView, boolean isChecked) {
        PrefsUtil.putBoolean(context, agreementKey,
                isChecked);
    }

}
