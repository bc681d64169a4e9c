/*
 * Shows a policy's title and content taken from the "title" and "content" intent extras. Tapping
 * share or download only shows the not-supported message.
 */
package com.garsator.expertsign.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garsator.expertsign.R;
import com.garsator.expertsign.base.activity.BaseActivity;

import app.contract.cert.EmptyView;

import app.presenter.CertPresenter;

public class PolicyActivity extends BaseActivity implements EmptyView {


    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.share)
    TextView share;
    @BindView(R.id.download)
    TextView download;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_policy;
    }

    @Override
    public void initView() {
        // A missing extra gives null text.
        title.setText(getIntent().getStringExtra("title"));
        content.setText(getIntent().getStringExtra("content"));
    }



    @OnClick({R.id.download, R.id.share})
    public void onViewClicked(View view) {
        // Both buttons currently show the same not-supported message.
        switch (view.getId()) {
            case R.id.share:
                showMessageRes(R.string.not_supported_yet);
                break;
            case R.id.download:
                showMessageRes(R.string.not_supported_yet);

                break;
        }
    }

    @Override
    protected void initPresenter() {
        // CertPresenter gets this activity as its EmptyView.
        presenter=new CertPresenter(activity,this);
    }
}
