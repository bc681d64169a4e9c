/*
 * Lists supported CA types in one list without paging. Each page load reads the "ORG" extra to
 * choose an org type and asks the presenter for all CA types for the stored user id. showCaList
 * replaces items and hands them to the base list's onDataLoaded.
 */
package com.garsator.expertsign.view.activity;

import app.contract.cert.CaListView;
import app.contract.cert.CaTypeView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.presenter.CaTypePresenter;

import app.adapter.SupportedCaAdapter;

import app.util.PrefsUtil;

import com.garsator.expertsign.R;
import com.garsator.expertsign.app.bean.CaBean;
import com.garsator.expertsign.base.activity.BaseListActivity;

import java.util.List;

import v4.BaseAdapter;

public class MoreCertificatesActivity extends BaseListActivity<CaTypeView, CaBean> implements CaListView {

    private String orgType;

    @Override
    public void showCaList(List<CaBean> caList) {
        this.items = caList;
        onDataLoaded(caList);
    }

    @Override
    protected void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Load-more is off, so the whole list comes from one request.
        recyclerView.setLoadMoreEnabled(false);
    }

    @Override
    protected void onPageLoad() {
        super.onPageLoad();
        // The launching intent must carry extras with an "ORG" string. The value "ORG" maps to
        // "00" and any other string maps to "01".
        orgType = getIntent().getExtras().getString("ORG").equals("ORG") ? "00" : "01";
        presenter.getAllCaTypeList(PrefsUtil.getString(this, "sp_user_id"), orgType);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_more_on_support;
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    protected BaseAdapter createAdapter() {
        return new SupportedCaAdapter(context);
    }

    @Override
    protected void initPresenter() {
        presenter = new CaTypePresenter(activity, this);
    }

}
