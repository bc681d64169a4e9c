/*
 * Shows the region list in a RecyclerView: initView asks the presenter to load it, showCountryList
 * fills the adapter, and a tap returns that row's CountryListBean as the "bundle_code" extra with
 * RESULT_OK and then finishes.
 */
package com.garsator.expertsign.view.activity;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.contract.cert.CountryListView;
import app.presenter.CountryListPresenter;

import com.garsator.expertsign.R;
import com.garsator.expertsign.app.bean.CountryListBean;
import com.garsator.expertsign.base.activity.BaseActivity;
import com.garsator.expertsign.view.adapter.CountryListAdapter;

import java.util.List;

/**
 * Lists the regions from the server; the tapped one goes back to the caller (request 10006) as
 * the Serializable extra "bundle_code".
 */
public class CountryListActivity extends BaseActivity<CountryListPresenter> implements CountryListView {
    private CountryListAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_country_list;
    }

    @Override
    protected void initPresenter() {
        presenter = new CountryListPresenter(activity, this);
    }

    @Override
    public void initView() {
        titleBar.setTitle("选择国家和地区");
        RecyclerView recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(context));
        adapter = new CountryListAdapter();
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            Intent data = new Intent();
            // The bean goes in as a Serializable; ChangePhoneActivity reads it back with
            // getSerializableExtra.
            data.putExtra("bundle_code", adapter.getItem(position));
            setResult(RESULT_OK, data);
            finish();
        });
        recycler.setAdapter(adapter);
        // Loading starts only after the adapter is attached, so showCountryList finds the adapter
        // set.
        presenter.onSimpleAction();
    }

    @Override
    public void showCountryList(List<CountryListBean> list) {
        // Replaces any rows shown before with the new list.
        adapter.setNewData(list);
    }

    public void showMessage(String message) {
        showToastMessage(message);
    }
}
