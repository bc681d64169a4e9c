/*
 * Requests the certificate list from the presenter and shows the returned org certificates in a
 * four-column grid. Each showOrgCerts call builds a new AdapterApplyCert and replaces the previous
 * adapter, so a later result fully replaces the earlier one.
 */
package com.garsator.expertsign.view.activity;

import app.contract.cert.CertListView;
import app.contract.cert.OrgCertView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.presenter.CertListPresenter;

import butterknife.BindView;

import com.garsator.expertsign.R;
import com.garsator.expertsign.app.bean.GetOrgCertBean;
import com.garsator.expertsign.base.activity.BaseActivity;
import com.garsator.expertsign.view.adapter.AdapterApplyCert;

import java.util.List;

public class MoreCertActivity extends BaseActivity<CertListView> implements OrgCertView {


    @BindView(R.id.recycler)
    RecyclerView recycler;


    @Override
    protected void initData() {
        super.initData();
        // The request is sent before the grid layout manager is set, and no adapter is attached
        // until showOrgCerts is called.
        presenter.getCertList();
        recycler.setLayoutManager(new GridLayoutManager(context, 4));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_more_cert;
    }

    @Override
    protected void initPresenter() {
        presenter = new CertListPresenter(activity, this);
    }

    @Override
    public void showOrgCerts(List<GetOrgCertBean> certs) {
        AdapterApplyCert adapter = new AdapterApplyCert(certs);
        recycler.setAdapter(adapter);
    }


}
