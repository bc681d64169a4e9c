/*
 * Collects a real name, an identity number and a region for identity verification and sends them
 * to UserIdentityPresenter. The form starts from values saved in preferences. Choosing a region in
 * CountryListActivity updates the region fields and switches identityType between "00" and "01".
 * When the presenter delivers user info to showUserInfo, the info is saved, refresh events are
 * posted, and identityType decides which authentication screen opens before this one closes.
 */
package com.garsator.expertsign.view.activity;

import app.contract.cert.IdentityInfoCheckView;
import app.contract.cert.UserInfoView;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.presenter.UserIdentityPresenter;

import butterknife.BindView;
import butterknife.OnClick;

import com.garsator.expertsign.R;
import com.garsator.expertsign.app.application.App;
import com.garsator.expertsign.app.bean.CountryListBean;
import com.garsator.expertsign.app.bean.UserInfoBean;
import com.garsator.expertsign.base.activity.BaseActivity;

import event.PersonInfoEvent;
import event.ForeignIdentityRefreshEvent;
import event.RealNameRefreshEvent;

import org.greenrobot.eventbus.EventBus;

import app.util.PrefsUtil;
import app.util.InputUtil;
import app.util.WebNavigator;

public class StatusAuthenticationActivity extends BaseActivity<IdentityInfoCheckView> implements UserInfoView {

    private String userIdValue = "";
    private String userNameValue = "";
    /**
     * Starts as "00" and is overwritten from preferences in initView or from the chosen region's
     * area code; it is sent for checking and also picks the next screen.
     */
    private String identityType = "00";
    /**
     * Default region sent when no region is stored or chosen.
     */
    private String regionCode = "000214";
    private String regionName = "中国大陆";

    @BindView(R.id.userName)
    EditText userName;
    @BindView(R.id.userId)
    EditText userId;
    @BindView(R.id.tvArea)
    TextView tvArea;
    @BindView(R.id.keepUserInfo)
    Button keepUserInfo;
    @BindView(R.id.tvInfo)
    TextView tvInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_status_authentication;
    }

    @Override
    protected void initPresenter() {
        presenter = new UserIdentityPresenter(appContext, this);
    }

    @Override
    public void initView() {
        InputUtil.setMaxLength(userId, 18);
        userName.setText(PrefsUtil.getString(context, "sp_user_real_name"));
        userId.setText(PrefsUtil.getString(context, "sp_user_idnumber"));
        tvInfo.setText(R.string.userInfoTip);
        String areaCode = PrefsUtil.getString(context, "sp_user_region_code");
        String areaName = PrefsUtil.getString(context, "sp_user_region_name");
        String tempIdentityType = PrefsUtil.getString(context, "sp_user_identityType");

        // Stored values replace the defaults only when non-empty. tvArea keeps its layout text
        // unless a region name was stored.
        if (!TextUtils.isEmpty(areaCode)) {
            regionCode = areaCode;
        }
        if (!TextUtils.isEmpty(areaName)) {
            regionName = areaName;
            tvArea.setText(areaName);
        }
        if (!TextUtils.isEmpty(tempIdentityType)) {
            identityType = tempIdentityType;
        }
    }


    @Override
    public void onUserInfoError() {
        // When loading user info fails, the activity falls back to presenter.onCheckResult with
        // the user id stored under sp_user_id.
        presenter.onCheckResult(PrefsUtil.getString(context, "sp_user_id"));
    }

    @Override
    public void showUserInfo(UserInfoBean userInfoBean) {
        // 保存用户信息
        App.getInstance().saveUserInfo(userInfoBean);
        EventBus.getDefault().post(new RealNameRefreshEvent());

        // "00" posts PersonInfoEvent and opens IdentityAuthenticationActivity. Any other value
        // posts ForeignIdentityRefreshEvent and opens ForeignIdentityAuthenticationActivity with
        // bundle_type 0.
        if ("00".equals(identityType)) {
            EventBus.getDefault().post(new PersonInfoEvent());
            Intent intent = new Intent(StatusAuthenticationActivity.this, IdentityAuthenticationActivity.class);
            // 保证栈中只有唯一的实例
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else {
            EventBus.getDefault().post(new ForeignIdentityRefreshEvent());
            Intent intent = new Intent(StatusAuthenticationActivity.this, ForeignIdentityAuthenticationActivity.class);
            // 保证栈中只有唯一的实例
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Bundle bundle = new Bundle();
            bundle.putInt("bundle_type", 0);
            intent.putExtras(bundle);
            startActivity(intent);
        }
        // Closes this form in both branches once the next screen has been started.
        finish();
    }

    @OnClick({R.id.keepUserInfo, R.id.tvArea})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvArea:
                // Request code 10006 pairs this launch with the matching case in onActivityResult.
                WebNavigator.getInstance().startActivityForResultCode(appContext, CountryListActivity.class, null, 10006);
                break;
            case R.id.keepUserInfo:
                // The id is upper-cased and then trimmed, so " ab12x " is sent as "AB12X".
                userIdValue = userId.getText().toString().toUpperCase().trim();
                userNameValue = userName.getText().toString().trim();

                // The name is checked first, so when both fields are empty only the name prompt
                // appears.
                if (userNameValue.length() == 0) {
                    showToastMessage("请输入真实姓名");
                    return;
                }

                if (userIdValue.length() == 0) {
                    showToastMessage("请输入证件号码");
                    return;
                }

                loadingDialog.show();
                presenter.identityInfoCheck(userNameValue, userIdValue, identityType, regionCode, regionName);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 10006:
                if (resultCode == RESULT_OK) {
                    CountryListBean bean = (CountryListBean) data.getSerializableExtra("bundle_code");
                    tvArea.setText(bean.getRegionName());
                    // Only an exact "86" keeps "00"; any other area code, including null, selects
                    // "01".
                    if (!"86".equals(bean.getAreaCode())) {
                        identityType = "01";
                    } else {
                        identityType = "00";
                    }
                    // Code and name are updated together so the next submit sends the chosen
                    // region.
                    regionCode = bean.getRegionCode();
                    regionName = bean.getRegionName();
                }
                break;
        }
    }

}
