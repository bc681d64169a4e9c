/*
 * Shows the installed app version and two links, user agreement and privacy policy, each opened in
 * PublicWebActivity with a URL built from AppConfig.pageBaseUrl plus a page name and a title
 * extra. Taps on the image raise clickCount. A long press opens AppConfigurationActivity only when
 * the count is exactly 5, and then resets the count. The generated AboutWeActivity_ViewBinding
 * attaches all of these handlers.
 */
package com.garsator.expertsign.view.activity;

import app.contract.cert.EmptyView;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.presenter.CertPresenter;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.garsator.expertsign.R;
import com.garsator.expertsign.base.activity.BaseActivity;

import com.blankj.utilcode.util.AppUtils;

/**
 * @Description: 关于我们
 */
public class AboutWeActivity extends BaseActivity<Object> implements EmptyView {

    /**
     * Taps on the image since the last long press. A sixth tap makes it 6, so the next long press
     * opens nothing and only resets the count to zero.
     */
    private int clickCount;

    @BindView(R.id.tvVersion)
    TextView tvVersion;
    @BindView(R.id.tvAgreement)
    TextView tvAgreement;
    @BindView(R.id.tvPrivacy)
    TextView tvPrivacy;

    @OnClick
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.tvAgreement:
                intent = new Intent(AboutWeActivity.this, PublicWebActivity.class);
                // The page is picked by appending a fixed file name to the configured base URL, so
                // changing pageBaseUrl moves both links together.
                intent.putExtra("web_url",
                        config.AppConfig.pageBaseUrl + "userLicenseExpert.html");
                intent.putExtra("web_title", "用户协议");
                startActivity(intent);
                break;
            case R.id.tvPrivacy:
                intent = new Intent(AboutWeActivity.this, PublicWebActivity.class);
                intent.putExtra("web_url",
                        config.AppConfig.pageBaseUrl + "policyExpert.html");
                intent.putExtra("web_title", "隐私政策");
                startActivity(intent);
                break;
            case R.id.img:
                clickCount++;
                break;
            default:
                break;
        }
    }

    @OnLongClick
    public boolean onImgLongClicked(View view) {
        // Five taps followed by a long press open the hidden configuration screen
        if (clickCount == 5) {
            openActivity(AppConfigurationActivity.class);
        }
        // The reset happens whether or not the screen opened, so a long press at 3 taps starts the
        // count over.
        clickCount = 0;
        // Returning true consumes the long press, so releasing the finger does not also deliver a
        // click that would bump clickCount.
        return true;
    }

    @Override
    protected void initData() {
        super.initData();
        // The version name is read from the installed package at runtime, not from a constant.
        tvVersion.setText("Version:" + AppUtils.getAppVersionName());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_about_we;
    }

    @Override
    protected void initPresenter() {
        presenter = new CertPresenter(activity, this);
    }

}
