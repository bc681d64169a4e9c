/*
 * Payment page for a platform personal certificate, built on BaseBuyCaActivity. initView reads the
 * platform code and name from the launching extras, shows the name and calls submitCertRequest
 * with the code. Picking another platform through PlatformUserListActivity arrives as a
 * PlatformSelectedEvent and repeats those steps. A successful payment opens
 * BiddingAuthorizationActivity and closes this page.
 */
package com.garsator.expertsign.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import app.presenter.ViewOnlyPresenter;

import butterknife.BindView;
import butterknife.OnClick;

import com.garsator.expertsign.R;
import com.garsator.expertsign.app.bean.PlatformByUserIdBean;
import com.garsator.expertsign.base.activity.BaseBuyCaActivity;

import event.PlatformSelectedEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 平台个人用户证书申请支付页面
 */

public class PersonalCerPayActivity extends BaseBuyCaActivity<ViewOnlyPresenter> {

    @BindView(R.id.ll_platform)
    LinearLayout ll_platform;

    @Override
    protected void initData() {
        super.initData();
        // Makes the platform picker row visible on this page.
        ll_platform.setVisibility(View.VISIBLE);
    }

    @Override
    public void initView() {
        super.initView();
        Bundle bundle = getIntent().getExtras();
        // With no extras, nothing is submitted until a platform is picked.
        if (bundle != null) {
            platformCode = bundle.getString("bundle_code");
            payPlatform.setText(bundle.getString("bundle_name"));
            // extraInfo holds the platform name and is kept in step with the shown name here and
            // in setPlatform.
            extraInfo = bundle.getString("bundle_name");
            submitCertRequest(platformCode);
        }
    }

    @OnClick
    public void onSelPlatform(View view) {
        switch (view.getId()) {
            case R.id.rl_platform:
                Bundle mPlatform = new Bundle();
                // The current platformCode goes to the picker under the key "PlatformCode".
                mPlatform.putString("PlatformCode", platformCode);
                openActivityWithBundle(PlatformUserListActivity.class, mPlatform);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setPlatform(PlatformSelectedEvent platformEvent) {
        PlatformByUserIdBean platform = platformEvent.platform;
        // The code and name are both replaced before the request is sent again, so the request
        // matches the shown platform.
        platformCode = platform.platformCode;
        extraInfo = platform.platformName;
        payPlatform.setText(platform.platformName);
        submitCertRequest(platformCode);
    }

    @Override
    protected void initPresenter() {
        presenter = new ViewOnlyPresenter(activity, this);
    }

    @Override
    public void onPaySuccess() {
        openActivityAndFinish(BiddingAuthorizationActivity.class, true);
    }
}
