/*
 * Runs a six-digit certificate password screen as a step machine. The step field holds the state,
 * btn clicks act on the current step, and presenter callbacks move it forward. initView picks the
 * path from the stored pincode flag. First-time setup asks twice, then calls onResetVerify. A
 * change checks the old value with onResetCheck, then takes the new one twice. The forgot branch
 * confirms a code sent to the stored phone before taking a new password. All paths end at step 10,
 * where fingerprint unlock is offered and btn closes the screen.
 */
package com.garsator.expertsign.view.activity;

import app.contract.cert.PasswordResetView;
import app.contract.cert.SignPageView;
import app.presenter.PasswordPresenter;
import app.util.Base64Util;
import app.util.FingerprintVerifier;
import app.util.MaskUtil;
import app.util.PrefsUtil;

import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garsator.expertsign.R;
import com.garsator.expertsign.app.widget.SecurityCodeView;
import com.garsator.expertsign.base.activity.BaseActivity;
import com.garsator.expertsign.view.dialog.CommonDialog;
import com.garsator.expertsign.view.dialog.Dismissable;
import com.luck.picture.lib.utils.ToastUtils;

/**
 * SignPageView lets the presenter report results back here. The SecurityCodeView listener is
 * registered, but its handlers in this class do nothing.
 */
public class CertPasswordActivity extends BaseActivity<PasswordResetView>
        implements SignPageView, SecurityCodeView.InputCompleteListener {
    @BindView(R.id.btn)
    TextView btn;
    @BindView(R.id.forget_password)
    TextView forgetPassword;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_tips)
    ImageView mTvTips;
    private CommonDialog codeDialog;
    @BindView(R.id.edit_security_code)
    SecurityCodeView editSecurityCode;
    /**
     * Stage read by onViewClicked. Steps 0 to 2 cover the first-time and change paths, 3 and 4 the
     * code-based reset, and 10 the finished state.
     */
    private int step = 0;
    /**
     * True when the pincode flag equals "01". It selects the change and reset branches in
     * onViewClicked instead of the first-time branch.
     */
    private Boolean isOld = false;
    /**
     * First entry on the first-time path, compared with the repeat typed at step 1.
     */
    private String firstInput;
    /**
     * Captured in onSignPageStart and sent again with the new password at step 2.
     */
    private String oldPassword;
    /**
     * Set at step 1 or step 3, then compared with the repeat at step 2 or step 4.
     */
    private String newPassword;
    /**
     * Code typed into the dialog; sent with verifyToken to updateResetPassword at step 4.
     */
    private String verifyCode;
    /**
     * Token delivered by onSignPageResult, needed for the final reset call.
     */
    private String verifyToken;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cert_password;
    }

    @Override
    protected void initPresenter() {
        presenter = new PasswordPresenter(activity, this);
    }

    @Override
    public void initView() {
        // The path is chosen once here. Only the change path shows the forgot-password link.
        if ("01".equals(PrefsUtil.getString(context, "sp_user_pincode"))) {
            title.setText("请输入旧密码");
            forgetPassword.setVisibility(View.VISIBLE);
            isOld = true;
        } else {
            title.setText("请输入6位数证书密码");
            isOld = false;
        }

    }

    /**
     * Finished state: hides the input, sets step 10 so btn only closes the screen, then offers
     * fingerprint unlock.
     */
    @Override
    public void onSignPageSuccess() {
        title.setText("密码设置成功");
        editSecurityCode.setVisibility(View.GONE);
        btn.setText("完成");
        step = 10;
        showFingerprintDialog();
    }

    @Override
    public void onSignPageBack() {
        // Opens the code dialog that continues the forgot-password branch.
        showVerifyCodeDialog();
    }

    /**
     * Moves the change path from step 0 to 1. The old password is read before clearInput, because
     * clearing first would lose it.
     */
    @Override
    public void onSignPageStart() {
        step++;
        forgetPassword.setVisibility(View.GONE);
        oldPassword = editSecurityCode.getEditContent();
        editSecurityCode.clearInput();
        title.setText("请输入6位数证书密码");
        editSecurityCode.setInputCompleteListener(this);
        editSecurityCode.postDelayed(this::verifyOldPasswordDelayed, 200);
    }

    /**
     * Same end state as onSignPageSuccess.
     */
    @Override
    public void onSignPageDone() {
        title.setText("密码设置成功");
        editSecurityCode.setVisibility(View.GONE);
        btn.setText("完成");
        step = 10;
        showFingerprintDialog();
    }

    /**
     * Ends like onSignPageSuccess, but also writes "01" to the pincode flag, so the next visit
     * starts on the change path.
     */
    @Override
    public void onSignPageError() {
        title.setText("密码设置成功");
        editSecurityCode.setVisibility(View.GONE);
        editSecurityCode.clearInput();
        PrefsUtil.putString(context, "sp_user_pincode", "01");
        btn.setText("完成");
        step = 10;
        showFingerprintDialog();
    }

    /**
     * codeDialog is kept because onSignPageResult dismisses it. Back and outside taps cannot close
     * it; only its cancel button or that callback can.
     */
    public void showVerifyCodeDialog() {
        codeDialog = new CommonDialog.Builder(this)
                .setAnimStyle(R.style.defaultAnimation)
                .setLayoutId(R.layout.dialog_forget_password)
                .setChildViewListener((dialog, view, i) -> bindVerifyCodeDialog(dialog, view, i)).setCancelableOutside(false).setCancelable(false)
                .setGravity(Gravity.CENTER).setWidthRatio(Float.parseFloat(context.getResources().getString(R.string.dialog_ratio)))
                .show();
    }

    private void bindVerifyCodeDialog(Dismissable dialog, View view, int i) {
        TextView desc = view.findViewById(R.id.tv_desc);
        // The phone number from preferences is passed through MaskUtil.maskBankCard before it is
        // shown.
        desc.setText("已向" + MaskUtil.maskBankCard(PrefsUtil.getString(context, "sp_user_phone")) + "发送6位数验证码");
        view.findViewById(R.id.tv_dialog_cancel).setOnClickListener(v -> onCancelDialog(dialog, v));
        EditText codeEdit = view.findViewById(R.id.edit_verify_code);
        view.findViewById(R.id.tv_dialog_confirm).setOnClickListener(v -> onVerifyCodeConfirm(codeEdit, v));
    }

    private void onVerifyCodeConfirm(EditText codeEdit, View v) {
        // Only a code of exactly six characters reaches onResetSent. For example, "12345" shows
        // the error toast and leaves the dialog open.
        if (codeEdit.getText().length() != 0&&codeEdit.getText().length() ==6) {
            verifyCode = codeEdit.getText().toString();
            presenter.onResetSent(PrefsUtil.getString(context, "sp_user_phone"), verifyCode);
            showProgressDialogWithMessage("", true);
        } else {
            showToastMessage("验证码错误");
        }
    }

    private static void onCancelDialog(Dismissable dialog, View v) {
        dialog.dismiss();
    }


    @Override
    protected void initData() {
        super.initData();
        editSecurityCode.setInputCompleteListener(this);
        editSecurityCode.postDelayed(this::focusInputDelayed, 200);
        // The title-bar password management entry appears only when the device reports enrolled
        // fingerprints.
        if (FingerprintVerifier.getInstance().hasFingerprints(context)) {
            titleBar.getRightText().setText("密码管理");
            titleBar.getRightText().setVisibility(View.VISIBLE);
            titleBar.getRightText().setOnClickListener(v -> onPasswordManagerClick(v));
        }
    }

    private void focusInputDelayed() {
        requestEditFocus(editSecurityCode.getEditText());
    }

    private void verifyOldPasswordDelayed() {
        requestEditFocus(editSecurityCode.getEditText());
    }

    private void onPasswordManagerClick(View v) {
        openActivity(PasswordManagerActivity.class);
    }

    /**
     * Routes taps by view id. For btn the branch depends on step and isOld. Each input branch
     * needs exactly six characters; anything else shows the enter-password toast.
     */
    @OnClick({R.id.btn, R.id.forget_password, R.id.tv_tips})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn:
                if (0 == step) {
                    // Change path, step 0: sends the Base64 form of the old password with the user
                    // id and phone. step stays 0 until onSignPageStart runs.
                    if (isOld && editSecurityCode.getEditContent().length() == 6) {
                        loadingDialog.show();
                        presenter.onResetCheck(PrefsUtil.getString(context, "sp_user_id"), PrefsUtil.getString(context, "sp_user_phone"), Base64Util.encodeBase64(editSecurityCode.getEditContent()));
                    } else if (!isOld && editSecurityCode.getEditContent().length() == 6) {
                        // First-time path: keeps the first entry locally and asks for a repeat;
                        // nothing is sent yet.
                        firstInput = editSecurityCode.getEditContent();
                        editSecurityCode.clearInput();
                        title.setText("请再次输入6位数证书密码");
                        btn.setText("确认");
                        step++;
                    } else {
                        showToastMessage("请输入密码");
                    }
                } else if (1 == step) {
                    if (isOld && editSecurityCode.getEditContent().length() == 6) {
                        newPassword = editSecurityCode.getEditContent();
                        title.setText("请再次输入6位数证书密码");
                        editSecurityCode.clearInput();
                        step++;
                    } else if (!isOld && editSecurityCode.getEditContent().length() == 6) {
                        // A mismatch leaves step at 1 and the input untouched. For example,
                        // "123456" then "123465" only shows a toast.
                        if (firstInput.equals(editSecurityCode.getEditContent())) {
                            loadingDialog.show();
                            presenter.onResetVerify(PrefsUtil.getString(context, "sp_user_token"), PrefsUtil.getString(context, "sp_user_id"), PrefsUtil.getString(context, "sp_user_phone"), Base64Util.encodeBase64(editSecurityCode.getEditContent()));
                        } else {
                            showToastMessage("与第一次的输入密码不一致");
                        }
                    } else {
                        showToastMessage("请输入密码");
                    }
                } else if (2 == step) {
                    if (isOld && editSecurityCode.getEditContent().length() == 6) {
                        if (editSecurityCode.getEditContent().equals(newPassword)) {
                            // Sends the old and new passwords, both encoded. step is not changed
                            // here; a result callback sets it to 10.
                            presenter.onResetStep(PrefsUtil.getString(context, "sp_user_token"), PrefsUtil.getString(context, "sp_user_id"), PrefsUtil.getString(context, "sp_user_phone"), Base64Util.encodeBase64(oldPassword), Base64Util.encodeBase64(editSecurityCode.getEditContent()));
                        } else {
                            showToastMessage("与第一次输入的密码不一致");
                        }
                    } else {
                        showToastMessage("请输入密码");
                    }
                } else if (10 == step) {
                    // Step 10 only closes the screen.
                    finish();
                } else if (3 == step) {
                    if (isOld && editSecurityCode.getEditContent().length() == 6) {
                        newPassword = editSecurityCode.getEditContent();
                        title.setText("请再次输入6位数证书密码");
                        editSecurityCode.clearInput();
                        step++;
                    } else {
                        showToastMessage("请输入密码");
                    }
                } else if (4 == step) {
                    if (isOld && editSecurityCode.getEditContent().length() == 6) {
                        if (newPassword.equals(editSecurityCode.getEditContent())) {
                            // Reset path: the code and token stand in for the old password in this
                            // call.
                            presenter.updateResetPassword(PrefsUtil.getString(context, "sp_user_id"), PrefsUtil.getString(context, "sp_user_phone"), Base64Util.encodeBase64(newPassword), verifyCode, verifyToken);
                        } else {
                            showToastMessage("与第一次输入的密码不一致");
                        }
                    } else {
                        showToastMessage("请输入密码");
                    }
                }
                break;
            case R.id.forget_password:
                loadingDialog.show();
                // Starts the forgot branch with the stored phone; the code dialog follows through
                // onSignPageBack.
                presenter.onResetError(PrefsUtil.getString(context, "sp_user_phone"));
                break;
            case R.id.tv_tips:
                showFingerprintSuccessDialog();
                break;
        }
    }

    private void showFingerprintDialog() {
        // Offered only if fingerprint is not yet enabled for the user and is available. Otherwise
        // the screen waits at step 10 for btn.
        if (!FingerprintVerifier.getInstance().isEnabledForUser(context) && FingerprintVerifier.getInstance().isFingerprintAvailable(context)) {
            new CommonDialog.Builder(this)
                    .setAnimStyle(R.style.defaultAnimation).setLayoutId(R.layout.dialog_common)
                    .setChildViewListener((dialog, view, i) -> bindFingerprintDialog(dialog, view, i)).setCancelableOutside(true)
                    .setCancelable(false).setGravity(Gravity.CENTER).setWidthRatio(Float.parseFloat(context.getResources().getString(R.string.dialog_ratio)))
                    .show();
        }
    }

    private void bindFingerprintDialog(Dismissable dialog, View view, int i) {
        TextView title = view.findViewById(R.id.tvTitle);
        TextView message = view.findViewById(R.id.tvMessage);
        TextView enable = view.findViewById(R.id.tv_dialog_confirm);
        TextView later = view.findViewById(R.id.tv_dialog_cancel);
        title.setText("指纹识别");
        message.setText("开启后，可以使用指纹识别快速使用证书");
        message.setVisibility(View.VISIBLE);
        enable.setText("现在开启");
        later.setText("以后再说");
        enable.setOnClickListener(v -> onFingerprintEnable(dialog, v));
        later.setOnClickListener(v -> onFingerprintLater(dialog, v));
    }

    private void onFingerprintEnable(Dismissable dialog, View v) {
        dialog.dismiss();
        enableFingerprint();
    }

    private void enableFingerprint() {
        // Both outcomes close the activity, but only onSuccess records that fingerprint is
        // enabled.
        FingerprintVerifier.getInstance().setListener(new FingerprintVerifier.FingerprintListener() {
            @Override
            public void onClose() {
                ToastUtils.showToast(context, "开启失败，您可在首页-证书密码-密码管理重新开启");
                finish();
            }

            @Override
            public void onSuccess() {
                ToastUtils.showToast(context, "指纹验证开启成功");
                FingerprintVerifier.getInstance().enableFingerprint(context);
                finish();
            }
        }).verify(context);
    }

    /**
     * Declining also closes the screen, since the password is already saved at this point.
     */
    private void onFingerprintLater(Dismissable dialog, View v) {
        dialog.dismiss();
        finish();
    }

    private void showFingerprintSuccessDialog() {
        new CommonDialog.Builder(context)
                .setAnimStyle(R.style.defaultAnimation).setLayoutId(R.layout.dialog_success)
                .setChildViewListener((dialog, view, i) -> bindSuccessDialog(dialog, view, i))
                .setGravity(Gravity.CENTER).setCancelableOutside(true).setCancelable(false)
                .setWidthRatio(Float.parseFloat(context.getResources().getString(R.string.dialog_ratio)))
                .show();
    }

    private static void bindSuccessDialog(Dismissable dialog, View view, int i) {
        view.findViewById(R.id.tv_dialog_confirm).setOnClickListener(v -> onSuccessDialogConfirm(dialog, v));
    }

    private static void onSuccessDialogConfirm(Dismissable dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Input completion is ignored. Steps advance only through btn and presenter callbacks.
     */
    @Override
    public void onInputComplete() {

    }

    @Override
    public void onDelete(boolean isBackspace) {

    }

    @Override
    public void onSignPageReset() {
        // Clears the typed digits but keeps the current step, so the same stage is retried.
        editSecurityCode.clearInput();
    }

    /**
     * Enters the reset path: stores the token, closes the code dialog and sets step 3. It expects
     * showVerifyCodeDialog to have created codeDialog first.
     */
    @Override
    public void onSignPageResult(String str) {
        verifyToken = str;
        codeDialog.dismiss();
        step = 3;
        forgetPassword.setVisibility(View.GONE);
        editSecurityCode.clearInput();
        title.setText("请输入6位数证书密码");
    }
}
