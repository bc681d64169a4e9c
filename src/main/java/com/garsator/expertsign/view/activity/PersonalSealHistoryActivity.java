/*
 * Paged list of personal seal records, built on BaseListActivity. Each onPageLoad asks the
 * presenter for the current pageIndex with a page size of 15. showSignImages stores the returned
 * list as items and hands it to onDataLoaded, and SignImageAdapter draws the rows in a vertical
 * LinearLayoutManager.
 */
package com.garsator.expertsign.view.activity;

import app.contract.cert.SignImageHistoryView;
import app.contract.cert.SignImageListView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.presenter.SignImageHistoryPresenter;

import com.garsator.expertsign.R;
import com.garsator.expertsign.app.bean.SignImageBean;
import com.garsator.expertsign.base.activity.BaseListActivity;

import java.util.List;

import app.adapter.SignImageAdapter;

import v4.BaseAdapter;

/**
 * 个人印章作废记录
 */

public class PersonalSealHistoryActivity extends BaseListActivity<SignImageHistoryView, SignImageBean> implements SignImageListView {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_compose_person_list;
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    protected void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    @Override
    protected BaseAdapter<SignImageBean> createAdapter() {
        return new SignImageAdapter(this);
    }

    @Override
    protected void onPageLoad() {
        super.onPageLoad();
        // The page size is fixed at 15; pageIndex comes from BaseListActivity.
        presenter.listSignImageHistory(pageIndex, 15);
    }

    @Override
    public void showSignImages(List<SignImageBean> signImages) {
        // items is replaced by only the latest page before onDataLoaded runs.
        this.items = signImages;
        onDataLoaded(signImages);
    }

    @Override
    protected void initPresenter() {
        presenter = new SignImageHistoryPresenter(this, this);
    }

}
