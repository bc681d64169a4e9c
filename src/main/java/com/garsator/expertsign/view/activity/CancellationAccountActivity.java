/*
 * Account-cancellation screen that shows its layout, gives CertPresenter this activity as its
 * view, and opens ImportantHintActivity when the button bound in the view binding below is
 * clicked.
 */
package com.garsator.expertsign.view.activity;

import app.contract.cert.EmptyView;

import app.presenter.CertPresenter;

import butterknife.OnClick;

import com.garsator.expertsign.R;
import com.garsator.expertsign.base.activity.BaseActivity;

public class CancellationAccountActivity extends BaseActivity<Object> implements EmptyView {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_cancellation_account;
    }

    @Override
    protected void initPresenter() {
        // The presenter receives this activity as its EmptyView.
        presenter = new CertPresenter(activity, this);
    }


    @OnClick()
    public void onViewClicked()  {
        // Reached through the tv_next click wired by CancellationAccountActivity_ViewBinding.
        openActivity(ImportantHintActivity.class);
    }

}
