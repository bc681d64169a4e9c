/*
 * Lets the user view and replace AppConfig.httpUrl. initData puts the current value into the edit
 * box with the cursor at the end, and fills tvEgg with fixed text plus the installed version name
 * and code. The title bar's right action writes the trimmed input back to the static field and
 * closes the screen. The new value is held only in that static field; nothing here persists it.
 */
package com.garsator.expertsign.view.activity;

import app.contract.cert.EmptyView;

import android.widget.EditText;
import android.widget.TextView;

import app.presenter.CertPresenter;

import butterknife.BindView;

import com.blankj.utilcode.util.AppUtils;

import com.garsator.expertsign.R;
import com.garsator.expertsign.base.activity.BaseActivity;

import app.util.TextViewUtil;

import config.AppConfig;

/**
 * @Description: 项目配置
 */
public class AppConfigurationActivity extends BaseActivity<Object> implements EmptyView {

    @BindView(R.id.etHttpUrl)
    EditText etHttpUrl;
    @BindView(R.id.tvEgg)
    TextView tvEgg;

    @Override
    public void onTitleRightClick() {
        super.onTitleRightClick();
        // The trimmed text goes straight into the static field, so every later reader of
        // AppConfig.httpUrl in this process sees it.
        AppConfig.httpUrl = TextViewUtil.getTrimmedText(etHttpUrl);
        finish();
    }

    @Override
    protected void initData() {
        super.initData();
        etHttpUrl.setText(AppConfig.httpUrl);
        // Putting the cursor after the existing text means typing appends to the current URL.
        etHttpUrl.setSelection(etHttpUrl.getText().length());
        // The version name and code are read from the installed package; the rest is fixed text.
        StringBuffer buffer = new StringBuffer();
        buffer.append("\n更新地址：http://service.example/yyzxpt/");
        buffer.append("\n版本名：" + AppUtils.getAppVersionName());
        buffer.append("\n版本号：" + AppUtils.getAppVersionCode());
        buffer.append("\n包名：com.garsator.expertsign");
        tvEgg.setText(buffer.toString());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_app_configuration;
    }

    @Override
    protected void initPresenter() {
        // CertPresenter receives this activity as its EmptyView.
        presenter = new CertPresenter(activity, this);
    }

}
