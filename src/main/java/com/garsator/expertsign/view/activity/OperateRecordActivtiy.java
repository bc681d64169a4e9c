/*
 * Screen with four clickable text views laid out by activity_operate_record, all handled in one
 * click method, with a CaPresenter as its presenter.
 */
package com.garsator.expertsign.view.activity;

import app.contract.cert.PlainView;

import android.view.View;
import android.widget.TextView;

import app.presenter.CaPresenter;

import butterknife.BindView;
import butterknife.OnClick;

import com.garsator.expertsign.R;
import com.garsator.expertsign.base.activity.BaseActivity;

/**
 * 操作记录
 */
public class OperateRecordActivtiy extends BaseActivity<Object> implements PlainView {


    /**
     * These four views are bound by OperateRecordActivtiy_ViewBinding, which also sends their
     * clicks to onViewClicked.
     */
    @BindView(R.id.screen)
    TextView screen;
    @BindView(R.id.search)
    TextView search;
    @BindView(R.id.date)
    TextView date;
    @BindView(R.id.frequency)
    TextView frequency;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_operate_record;
    }

    @Override
    protected void initPresenter() {
        // The presenter receives this activity as its PlainView.
        presenter = new CaPresenter(activity,this);
    }

    @OnClick({R.id.screen, R.id.search, R.id.date, R.id.frequency})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.screen:
                break;
            case R.id.search:
                break;
            case R.id.date:
                break;
            case R.id.frequency:
                break;
        }
    }
}
