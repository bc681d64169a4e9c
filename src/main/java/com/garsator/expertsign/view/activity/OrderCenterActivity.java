/*
 * Shows the user's orders in a paged list with the total amount above it, loading pages of 15
 * through OrderListPresenter for the user id stored under sp_user_id. onPageLoad and each
 * RefreshOrderEvent request the current pageIndex, and the presenter answers through
 * showOrderCenter. The title action opens the invoice title list in MANAGE mode. The activity
 * registers on EventBus in initData and unregisters in onDestroy.
 */
package com.garsator.expertsign.view.activity;

import app.contract.cert.ActivationCodeQueryView;
import app.contract.cert.OrderCenterView;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.InvoiceOrderAdapter;
import app.presenter.OrderListPresenter;
import app.util.PrefsUtil;
import app.util.WebNavigator;

import butterknife.BindView;

import com.garsator.expertsign.R;
import com.garsator.expertsign.app.bean.OrderCenterBean;
import com.garsator.expertsign.app.bean.RefreshOrderEvent;
import com.garsator.expertsign.base.activity.BaseListActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import v4.BaseAdapter;

public class OrderCenterActivity extends BaseListActivity<ActivationCodeQueryView,
        OrderCenterBean.TSOrderListBean> implements OrderCenterView {
    @BindView(R.id.tv_money)
    TextView mTvMoney;

    @Override
    public void onRightClick() {
        // The title action opens the invoice title list in MANAGE mode, where tapping a title does
        // nothing.
        super.onRightClick();
        Bundle bundle = new Bundle();
        bundle.putString("bundle_type", "MANAGE");
        WebNavigator.getInstance().launchActivityNewTask(
                context, OpenInvoiceListActivity.class, bundle);
    }

    @Override
    public void showOrderCenter(OrderCenterBean bean) {
        // The total is placed into the order_total_amount string and parsed as HTML, so the
        // resource can style the figure.
        mTvMoney.setText(Html.fromHtml(
                context.getString(R.string.order_total_amount, bean.getTotalAmount())));
        // Replaces items with the orders of this response before handing them to the list base.
        this.items = bean.tSOrderList;
        onDataLoaded(items);
    }

    @Override
    protected void initPresenter() {
        presenter = new OrderListPresenter(activity, this);
    }

    @Override
    public void initData() {
        super.initData();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(RefreshOrderEvent event) {
        presenter.onQueryResult(PrefsUtil.getString(this,
                "sp_user_id"), pageIndex, 15);
    }

    @Override
    protected void onPageLoad() {
        super.onPageLoad();
        // 15 is the page size sent with every request.
        presenter.onQueryResult(PrefsUtil.getString(this,
                "sp_user_id"), pageIndex, 15);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_center;
    }

    @Override
    protected BaseAdapter createAdapter() {
        return new InvoiceOrderAdapter(context);
    }

    @Override
    protected void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(manager);
    }
}
