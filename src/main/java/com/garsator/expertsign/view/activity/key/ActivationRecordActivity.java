/*
 * Paged list of the current user's activation-code records. onPageLoad asks the
 * ActivationPresenter for page pageIndex, fifteen rows at a time. onListLoaded passes the returned
 * rows to the base class, stores them in items and hands them to onDataLoaded.
 */
package com.garsator.expertsign.view.activity.key;

import app.contract.cert.ActivationCodePageView;
import app.contract.cert.BasicView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.presenter.ActivationPresenter;

import com.garsator.expertsign.app.bean.ActivationRecodeBean;
import com.garsator.expertsign.base.activity.BaseListActivity;

import java.util.List;

import adapter.ActivationRecordAdapter;

import v4.BaseAdapter;

import app.util.PrefsUtil;
import app.util.StringUtils;

public class ActivationRecordActivity extends BaseListActivity<ActivationCodePageView, ActivationRecodeBean> implements BasicView {

    /**
     * Same adapter instance that createAdapter returns to the base class.
     */
    private ActivationRecordAdapter adapter3;
    private String userId;
    @Override
    public void onListLoaded(int recordCount, List items) {
        super.onListLoaded(recordCount, items);
        this.items = items;
        onDataLoaded(items);
    }

    @Override
    public void initData() {
        super.initData();
        titleBar.setTitle("激活记录");

    }

    @Override
    protected void onPageLoad() {
        // The user id is read from preferences on the first page load and reused for later pages.
        if (StringUtils.isEmpty(userId))
            userId = PrefsUtil.getString(context, "sp_user_id");
        presenter.listActivationCodeManagementPages(userId, pageIndex, 15);
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected BaseAdapter createAdapter() {
        return adapter3 = new ActivationRecordAdapter(this);
    }

    @Override
    protected void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

    }

    @Override
    protected void initPresenter() {
        presenter = new ActivationPresenter(activity, this);
    }
}
