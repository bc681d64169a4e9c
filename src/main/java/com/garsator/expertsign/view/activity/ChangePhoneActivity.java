/*
 * Sends an SMS code to the number typed in, then submits the old phone, new phone, code, the
 * mobileVerifyId from the intent and the area code through PhonePresenter. The presenter's
 * callbacks drive the rest: showMessage starts the resend countdown, showLoading stores the new
 * number and area code and closes the screen, and showErrorMessage shows the failure. The area
 * code starts as "86" and is replaced by the region picked in CountryListActivity.
 */
package com.garsator.expertsign.view.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import app.contract.cert.LoadingView;
import app.presenter.PhonePresenter;
import app.util.PrefsUtil;
import app.util.WebNavigator;

import com.garsator.expertsign.R;
import com.garsator.expertsign.app.bean.CountryListBean;
import com.garsator.expertsign.base.activity.BaseActivity;

/**
 * Moves the account to a new phone number. Started with "intent_key_mobileVerifyId", the id the
 * verification of the old number returned; the new number is confirmed by its own SMS code.
 */
public class ChangePhoneActivity extends BaseActivity<PhonePresenter> implements LoadingView {
    private TextView tvArea;
    private TextView tvGetCode;
    private EditText etPhone;
    private EditText etCode;
    /**
     * Sent with both the code request and the change, and stored once the change succeeds.
     */
    private String areaCode = "86";
    /**
     * Captured at submit time, so the stored number is the one sent even if the field is edited
     * afterwards.
     */
    private String newPhone;
    /**
     * Kept so that onDestroy can stop the countdown.
     */
    private CountDownTimer timer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_phone;
    }

    @Override
    protected void initPresenter() {
        presenter = new PhonePresenter(activity, this);
    }

    @Override
    public void initView() {
        titleBar.setTitle("更换手机号");
        tvArea = findViewById(R.id.tv_area);
        etPhone = findViewById(R.id.et_phone);
        etCode = findViewById(R.id.et_code);
        tvGetCode = findViewById(R.id.tv_get_code);
        // Request code 10006 must match the check in onActivityResult.
        tvArea.setOnClickListener(v -> WebNavigator.getInstance().startActivityForResultCode(activity, CountryListActivity.class, null, 10006));
        tvGetCode.setOnClickListener(v -> {
            String phone = etPhone.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                showToastMessage("请输入手机号");
                return;
            }
            showProgressDialogWithMessage("", true);
            presenter.sendPhoneCheckCodeByToken(phone, areaCode);
        });
        findViewById(R.id.btn_submit).setOnClickListener(v -> {
            newPhone = etPhone.getText().toString().trim();
            String code = etCode.getText().toString().trim();
            if (TextUtils.isEmpty(newPhone)) {
                showToastMessage("请输入手机号");
                return;
            }
            if (TextUtils.isEmpty(code)) {
                showToastMessage("请输入验证码");
                return;
            }
            // The old number comes from the same preference key that showLoading overwrites on
            // success.
            String oldPhone = PrefsUtil.getString(context, "sp_user_phone");
            // onTokenVerify sends its 2nd..6th arguments as phone, newPhone, checkCode,
            // mobileVerifyId and areaCode.
            showProgressDialogWithMessage("", true);
            presenter.onTokenVerify(oldPhone, oldPhone, newPhone, code,
                    getIntent().getStringExtra("intent_key_mobileVerifyId"), areaCode);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 10006 && data != null) {
            // The extra is the CountryListBean that CountryListActivity puts in "bundle_code" for
            // the tapped row.
            CountryListBean bean = (CountryListBean) data.getSerializableExtra("bundle_code");
            areaCode = bean.getAreaCode();
            tvArea.setText("+" + areaCode);
        }
    }

    public void dismissProgress() {
        hideLoading();
    }

    /** The phone was changed: the new number is stored and the screen closes. */
    @Override
    public void showLoading() {
        // Updating the stored phone here keeps later reads of "sp_user_phone", such as the old
        // number for a next change, current.
        PrefsUtil.putString(context, "sp_user_phone", newPhone);
        PrefsUtil.putString(context, "sp_user_area_code", areaCode);
        showToastMessage("手机号修改成功");
        finish();
    }

    /** The code was sent: the button waits 60 s before it can send again. */
    public void showMessage(int resId) {
        showToast(resId);
        // The returned timer replaces the field, so onDestroy cancels the running countdown.
        timer = PhoneVerificationActivity.startResendCountdown(tvGetCode);
    }

    @Override
    public void showErrorMessage(String message) {
        showToastMessage(message);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onTick from writing to the button after the activity is gone.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
