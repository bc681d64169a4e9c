/*
 * Lists the user's invoice titles and lets the user pick one, manage them, or choose no invoice,
 * reporting back to the caller through EventBus posts. initData reads the mode and the currently
 * chosen id from the intent extras. onPageLoad and every InvoiceDeleteEvent ask the presenter for
 * the titles of the user id stored under sp_user_id, and the result comes back through
 * showInvoiceRecords. Picking a title posts it, saves it through modifyInvoiceTitle and finishes.
 * Leaving by back or closePage posts the earlier chosen title again if it is still in the list.
 */
package com.garsator.expertsign.view.activity;

import app.contract.cert.InvoiceEmptyView;
import app.contract.cert.InvoiceTitleContract;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.OpenInvoiceAdapter;
import event.InvoiceDeleteEvent;
import app.presenter.InvoiceTitlePresenter;
import app.util.PrefsUtil;

import butterknife.BindView;
import butterknife.OnClick;

import com.garsator.expertsign.R;
import com.garsator.expertsign.app.bean.OpenInvoiceListBean;
import com.garsator.expertsign.base.activity.BaseListActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import v4.BaseAdapter;

/**
 * 发票抬头信息选择界面
 */
public class OpenInvoiceListActivity extends BaseListActivity<InvoiceTitleContract, OpenInvoiceListBean> implements InvoiceEmptyView,
        OpenInvoiceAdapter.InvoiceSelectListener {


    private String invoiceTitle = "";
    private String invoiceType = "";
    /**
     * Id of the title the caller currently has chosen; getExistBean matches the loaded items
     * against it.
     */
    private String invoiceId = "";
    /**
     * Mode from the bundle_type extra. MANAGE makes taps do nothing, and PAY shows the no-invoice
     * option and the information text. Any other value, including the default SELECT or null, lets
     * a tap choose a title.
     */
    private String bundleType = "SELECT";

    @BindView(R.id.no_open)
    LinearLayout no_open;
    @BindView(R.id.tv_information)
    TextView tvInformation;

    /**
     * Returns the loaded item whose id equals invoiceId after flagging it as existing. It returns
     * null when no id was passed, the list is empty or nothing matches. For example, with
     * invoiceId 7 and items with ids 3 and 7, the second item is flagged and returned.
     */
    private OpenInvoiceListBean getExistBean(){
        if (TextUtils.isEmpty(invoiceId)) return null;
        if (items.size() > 0) {
            for (OpenInvoiceListBean bean : items) {
                if (bean.id.equals(invoiceId)) {
                    bean.setExist(true);
                    return bean;
                }
            }
        }
        return null;
    }

    /**
     * 发票抬头管理界面点击item无效
     */
    @Override
    public void onInvoiceSelected(OpenInvoiceListBean bean) {
        // Outside MANAGE mode, the chosen bean is flagged, posted for the caller and saved through
        // the presenter with all its fields and the flag "01". The screen finishes right after
        // that call.
        if (!"MANAGE".equals(bundleType)) {
            bean.setExist(true);
            EventBus.getDefault().post(bean);
            presenter.modifyInvoiceTitle(
                    bean.id, bean.invoiceType, bean.invoiceTitle, bean.taxNumber
                    , bean.address, bean.telephoneNum, bean.bankName, bean.bankAccount, bean.email,"01");
            finish();
        }

    }

    @Override
    public void onInvoiceEmpty() {
        //无事发生
    }

    @Override
    public void onRightClick() {
        super.onRightClick();
        // The title action opens the add screen.
        context.startActivity(new Intent(context, AddInvoiceActivity.class));

    }

    @Override
    public void closePage() {
        // getExistBean runs twice here, searching and flagging again before the post; nothing is
        // posted if the earlier choice is no longer in the list.
        if (getExistBean()!=null) {
            EventBus.getDefault().post(getExistBean());
        }
        super.closePage();
    }

    @Override
    protected void initPresenter() {
        presenter = new InvoiceTitlePresenter(activity, this);
    }

    @Override
    public void initData() {
        super.initData();
        if (!EventBus.getDefault().isRegistered(context)) {
            EventBus.getDefault().register(this);
        }
        // Bundle.getString returns null for a missing key, and the equals checks below treat null
        // as neither PAY nor MANAGE.
        if (getIntent().getExtras() != null) {
            bundleType = getIntent().getExtras().getString("bundle_type");
            invoiceTitle = getIntent().getExtras().getString("bundle_invoice_title");
            invoiceType = getIntent().getExtras().getString("bundle_invoice_type");
            invoiceId = getIntent().getExtras().getString("bundle_invoice_id");
        }
        // The no-invoice option and its information text appear only in PAY mode.
        no_open.setVisibility("PAY".equals(bundleType)?View.VISIBLE:View.GONE);
        tvInformation.setVisibility("PAY".equals(bundleType)?View.VISIBLE:View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_open_invoice_list;
    }

    @Override
    protected BaseAdapter createAdapter() {
        OpenInvoiceAdapter adapter = new OpenInvoiceAdapter(context);
        adapter.setListener(this);
        return adapter;
    }

    @Override
    protected void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Titles are requested without a page index, so load-more is turned off.
        recyclerView.setLoadMoreEnabled(false);
    }

    @Override
    public void onBackPressed() {
        if (getExistBean()!=null) {
            EventBus.getDefault().post(getExistBean());
        }
        super.onBackPressed();
    }

    @OnClick
    public void onClick(View view) {
        if (view.getId() == R.id.no_open){
            // Posts a new, empty bean in place of a chosen title, then closes.
            EventBus.getDefault().post(new OpenInvoiceListBean());
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering stops InvoiceEvent from reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void showInvoiceRecords(List<OpenInvoiceListBean> inviceRecordBeans) {
        // The returned list replaces items outright, and getExistBean later searches it.
        this.items = inviceRecordBeans;
        onDataLoaded(items);
    }

    @Override
    protected void onPageLoad() {
        super.onPageLoad();
        this.presenter.loadInvoiceTitles(PrefsUtil.getString(this
                , "sp_user_id"));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void InvoiceEvent(InvoiceDeleteEvent event) {
        this.presenter.loadInvoiceTitles(PrefsUtil.getString(this
                , "sp_user_id"));
    }
}
