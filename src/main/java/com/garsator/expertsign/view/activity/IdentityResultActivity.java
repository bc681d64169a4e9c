/*
 * Shows a result screen whose single button, finsh, closes the activity. It carries no data and
 * installs a StubPresenter as its presenter.
 */
package com.garsator.expertsign.view.activity;

import android.view.View;
import android.widget.Button;

import app.contract.cert.EmptyView;

import app.presenter.StubPresenter;

import butterknife.BindView;
import butterknife.OnClick;

import com.garsator.expertsign.R;
import com.garsator.expertsign.base.activity.BaseActivity;

public class IdentityResultActivity extends BaseActivity implements EmptyView {
    @BindView(R.id.finsh)
    Button finsh;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_identity_result;
    }

    @OnClick(R.id.finsh)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.finsh:
                finish();
                break;
        }
    }

    @Override
    protected void initPresenter() {
        presenter = new StubPresenter(activity, this);
    }

}
