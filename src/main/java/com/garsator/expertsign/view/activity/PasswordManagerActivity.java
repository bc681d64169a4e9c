/*
 * Lets the user turn fingerprint verification on or off with a switch and asks for the certificate
 * password before turning it on. Checking the switch opens a password dialog, and the entry is
 * Base64-encoded and sent to onSignAuth with the stored user id and phone. The answer arrives in
 * onBooleanResult, which either enables the fingerprint or unchecks the switch and offers a retry
 * or CertPasswordActivity. Unchecking resets the fingerprint. setChecked also fires the switch
 * listener, so suppressFingerSwitch marks programmatic changes so that they skip the dialog and
 * the reset.
 */
package com.garsator.expertsign.view.activity;

import app.contract.cert.BooleanResultView;
import app.contract.cert.SignAuthView;

import android.widget.CompoundButton;
import android.widget.Switch;

import app.presenter.TransactionPasswordPresenter;

import butterknife.BindView;

import com.garsator.expertsign.R;
import com.garsator.expertsign.base.activity.BaseActivity;
import com.garsator.expertsign.view.dialog.HintDialog;
import com.garsator.expertsign.view.dialog.PasswordDialog;
import com.luck.picture.lib.utils.ToastUtils;

import app.util.Base64Util;
import app.util.FingerprintVerifier;
import app.util.PrefsUtil;
import app.util.WebNavigator;

/**
 * 密码管理
 */
public class PasswordManagerActivity extends BaseActivity<SignAuthView> implements BooleanResultView{


    @BindView(R.id.switch_finger)
    Switch switchFinger;
    private HintDialog hintDialog;
    /**
     * 已提交密码时，取消回调不重置开关
     */
    private boolean passwordVerified;
    /**
     * 程序判断是否成功，需抑制开关改变事件
     */
    private boolean suppressFingerSwitch;

    /**
     * Acts on user changes only: checking opens the password dialog and unchecking resets the
     * stored fingerprint. The flag is cleared on every call, so one suppression covers exactly one
     * change event.
     */
    private void onFingerSwitchChanged(CompoundButton compoundButton, boolean checked) {
        if (!suppressFingerSwitch) {
            if (checked) {
                showPasswordDialog();
            } else {
                FingerprintVerifier.getInstance().resetFingerprint(context);
            }
        }
        suppressFingerSwitch = false;
    }

    @Override
    protected void initData() {
        super.initData();
        final FingerprintVerifier finger = FingerprintVerifier.getInstance();
        // The initial state is set before the listener is attached, so restoring it neither opens
        // the dialog nor resets the fingerprint.
        switchFinger.setChecked(finger.isFingerprintEnabled(context));
        switchFinger.setOnCheckedChangeListener((compoundButton, b) -> onFingerSwitchChanged(compoundButton, b));
    }

    /**
     * 密码对话框
     */
    private void showPasswordDialog() {
        // Cleared for each new dialog, so a plain cancel of this dialog unchecks the switch.
        passwordVerified = false;
        PasswordDialog passwordDialog = new PasswordDialog(this) {
            @Override
            public void onPasswordCancelled() {
                if (passwordVerified) {
                    return;
                }
                // Unchecking fires the listener, which resets the fingerprint unless a suppression
                // is pending.
                switchFinger.setChecked(false);
            }

            @Override
            public void onPasswordEntered(String pwd) {
                showProgressDialogWithMessage("密码校验中", false);
                // The password is Base64-encoded before sending. passwordVerified is set before
                // dismiss so that the cancel callback leaves the switch on.
                presenter.onSignAuth(
                        PrefsUtil.getString(context, "sp_user_id"),
                        PrefsUtil.getString(context, "sp_user_phone"),
                        Base64Util.encodeBase64(pwd));
                passwordVerified = true;
                dismiss();
            }
        };
        // This dialog hides its forgot-password link; the error dialog offers CertPasswordActivity
        // instead.
        passwordDialog.hideForgetPassword();
        passwordDialog.show();
    }

    /**
     * 错误时候验证
     */
    private void showCertPasswordError(String password) {
        HintDialog hintDialog = new HintDialog(this) {
            @Override
            public void onSureFinished() {
                // The switch is off after a failure, so setting it to true fires the listener. The
                // flag keeps that event from opening a second dialog next to the one shown below.
                suppressFingerSwitch = true;
                switchFinger.setChecked(true);
                showPasswordDialog();
            }

            @Override
            public void onCancelFinished() {
                // The switch stays unchecked on this path.
                WebNavigator.getInstance().launchActivity(getContext(), CertPasswordActivity.class);
            }
        };
        hintDialog.setCanceledOnTouchOutside(false);
        hintDialog.setCancelable(false);
        // The message from the failed check is shown as the dialog body.
        hintDialog.setTitleContentAndButtons("证书密码错误", password, "忘记密码", "重试");
        hintDialog.show();
    }

    @Override
    public void onBooleanResult(boolean flag, String msg) {
        if (flag) {
            // Suppress only when setChecked(true) will really change the switch. If it is already
            // on, no listener call follows, and a leftover true flag would swallow the user's next
            // toggle.
            suppressFingerSwitch = !switchFinger.isChecked();
            ToastUtils.showToast(context, "指纹开启成功");
            switchFinger.setChecked(true);
            FingerprintVerifier.getInstance().enableFingerprint(context);
        } else {
            // If the switch was on and nothing is suppressed, this goes through the listener and
            // resets the fingerprint. The flag is then cleared before the error dialog.
            switchFinger.setChecked(false);
            suppressFingerSwitch = false;
            showCertPasswordError(msg);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so coming back once support is reported dismisses the notice.
        if (!FingerprintVerifier.getInstance().isFingerprintSupported(context)) {
            // Only one notice is kept; one that is still showing is not stacked with another.
            if (hintDialog == null || !hintDialog.isShowing()) {
                hintDialog = new HintDialog(context) {
                    @Override
                    public void onSureClick() {
                        // Confirming the notice closes this screen.
                        super.onSureClick();
                        finish();
                    }
                };
                hintDialog.setTitleAndContent("提示", "您尚未开启指纹功能，请前往系统设置开启");
                hintDialog.setCancelable(false);
                hintDialog.setCanceledOnTouchOutside(false);
                hintDialog.hideDividerAndCancel();
                hintDialog.show();
            }
            // Setting false reaches the listener when the switch was on, resetting the
            // fingerprint.
            switchFinger.setChecked(false);
        } else if (hintDialog != null && hintDialog.isShowing()) {
            hintDialog.dismiss();

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_password_manager;
    }

    @Override
    protected void initPresenter() {
        presenter = new TransactionPasswordPresenter(activity,this);

    }
}
