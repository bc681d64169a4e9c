/*
 * Shows the verification results held by the VerifyResultHolder singleton as a vertical list; the
 * page content comes from that holder, not from a load request.
 */
package com.garsator.expertsign.signfile.ui.activity;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lorvatix.mobile.pdfreader.signature.VerifySignatureResult;
import com.garsator.expertsign.base.activity.BaseListActivity;

import app.contract.cert.EmptyView;
import app.presenter.CertPresenter;
import v4.BaseAdapter;
import app.ui.adapter.VerifyResultAdapter;
import model.VerifyResultHolder;

import java.util.List;

/**
 * Read-only list of signature verification results taken from VerifyResultHolder, with paging and
 * pull-to-refresh both turned off.
 */
public class SFVerifyResultActivity extends BaseListActivity<Object, VerifySignatureResult>
        implements EmptyView {

    @Override
    public void initData() {
        super.initData();
        recyclerView.setLoadMoreEnabled(false);
        recyclerView.setPullRefreshEnabled(false);
        titleBar.setTitle("验章结果");
    }

    /**
     * Reads the holder on each page load. If it holds no list, onDataLoaded is not called. The
     * results list is assigned to items as is, so both refer to the same list object.
     */
    @Override
    protected void onPageLoad() {
        super.onPageLoad();
        List<VerifySignatureResult> results = VerifyResultHolder.getInstance().getResults();
        if (results != null) {
            items = results;
            onDataLoaded(results);
        }
    }

    @Override
    protected BaseAdapter<VerifySignatureResult> createAdapter() {
        return new VerifyResultAdapter(context);
    }

    @Override
    protected void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    @Override
    protected void initPresenter() {
        // The CertPresenter receives this activity as its EmptyView.
        presenter = new CertPresenter(activity, this);
    }
}
