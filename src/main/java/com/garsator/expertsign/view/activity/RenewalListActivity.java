/*
 * Lists platforms for the user in the BaseListActivity list under the title "可用平台". Each page load
 * asks CaPlatformPresenter for purchased platforms. The result comes back through onListLoaded,
 * and only type 100 is shown. Load-more is turned off, so the list is a single page that is
 * replaced on each load.
 */
package com.garsator.expertsign.view.activity;

import app.adapter.PlatformPayAdapter;

import androidx.recyclerview.widget.LinearLayoutManager;

import v4.BaseAdapter;

import com.garsator.expertsign.app.bean.SupportPlatformBean;
import com.garsator.expertsign.base.activity.BaseListActivity;

import java.util.List;

import app.presenter.CaPlatformPresenter;

public class RenewalListActivity extends BaseListActivity<CaPlatformPresenter, SupportPlatformBean> {

    private PlatformPayAdapter adapter2;

    @Override
    public void onListLoaded(int type, List data) {
        super.onListLoaded(type, data);
        // Other type codes only reach the base handling; only 100 changes the list.
        if (type == 100) {
            // Clearing first replaces the list, so a refresh does not append duplicates.
            items.clear();
            items.addAll(data);
            onDataLoaded(items);
        }
    }


    @Override
    public void initData() {
        super.initData();
        titleBar.setTitle("可用平台");
    }

    @Override
    protected void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // With load-more disabled, onPageLoad is only used for the single full load.
        recyclerView.setLoadMoreEnabled(false);

    }

    @Override
    protected void onPageLoad() {
        super.onPageLoad();
        presenter.loadPurchasedPlatforms();
    }

    @Override
    public void initView() {
        super.initView();

    }


    @Override
    protected BaseAdapter createAdapter() {
        // Kept in adapter2 as well as returned, so this class can reach the concrete
        // PlatformPayAdapter.
        adapter2 = new PlatformPayAdapter(context);
        return adapter2;
    }

    @Override
    protected void initPresenter() {
        presenter = new CaPlatformPresenter(activity, this);
    }


}
