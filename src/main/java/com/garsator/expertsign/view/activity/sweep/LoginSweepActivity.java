/*
 * Screen shown after a scanned QR code asks to sign the user in to a platform by phone. initData
 * copies the code's fields and caches the stored user id and phone, and initView asks for the
 * platform so its name can fill the heading. On submit, with a network present, a code that
 * requires a CA certificate goes through checkPayStatus, and showPayCheck routes to the
 * certificate chooser or the payment screen. Otherwise fingerprint or password verification leads
 * to onPayListEmpty, which sends the login info. Errors are handled the same way as on the binding
 * screen.
 */
package com.garsator.expertsign.view.activity.sweep;

import app.contract.cert.AccountContract;
import app.contract.cert.PayListView;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.presenter.AccountPresenter;

import butterknife.BindView;
import butterknife.OnClick;

import com.garsator.expertsign.R;
import com.garsator.expertsign.app.bean.CheckPayStatusBean;
import com.garsator.expertsign.app.bean.QRCodeBean;
import com.garsator.expertsign.app.bean.SupportPlatformBean;
import com.garsator.expertsign.base.activity.BaseActivity;
import com.garsator.expertsign.view.activity.CertPasswordActivity;
import com.garsator.expertsign.view.activity.CertificatePaymentActivity;
import com.garsator.expertsign.view.activity.ChoseCertificateActivity;
import com.garsator.expertsign.view.activity.HomeActivity;
import com.garsator.expertsign.view.dialog.HintDialog;
import com.garsator.expertsign.view.dialog.PasswordDialog;

import java.util.Timer;
import java.util.TimerTask;

import app.util.Base64Util;
import app.util.FingerprintVerifier;
import app.util.ImageLoader;
import app.util.NetworkUtils;
import app.util.PrefsUtil;
import app.util.StringUtils;
import app.util.WebNavigator;

public class LoginSweepActivity extends BaseActivity<AccountContract> implements PayListView {

    @BindView(R.id.ll_per)
    RelativeLayout llPer;
    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.header)
    ImageView header;
    @BindView(R.id.name)
    TextView name;

    /**
     * Copied from the QRCodeBean in initData. requiredCACert "01" selects the certificate path on
     * submit.
     */
    private String qrTId, platformCode, requiredCACert;
    private Bundle extras;
    /**
     * Read from preferences once in initData and reused for the pay check, password verification
     * and the login call.
     */
    private String userId, userPhone;

    @OnClick({R.id.submit})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.submit) {
            // The network check comes first, so nothing is sent while offline. requiredCACert is
            // null-checked before equals because the bean field may be absent.
            if (!NetworkUtils.isNetworkConnected(context))
                showToastMessage("网络异常，请查看你的网络设置");
            else if (requiredCACert != null && requiredCACert.equals("01"))
                bindPlatformUser();
            else verifyAndEnterPassword();
        }
    }

    @Override
    public void initData() {
        extras = getIntent().getExtras();
        // Throws if the intent has no extras or no QRCodeBean under bundle_object.
        QRCodeBean qrCodeBean = (QRCodeBean) extras.getSerializable("bundle_object");
        qrTId = qrCodeBean.TId;
        platformCode = qrCodeBean.getPlatformCode();
        requiredCACert = qrCodeBean.requiredCACert;
        super.initData();
        titleBar.setTitle(R.string.phone_binding);
        name.setText(PrefsUtil.getString(this, "sp_user_real_name"));
        userId = PrefsUtil.getString(context, "sp_user_id");
        userPhone = PrefsUtil.getString(context, "sp_user_phone");
    }


    @Override
    public void initView() {
        // Only the platform is requested here. There is no org list, unlike
        // IdentityBindingSweepActivity.
        presenter.getPlatformByCode(platformCode);
        ImageLoader.loadCropped(context, PrefsUtil.getString(context, "sp_user_headportraiturl"), R.mipmap.login_header, header, 100, 100);
    }

    @Override
    protected void initPresenter() {
        presenter = new AccountPresenter(activity, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_binding_platform;
    }

    @Override
    public void showPayPlatform(SupportPlatformBean platformByCode) {
        // A null bean or platformName leaves the layout's text in place.
        if (platformByCode == null || platformByCode.platformName == null) return;
        tvInfo.setText(Html.fromHtml("正在使用" + "<b><font>" + platformByCode.platformName + "</font></b>，请选择登录用户"));
    }

    @Override
    public void showPayCheck(CheckPayStatusBean bean) {
        // Status "01" stores "011" under status and opens ChoseCertificateActivity. Status "03"
        // stores "03" and opens CertificatePaymentActivity. A null bean or any other status opens
        // nothing.
        if (bean != null && bean.status.equals("01")) {
            extras.putString("status", "011");
            startTargetActivity(ChoseCertificateActivity.class, true, extras);
        } else if (bean != null && bean.status.equals("03")) {
            extras.putString("status", bean.status);
            startTargetActivity(CertificatePaymentActivity.class, true, extras);
        }
    }

    private void bindPlatformUser() {
        // PlatformCode is put into extras so showPayCheck can pass it on with the Bundle it
        // forwards.
        extras.putString("PlatformCode", platformCode);
        presenter.checkPayStatus(userId, platformCode);
    }

    private void showHintDialog(String message, boolean home) {
        // Confirm-only dialog that cannot be cancelled. It opens HomeActivity on confirm only when
        // home is true.
        HintDialog hintDialog = new HintDialog(LoginSweepActivity.this) {
            @Override
            public void onSureClick() {
                super.onSureClick();
                if (home) startActivity(new Intent(context, HomeActivity.class));
            }
        };
        hintDialog.setCanceledOnTouchOutside(false);
        hintDialog.setCancelable(false);
        hintDialog.hideDividerAndCancel();
        hintDialog.setTitle(message);
        hintDialog.show();
    }

    @Override
    public void onError(int errCode, String errMessage) {
        super.onError(errCode, errMessage);
        // Code 11 offers a password retry or reset. Other codes with a non-empty message show a
        // hint that returns home only for code 0.
        if (errCode == 11) showCertPasswordError(errMessage);
        else if (!StringUtils.isEmpty(errMessage)) showHintDialog(errMessage, errCode == 0);
    }

    // Offers to reset the certificate password or to enter it again
    private void showCertPasswordError(String message) {
        HintDialog dialog = new HintDialog(LoginSweepActivity.this) {
            @Override
            public void onCancelFinished() {
                WebNavigator.getInstance().launchActivity(getContext(), CertPasswordActivity.class);
            }

            @Override
            public void onSureFinished() {
                showPasswordDialog();
            }
        };
        dialog.setTitleContentAndButtons("证书密码错误", message, "忘记密码", "重试");
        dialog.show();
    }

    private void verifyAndEnterPassword() {
        // Fingerprint success goes straight to onPayListEmpty. Closing the prompt falls back to
        // the password dialog.
        if (FingerprintVerifier.getInstance().isFingerprintEnabled(context)) {
            FingerprintVerifier.getInstance().setListener(new FingerprintVerifier.FingerprintListener() {

                @Override
                public void onSuccess() {
                    onPayListEmpty();
                }

                @Override
                public void onClose() {
                    showPasswordDialog();
                }

            }).verify(context);
        } else {
            showPasswordDialog();
        }
    }

    private void showPasswordDialog() {
        new PasswordDialog(this) {
            @Override
            public void onPasswordEntered(String password) {
                // The password is Base64-encoded, not hashed, and the progress dialog stays up
                // while the presenter verifies it.
                showProgressDialogWithMessage("", false);
                presenter.verifyTransactionPassword(userId, userPhone, Base64Util.encodeBase64(password));
                dismiss();
            }
        }.show();
    }

    @Override
    public void onPayListEmpty() {
        // Sends the cached phone and user id with the scanned qrTId and platformCode, passing "01"
        // in the same position as the binding screen does.
        presenter.appSetLoginInfoToAppService(userPhone, "", "", "", "", qrTId, platformCode, userId, "", "", "01", "");
    }

    @Override
    public void onPayListError() {
        showToast(R.string.verify_qrcode_fail);
        // Runs after 1000 ms on the Timer's thread, so the toast shows before the fingerprint
        // prompt check (back on the main thread) and the return to HomeActivity.
        Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // Cancelling within the only run lets the Timer's thread stop once the task
                // completes.
                timer.cancel();
                runOnUiThread(() -> FingerprintVerifier.getInstance().checkAndPrompt(context, () -> {
                    Intent intent = new Intent(context, HomeActivity.class);
                    startActivity(intent);
                }));
            }
        };
        timer.schedule(task, 1000);
    }
}
