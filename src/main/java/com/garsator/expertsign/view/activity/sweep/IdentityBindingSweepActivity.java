/*
 * Screen shown after a scanned QR code asks to bind the signed-in user to a platform organisation.
 * initData copies the QRCodeBean fields, initView asks the presenter for the platform and the
 * user's orgs, and the presenter callbacks fill the heading and pick orgId. On submit, a code that
 * requires a CA certificate goes through a pay-status check to the certificate chooser or the
 * payment screen. Otherwise the user passes fingerprint or password, then face verification when
 * required, before setBindingInfo sends the binding. Every error goes through onError, which
 * either offers a password retry or shows a blocking hint.
 */
package com.garsator.expertsign.view.activity.sweep;

import contract.BindingContract;
import app.contract.cert.PayPlatformView;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garsator.expertsign.R;
import com.garsator.expertsign.app.bean.AllOrgListBean;
import com.garsator.expertsign.app.bean.CheckPayStatusBean;
import com.garsator.expertsign.app.bean.QRCodeBean;
import com.garsator.expertsign.app.bean.SupportPlatformBean;
import com.garsator.expertsign.base.activity.BaseActivity;
import com.garsator.expertsign.view.activity.CertPasswordActivity;
import com.garsator.expertsign.view.activity.CertificatePaymentActivity;
import com.garsator.expertsign.view.activity.ChoseCertificateActivity;
import com.garsator.expertsign.view.activity.FaceVerifyActivity;
import com.garsator.expertsign.view.activity.HomeActivity;
import com.garsator.expertsign.view.dialog.HintDialog;
import com.garsator.expertsign.view.dialog.PasswordDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import app.presenter.BindingPresenter;
import app.util.Base64Util;
import app.util.FingerprintVerifier;
import app.util.ImageLoader;
import app.util.PrefsUtil;
import app.util.StringUtils;
import app.util.WebNavigator;

public class IdentityBindingSweepActivity extends BaseActivity<BindingContract> implements PayPlatformView {
    @BindView(R.id.submit)
    RelativeLayout submit;
    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.header)
    ImageView header;
    @BindView(R.id.name)
    TextView name;
    private Bundle extras;
    /**
     * Copied once from the QRCodeBean in initData; requiredCACert and needFaceAuth are compared
     * with "01" to choose the submit and verification branches.
     */
    private String qrTId, platformCode, requiredCACert, platformUserId, platformOrgCode, needFaceAuth;
    /**
     * Holds only the orgs whose orgCode equals platformOrgCode, and is rebuilt on each showOrgList
     * call.
     */
    private ArrayList<AllOrgListBean> orgList = new ArrayList<>();
    /**
     * Stays null until showOrgList runs, then holds the first matching org's id, or "" when none
     * match.
     */
    private String orgId;
    private View layoutView;

    @OnClick({R.id.submit})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.submit) {
            if (StringUtils.isEqual(requiredCACert, "01")) {
                // PlatformCode goes into extras before the check because showPayStatus hands this
                // same Bundle to whichever screen it opens.
                extras.putString("PlatformCode", platformCode);
                // A code of "01" needs a certificate and skips the password path. Any other value,
                // including null, goes to fingerprint or password instead.
                presenter.checkPayStatus(PrefsUtil.getString(this, "sp_user_id"), platformCode);
            } else verifyAndEnterPassword();
        }
    }

    @Override
    public void initData() {
        // Throws if the intent carries no extras or no QRCodeBean under bundle_object, since both
        // are used without a null check.
        extras = getIntent().getExtras();
        QRCodeBean qrCodeBean = (QRCodeBean) extras.getSerializable("bundle_object");
        qrTId = qrCodeBean.TId;
        platformCode = qrCodeBean.getPlatformCode();
        requiredCACert = qrCodeBean.requiredCACert;
        platformUserId = qrCodeBean.platformUserId;
        platformOrgCode = qrCodeBean.platformOrgCode;
        needFaceAuth = qrCodeBean.needFaceAuth;
        super.initData();
        titleBar.setTitle(R.string.login);
        name.setText(PrefsUtil.getString(this, "sp_user_real_name"));
        // layoutView has no @BindView, so it is found here. showOrgList shows it only when no org
        // matches.
        layoutView = findViewById(R.id.layout);
    }

    @Override
    public void initView() {
        // Asks the presenter for the platform details and for the user's orgs under this platform
        // code, then loads the stored avatar URL into header with login_header and a 100 by 100
        // size.
        presenter.getPlatformByCode(platformCode);
        presenter.loadOrgListByUserId(PrefsUtil.getString(context, "sp_user_id"), platformCode);
        ImageLoader.loadCropped(context, PrefsUtil.getString(context, "sp_user_headportraiturl"), R.mipmap.login_header, header, 100, 100);
    }

    @Override
    protected void initPresenter() {
        presenter = new BindingPresenter(activity, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_binding_platform;
    }

    @Override
    public void showSupportPlatform(SupportPlatformBean data) {
        // A null bean or platformName returns early and leaves tvInfo's layout text as it is.
        if (data == null || data.platformName == null) return;
        // The platform name is wrapped in bold tags, so Html.fromHtml renders it in bold inside
        // the sentence.
        tvInfo.setText(Html.fromHtml("正在使用" + "<b><font>" + data.platformName + "</font></b>，请选择登录用户"));
    }

    private void submitIdentityBinding() {
        // orgId is whatever showOrgList last chose. The fixed "01" is sent in the same position as
        // in LoginSweepActivity's appSetLoginInfoToAppService call.
        presenter.setBindingInfo(PrefsUtil.getString(context, "sp_user_phone"), "", "", "", "",
                qrTId, platformCode, PrefsUtil.getString(context, "sp_user_id"), "",
                orgId, platformUserId, platformOrgCode, "01", "", "");
    }

    private void showHintDialog(String message, boolean home) {
        // The dialog cannot be dismissed by tapping outside or by Back and shows only its confirm
        // button. When home is true, confirming also opens HomeActivity.
        HintDialog hintDialog = new HintDialog(IdentityBindingSweepActivity.this) {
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
    public void showPayStatus(CheckPayStatusBean statusBean) {
        // Status "01" opens ChoseCertificateActivity. Any other status opens
        // CertificatePaymentActivity. Both get extras, which already carries PlatformCode from
        // onViewClicked.
        if (StringUtils.isEqual(statusBean.status, "01")) {
            startTargetActivity(ChoseCertificateActivity.class, true, extras);
        } else startTargetActivity(CertificatePaymentActivity.class, true, extras);
    }

    @Override
    public void showOrgList(List<AllOrgListBean> orgListBeans) {
        orgList.clear();
        for (AllOrgListBean orgListBean : orgListBeans) {
            // Example: with platformOrgCode "A" and orgs with codes A, B and A, two are kept. The
            // layout is hidden, submit is shown, and orgId becomes the first A's orgId. With no
            // match, submit is hidden and orgId is "".
            if (orgListBean.orgCode.equals(platformOrgCode)) orgList.add(orgListBean);
        }
        layoutView.setVisibility(orgList.size() == 0 ? View.VISIBLE : View.GONE);
        submit.setVisibility(orgList.size() != 0 ? View.VISIBLE : View.GONE);
        orgId = orgList.size() == 0 ? "" : orgList.get(0).orgId;
    }

    @Override
    public void onError(int errCode, String errMessage) {
        super.onError(errCode, errMessage);
        // Code 11 opens the certificate-password dialog. Any other code with a non-empty message
        // shows a blocking hint that returns to HomeActivity only when the code is 0. An empty
        // message shows nothing beyond super.onError.
        if (errCode == 11) showCertPasswordError(errMessage);
        else if (!StringUtils.isEmpty(errMessage)) showHintDialog(errMessage, errCode == 0);
    }

    // Offers to reset the certificate password or to enter it again
    private void showCertPasswordError(String message) {
        HintDialog dialog = new HintDialog(IdentityBindingSweepActivity.this) {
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
        // Fingerprint success skips the password and goes straight to onPlatformEmpty. Closing the
        // fingerprint prompt falls back to the password dialog.
        if (FingerprintVerifier.getInstance().isFingerprintEnabled(context)) {
            FingerprintVerifier.getInstance().setListener(new FingerprintVerifier.FingerprintListener() {

                @Override
                public void onSuccess() {
                    onPlatformEmpty();
                }

                @Override
                public void onClose() {
                    showPasswordDialog();
                }

            }).verify(context);
        } else showPasswordDialog();
    }

    private void showPasswordDialog() {
        new PasswordDialog(this) {
            @Override
            public void onPasswordEntered(String password) {
                // The progress dialog covers the wait for verifyTransactionPassword. The password
                // is only Base64-encoded before it is sent.
                showProgressDialogWithMessage("", false);
                presenter.verifyTransactionPassword(
                        PrefsUtil.getString(context, "sp_user_id"),
                        PrefsUtil.getString(context, "sp_user_phone"),
                        Base64Util.encodeBase64(password));
                dismiss();
            }
        }.show();
    }

    @Override
    public void onPlatformEmpty() {
        // With needFaceAuth "01", binding waits for FaceVerifyActivity to return request code 1001
        // with RESULT_OK in onActivityResult. Otherwise it is submitted at once.
        if (StringUtils.isEqual("01", needFaceAuth)) {
            showToastMessage("本次签到需要实名认证,请您完成认证");
            Bundle bundle = new Bundle();
            bundle.putString("bundle_type", "faceVerify");
            bundle.putString("bundle_id", qrTId);
            WebNavigator.getInstance().startActivityForResultCode(activity, FaceVerifyActivity.class, bundle, 1001);
        } else submitIdentityBinding();
    }

    @Override
    public void onPlatformError() {
        showToast(R.string.verify_qrcode_fail);
        // The task runs on the Timer's own thread after 1000 ms, so the failure toast shows before
        // the fingerprint prompt check (back on the main thread) and the return to HomeActivity.
        Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // Cancelling inside the single run lets the Timer's thread end once this task
                // finishes.
                timer.cancel();
                runOnUiThread(() -> FingerprintVerifier.getInstance().checkAndPrompt(context, () -> {
                    Intent intent = new Intent(context, HomeActivity.class);
                    startActivity(intent);
                }));
            }
        };
        timer.schedule(task, 1000);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled: request 1001 submits the binding, and any other
        // request code shows the failure toast.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1001) submitIdentityBinding();
            else showToastMessage("认证失败");
        }
    }
}
