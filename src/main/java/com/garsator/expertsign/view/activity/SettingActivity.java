/*
 * Shows the installed version name and sends four settings rows to other screens or to an update
 * check. initData reads the version, writes it into the bound versionName view and creates the
 * UpdateChecker, which onClick later uses for the update row. Failures from the checker come back
 * to showUpdateError, which picks a message by error code. The UserCertView callbacks are
 * implemented but do nothing.
 */
package com.garsator.expertsign.view.activity;

import app.contract.cert.SignFileView;
import app.contract.cert.UserCertView;

import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.presenter.AccountPresenter2;

import butterknife.BindView;
import butterknife.OnClick;

import com.garsator.expertsign.R;
import com.garsator.expertsign.app.application.App;
import com.garsator.expertsign.app.bean.UserCertificationBean;
import com.garsator.expertsign.app.bean.UserInfoBean;
import com.garsator.expertsign.base.activity.BaseActivity;
import com.xuexiang.xupdate.entity.UpdateError;

import app.util.UpdateChecker;

public class SettingActivity extends BaseActivity<SignFileView> implements UserCertView {

    /**
     * Created in initData, so the update row depends on initData having run first.
     */
    private UpdateChecker updateChecker;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initPresenter() {
        presenter = new AccountPresenter2(appContext, this);
    }

    @BindView(R.id.version_name)
    TextView versionName;


    @Override
    protected void initData() {
        super.initData();
        // The displayed version is read from the installed package, falling back to "2.8.0".
        // replaceAll removes every "release" substring, so "2.8.0-release" would show as "2.8.0-".
        String version = "2.8.0";
        try {
            // Flag 0 asks for the basic PackageInfo only, which already includes versionName.
            String installed = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            if (installed != null) {
                version = installed;
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        versionName.setText(version.replaceAll("release", ""));
        updateChecker = new UpdateChecker(context, false);
    }


    /**
     * These ids match the four rows the binding wires up; a view id outside the switch is ignored.
     */
    @OnClick({R.id.tv_mobile,
            R.id.tv_aboutUs,
            R.id.checkUpdate,
            R.id.user_cancellation})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_mobile:
                openActivity(PhoneVerificationActivity.class);
                break;
            case R.id.tv_aboutUs:
                openActivity(AboutWeActivity.class);
                break;
            case R.id.checkUpdate:
                updateChecker.checkUpdateWithCallback(this::showUpdateError);
                break;
            case R.id.user_cancellation:
                openActivity(CancellationAccountActivity.class);
                break;
        }
    }


    /**
     * Only codes 4000, 4001 and 2004 produce a message, and any other code is dropped silently.
     * The first two build a long toast from App's application context instead of this activity;
     * 2004 goes through showToastMessage and tells the user the app is already the latest version.
     */
    private void showUpdateError(UpdateError error) {
        if (error.getCode() == 4000) {
            Toast.makeText(App.getInstance().getApplicationContext(), "下载更新失败,请重试", Toast.LENGTH_LONG).show();
        } else if (error.getCode() == 4001) {
            Toast.makeText(App.getInstance().getApplicationContext(), "安装新版需要授予文件读写权限，请同意", Toast.LENGTH_LONG).show();
        } else if (error.getCode() == 2004) {
            showToastMessage("当前已是最新版本!");
        }
    }

    /**
     * None of the four certificate callbacks react to a result on this screen.
     */
    @Override
    public void onCertEmpty() {

    }

    @Override
    public void onCertError() {

    }

    @Override
    public void showCertUserInfo(UserInfoBean userInfo) {

    }

    @Override
    public void showUserCertification(UserCertificationBean userCertification) {

    }
}
