/*
 * Shows authorized platforms in one list without paging. initData reads orgId and bundle_type from
 * the intent extras before base initialization. The title then depends on bundleType: 1 gives
 * "已认证平台" (certified platforms), and anything else gives "已交易的平台" (traded platforms). Each page
 * load requests the full list, and showAuthorizedPlatforms replaces items.
 */
package com.garsator.expertsign.view.activity;

import app.contract.cert.AuthPlatformView;
import app.contract.cert.AuthorizedPlatformView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.presenter.AuthorizedPlatformPresenter;

import butterknife.BindView;

import com.garsator.expertsign.R;
import com.garsator.expertsign.app.bean.AuthorizedPlatformBean;
import com.garsator.expertsign.app.widget.TitleBar;
import com.garsator.expertsign.base.activity.BaseListActivity;

import java.util.List;

import app.adapter.AuthorizedPlatformAdapter;

import v4.BaseAdapter;

public class NetPlatformActivity extends BaseListActivity<AuthPlatformView, AuthorizedPlatformBean> implements AuthorizedPlatformView {

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    private String orgId;
    /**
     * Stays 1 when the intent has no extras. When extras exist but lack "bundle_type",
     * Bundle.getInt returns 0, so the traded-platforms title is shown.
     */
    private int bundleType = 1;

    @Override
    public void showAuthorizedPlatforms(List<AuthorizedPlatformBean> items) {
        this.items = items;
        onDataLoaded(items);
    }

    @Override
    public void initData() {
        // The extras are read before super.initData so the fields are set before base
        // initialization runs.
        if (getIntent().getExtras() != null) {
            orgId = getIntent().getExtras().getString("orgId");
            bundleType = getIntent().getExtras().getInt("bundle_type");
        }
        super.initData();
        mTitleBar.setTitle(bundleType == 1 ? "已认证平台" : "已交易的平台");
    }

    @Override
    protected void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setLoadMoreEnabled(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_net_platform;
    }

    @Override
    protected BaseAdapter createAdapter() {
        return new AuthorizedPlatformAdapter(NetPlatformActivity.this);
    }

    @Override
    protected void initPresenter() {
        presenter = new AuthorizedPlatformPresenter(activity, this);
    }

    @Override
    protected void onPageLoad() {
        // No paging arguments are passed, so pageIndex has no effect on the request.
        presenter.getAuthorizedPlatformList();
    }
}
