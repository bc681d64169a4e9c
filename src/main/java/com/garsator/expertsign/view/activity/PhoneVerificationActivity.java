package com.garsator.expertsign.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import app.contract.cert.ListActionView;
import app.presenter.AccountPresenter3;
import app.util.PrefsUtil;

import com.garsator.expertsign.R;
import com.garsator.expertsign.app.application.App;
import com.garsator.expertsign.base.activity.BaseActivity;

import event.CancellationEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Verifies the bound phone by SMS code. With "bundle_type" 2 (from the account-cancellation
 * notice) the code cancels the account; otherwise the code yields a mobileVerifyId that
 * ChangePhoneActivity needs to move the account to a new number.
 */
public class PhoneVerificationActivity extends BaseActivity<AccountPresenter3> implements ListActionView {
    private TextView tvGetCode;
    private EditText etCode;
    private String phone;
    private boolean cancellation;
    private CountDownTimer timer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_phone_verification;
    }

    @Override
    protected void initPresenter() {
        presenter = new AccountPresenter3(activity, this);
    }

    @Override
    public void initView() {
        Bundle extras = getIntent().getExtras();
        cancellation = extras != null && extras.getInt("bundle_type") == 2;
        titleBar.setTitle(cancellation ? "注销账号" : "验证手机号");
        phone = PrefsUtil.getString(context, "sp_user_phone");
        TextView tvPhone = findViewById(R.id.tv_phone);
        tvPhone.setText(phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone);
        etCode = findViewById(R.id.et_code);
        tvGetCode = findViewById(R.id.tv_get_code);
        tvGetCode.setOnClickListener(v -> {
            showProgressDialogWithMessage("", true);
            presenter.onPhoneBindError(phone);
        });
        findViewById(R.id.btn_next).setOnClickListener(v -> {
            String code = etCode.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                showToastMessage("请输入验证码");
                return;
            }
            showProgressDialogWithMessage("", true);
            if (cancellation) {
                presenter.onPhoneBound(code);
            } else {
                presenter.onPhoneBindSent(phone, code);
            }
        });
    }

    /** The code was sent: the button waits 60 s before it can send again. */
    @Override
    public void onListRefresh() {
        timer = startResendCountdown(tvGetCode);
    }

    /** Disables the send-code button for 60 s, counting down on it; ChangePhoneActivity shares it. */
    static CountDownTimer startResendCountdown(final TextView tvGetCode) {
        tvGetCode.setEnabled(false);
        return new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvGetCode.setText("已发送(" + millisUntilFinished / 1000 + "S)");
            }

            @Override
            public void onFinish() {
                tvGetCode.setEnabled(true);
                tvGetCode.setText("获取验证码");
            }
        }.start();
    }

    /** The code was accepted for a phone change: the new number is entered next. */
    @Override
    public void onListResult(String mobileVerifyId) {
        Bundle bundle = new Bundle();
        bundle.putString("intent_key_mobileVerifyId", mobileVerifyId);
        openActivityWithBundle(ChangePhoneActivity.class, bundle);
        finish();
    }

    /** The account was cancelled: the user is signed out and Login shows the cancellation notice. */
    @Override
    public void onListLoad() {
        EventBus.getDefault().postSticky(new CancellationEvent());
        App.getInstance().clearUserData();
        Intent intent = new Intent(context, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    public void showLoadError() {
    }

    @Override
    public void showToast(String message) {
        showToastMessage(message);
    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
