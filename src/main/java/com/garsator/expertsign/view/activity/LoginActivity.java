/*
 * Runs the login screen: it validates input, signs in through RegisterPresenterImpl, and fetches a
 * phone check code behind a slider captcha, with the presenter calling back into the RegisterView
 * methods. A code request flows from handleSubmit to getVerificationCode to onCodeSent, which
 * either sends the phone code at once or shows GXVerifyCodeDialog. The slider result comes back in
 * onCodeChecked. onRegisterStart starts a per-second countdown on a Timer thread, and
 * countdownHandler turns its ticks into button updates. A successful login ends in
 * showRegisteredUser. The agreement box, the remembered phone and the area code are restored from
 * PrefsUtil.
 */
package com.garsator.expertsign.view.activity;

import app.contract.cert.RegisterView;
import app.contract.cert.VerificationCodeView;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.presenter.RegisterPresenterImpl;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.garsator.expertsign.R;
import com.garsator.expertsign.app.application.App;
import com.garsator.expertsign.app.bean.CheckVerificationCodeBean;
import com.garsator.expertsign.app.bean.CountryListBean;
import com.garsator.expertsign.app.bean.UserInfoBean;
import com.garsator.expertsign.app.bean.VerificationCodeBean;
import com.garsator.expertsign.app.widget.ClearEditText;
import com.garsator.expertsign.base.activity.BaseNotTitleActivity;
import com.garsator.expertsign.http.ApiException;
import com.garsator.expertsign.view.dialog.GXVerifyCodeDialog;
import com.garsator.expertsign.view.dialog.HintDialog;
import com.xuexiang.xupdate.entity.UpdateError;

import event.CancellationEvent;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.util.BitmapUtil;
import app.util.FingerprintVerifier;
import app.util.NetworkUtils;
import app.util.PrefsUtil;
import app.util.SystemInfoUtil;
import app.util.TextViewUtil;
import app.util.UpdateChecker;
import app.util.WebNavigator;

public class LoginActivity extends BaseNotTitleActivity<VerificationCodeView> implements RegisterView {
    @BindView(R.id.accountEditor)
    ClearEditText accountEditor;
    @BindView(R.id.pswEditor)
    EditText pswEditor;
    @BindView(R.id.login)
    Button login;
    @BindView(R.id.getcheckcode)
    TextView getcheckcode;
    @BindView(R.id.getCheckCodeLayout)
    LinearLayout getCheckCodeLayout;
    @BindView(R.id.personReg)
    CheckBox personReg;
    @BindView(R.id.tvCode)
    TextView tvCode;
    /**
     * A new timer is created in each onRegisterStart; it is cancelled when the count reaches 0 and
     * in onDestroy.
     */
    private Timer countdownTimer;
    /**
     * Area code sent with login and code requests; it starts as "86" and is replaced by the
     * remembered value or by the country picker's result.
     */
    private String areaCode = "86";
    private GXVerifyCodeDialog verifyCodeDialog;
    private VerificationCodeBean verificationCodeBean;
    /**
     * Logo tap counter, read and reset by onImgLongClicked.
     */
    private int imgClickCount;
    /**
     * Seconds left in the countdown; the timer thread decrements it and the handler resets it to
     * 60.
     */
    private int countdownSeconds = 60;

    // Handler for countdown
    private Handler countdownHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                getcheckcode.setEnabled(true);
                getcheckcode.setText("获取验证码");
                getcheckcode.setTextColor(getResources().getColor(R.color.code_enabled_color));
                getCheckCodeLayout.setBackgroundResource(R.drawable.bg_get_code_enabled);
                countdownTimer.cancel();
                countdownSeconds = 60;  // Reset countdown
            } else {
                getcheckcode.setEnabled(false);
                getcheckcode.setText("获取验证码(" + msg.what + ")");
                getcheckcode.setTextColor(getResources().getColor(R.color.code_counting_color));
                getCheckCodeLayout.setBackgroundResource(R.drawable.bg_get_code_disabled);
            }
        }
    };

    /**
     * The dialog shows images decoded from the bean's Base64 fields together with yheight. The x
     * position the user drags to goes to checkVerificationCode with the codeId from
     * verificationCodeBean. A refresh requests a new captcha, whose images arrive through
     * onCodeSent.
     */
    private void showVerifyCodeDialog(VerificationCodeBean data) {
        verifyCodeDialog = new GXVerifyCodeDialog(this);
        verifyCodeDialog.setBitmaps(BitmapUtil.decodeBase64Bitmap(data.originalImage),
                BitmapUtil.decodeBase64Bitmap(data.slidingImage),
                BitmapUtil.decodeBase64Bitmap(data.originalImage), data.yheight);

        verifyCodeDialog.setVerifyListener(new GXVerifyCodeDialog.VerifyListener() {
            @Override
            public void onVerified(float xPosition) {
                presenter.checkVerificationCode(verificationCodeBean.codeId, String.valueOf(xPosition));
            }

            @Override
            public void onRefresh() {
                presenter.getVerificationCode();
            }
        });

        verifyCodeDialog.show();
    }

    /**
     * Checks run in this order and stop at the first failure: network, non-empty account, then,
     * for "login" only, a password and the ticked agreement box. Any type other than "login" is
     * treated as a code request.
     */
    private void handleSubmit(String type) {
        hideKeyboard();
        if (!NetworkUtils.isNetworkConnected(this)) {
            showToast(R.string.toast_no_network);
            return;
        }
        if (TextUtils.isEmpty(accountEditor.getText().toString())) {
            showToast(R.string.toast_input_account);
            return;
        }
        if (type.equals("login") && pswEditor.getText().length() == 0) {
            showToast(R.string.toast_input_password);
            return;
        }
        // 需要同意勾协议
        if (type.equals("login") && !personReg.isChecked()) {
            showToastMessage("请阅读并同意《用户协议》和《隐私政策》");
            return;
        }

        // The loading dialog is shown before either request goes out.
        showDialog("", false);
        if ("login".equals(type)) {
            // Sends the credentials with the device's ANDROID_ID, model and app version, plus the
            // area code ("86" unless changed).
            presenter.submitVerification(accountEditor.getText().toString(), pswEditor.getText().toString(),
                    Settings.System.getString(this.context.getContentResolver(), Settings.Secure.ANDROID_ID),
                    SystemInfoUtil.getDeviceModel(), com.blankj.utilcode.util.AppUtils.getAppVersionName(), areaCode);
        } else {
            presenter.getVerificationCode();
        }
    }

    private void showUpdateError(UpdateError error) {
        // Only codes 4000 and 4001 produce a toast, asking the user to retry the download or to
        // grant file access; any other update error is silent.
        if (error.getCode() == 4000) {
            Toast.makeText(this.context, "下载更新失败,请重试", Toast.LENGTH_LONG).show();
        } else if (error.getCode() == 4001) {
            Toast.makeText(this.context, "安装新版需要授予文件读写权限，请同意", Toast.LENGTH_LONG).show();
        }
    }

    private void showHintDialog(String message) {
        // A null or empty message shows nothing.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        HintDialog hintDialog = new HintDialog(this.context);
        hintDialog.setTitleAndContent("提示", message);
        hintDialog.hideDividerAndCancel();
        hintDialog.show();
    }

    @Override
    public void initView() {
        // The span offsets depend on this exact text: 《用户协议》 occupies indexes 7 to 12 and 《隐私政策》
        // 14 to 19, so the spans use the exclusive ends 13 and 20. Changing the wording means
        // recomputing them.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("登录即代表同意《用户协议》和《隐私政策》");

        ClickableSpan userLicenseClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                showDialog("加载中", true);
                Intent intent = new Intent(LoginActivity.this, PublicWebActivity.class);
                intent.putExtra("web_url", config.AppConfig.pageBaseUrl + "userLicenseExpert.html");
                intent.putExtra("web_title", "用户协议");
                LoginActivity.this.startActivity(intent);
                hideLoading();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);  // remove the underline
                ds.setColor(getResources().getColor(R.color.login_link_color));
            }
        };

        ClickableSpan privacyPolicyClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(LoginActivity.this, PublicWebActivity.class);
                intent.putExtra("web_url", config.AppConfig.pageBaseUrl + "policyExpert.html");
                intent.putExtra("web_title", "隐私政策");
                LoginActivity.this.startActivity(intent);
                hideLoading();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);  // remove the underline
                ds.setColor(getResources().getColor(R.color.login_link_color));
            }
        };

        builder.setSpan(userLicenseClickableSpan, 7, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(privacyPolicyClickableSpan, 14, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod lets the spans inside the checkbox label receive taps.
        personReg.setMovementMethod(LinkMovementMethod.getInstance());
        personReg.setText(builder);
        // The saved state is restored before the listener is attached, so restoring it does not
        // write it back.
        personReg.setChecked(PrefsUtil.getBoolean(this, "sp_LoginAgreementType"));

        personReg.setOnCheckedChangeListener((buttonView, isChecked) -> saveAgreementState(buttonView, isChecked));

        if (!TextUtils.isEmpty(PrefsUtil.getString(context, "sp_user_remember_phone"))) {
            accountEditor.setText(PrefsUtil.getString(context, "sp_user_remember_phone"));
        }

        if (!TextUtils.isEmpty(PrefsUtil.getString(context, "sp_user_remember_area"))) {
            // The remembered area code is shown with a plus sign ("86" becomes "+86") and also
            // replaces the default areaCode.
            tvCode.setText(String.format("+%s", PrefsUtil.getString(context, "sp_user_remember_area")));
            areaCode = PrefsUtil.getString(context, "sp_user_remember_area");
        }
    }

    @Override
    public void onRegisterStart() {
        countdownTimer = new Timer();
        // The task fires at once and then every 1000 ms. The post-decrement sends the current
        // value before lowering it, so the first message is 60 and the sixty-first, 60 seconds
        // later, is 0.
        countdownTimer.schedule(new TimerTask() {
            public void run() {
                countdownHandler.sendEmptyMessage(countdownSeconds--);
            }
        }, 0L, 1000L);
    }

    @Override
    public void onRegisterDone() {

    }

    @Override
    protected void initData() {
        super.initData();

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        new UpdateChecker(this.context, true).checkUpdateWithCallback(this::showUpdateError);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initPresenter() {
        presenter = new RegisterPresenterImpl(activity, this);
    }

    @Override
    public void showRegisteredUser(UserInfoBean data) {
        // The user is stored application-wide, and the device name is passed to HomeActivity in
        // the bundle.
        App.getInstance().setUserInfo(data);
        Bundle bundle = new Bundle();
        bundle.putString("sp_user_deviceName", data.deviceName);
        FingerprintVerifier.getInstance().clearHideFlag(this.context);
        openPage(HomeActivity.class, true, bundle);
    }

    @Override
    public void onCodeChecked(CheckVerificationCodeBean data) {
        // "01" in checkStatus means the slider passed: the phone code is sent with
        // captchaSuccessId, and the dialog is dismissed 1000 ms after showSuccess. Otherwise the
        // failure is shown, and a new captcha is requested when freshCode is also "01".
        if ("01".equals(data.checkStatus)) {
            verifyCodeDialog.showSuccess();
            presenter.sendPhoneCheckCode(TextViewUtil.getTrimmedText(accountEditor), areaCode, data.captchaSuccessId);
            new Handler().postDelayed(this::dismissVerifyDialog, 1000L);
        } else {
            verifyCodeDialog.showFailure();
            if ("01".equals(data.freshCode)) {
                presenter.getVerificationCode();
            }
        }
    }

    @Override
    public void onCodeExpired() {
        verifyCodeDialog.showFailure();
    }


    @Override
    public void onCodeSent(VerificationCodeBean data) {
        // Stored first because the slider callback reads codeId from it.
        verificationCodeBean = data;
        // "00" in captchaOnOff skips the captcha: the button is disabled and the phone code is
        // requested with an empty captcha id.
        if ("00".equals(data.captchaOnOff)) {
            showDialog("", false);
            getcheckcode.setEnabled(false);
            presenter.sendPhoneCheckCode(TextViewUtil.getTrimmedText(accountEditor), areaCode, "");
            return;
        }

        // A refreshed captcha reuses the open dialog and only swaps its images; otherwise a new
        // dialog is built.
        if (verifyCodeDialog == null || !verifyCodeDialog.isShowing()) {
            showVerifyCodeDialog(data);
        } else {
            verifyCodeDialog.setBitmaps(BitmapUtil.decodeBase64Bitmap(data.originalImage),
                    BitmapUtil.decodeBase64Bitmap(data.slidingImage),
                    BitmapUtil.decodeBase64Bitmap(data.originalImage), data.yheight);
        }
    }

    @Override
    public void onRegisterError(ApiException throwable) {
        showHintDialog(throwable.getMessage());
    }

    @Override
    public void onNetworkError() {
        // Re-enables the code button that onCodeSent disabled, so the user can try again.
        getcheckcode.setEnabled(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10006 matches the request code used when CountryListActivity is opened from
        // ll_country_code.
        if (RESULT_OK == resultCode && requestCode == 10006) {
            CountryListBean countryListBean = (CountryListBean) data.getSerializableExtra("bundle_code");
            tvCode.setText("+" + countryListBean.getAreaCode());
            areaCode = countryListBean.getAreaCode();
        }
    }

    /**
     * Being sticky, the event is delivered even if it was posted before this activity registered;
     * removing it keeps the notice from showing again on a later registration.
     */
    @Subscribe(sticky = true)
    public void onCancellation(CancellationEvent eventMessage) {
        EventBus.getDefault().removeStickyEvent(eventMessage);
        HintDialog hintDialog = new HintDialog(this.context);
        hintDialog.setTitleAndContent("提示", "此帐号注销中，请在30天内不再登录此帐号，以保证成功注销。如果再次点击登录，将会撤销注销申请");
        hintDialog.hideDividerAndCancel();
        hintDialog.show();
    }

    @Override
    protected void onDestroy() {
        // Unregistering, stopping the timer and dropping queued handler messages keep ticks and
        // events from touching the UI after destruction.
        EventBus.getDefault().unregister(this);
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        countdownHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void dismissVerifyDialog() {
        // Runs one second after a passed captcha, posted from onCodeChecked.
        verifyCodeDialog.dismiss();
    }

    private void saveAgreementState(CompoundButton buttonView, boolean isChecked) {
        // Every change of the agreement box is saved so initView can restore it next time.
        PrefsUtil.putBoolean(this.context, "sp_LoginAgreementType", isChecked);

    }

    @OnClick
    public void onViewClicked(View view) {
        // One handler serves four views, told apart by id; login and getcheckcode both go through
        // handleSubmit and differ only in the type string.
        switch (view.getId()) {
            case R.id.btn_retrieve_account:
                WebNavigator.getInstance().launchActivity(this.context, RetrievalAccountActivity.class);
                break;
            case R.id.login:  // 点击登录
                handleSubmit("login");
                break;
            case R.id.getcheckcode:  // 获取验证码
                handleSubmit("getCheckCode");
                break;
            case R.id.ll_country_code:
                WebNavigator.getInstance().startActivityForResultCode(activity, CountryListActivity.class, null, 10006);
                break;
            default:
                break;
        }
    }

    @OnClick
    public void onImgClicked(View view) {
        // A tap only raises the count; the long press decides what happens.
        imgClickCount++;
    }

    @OnLongClick
    public boolean onImgLongClicked(View view) {
        // Exactly five taps before a long press opens the configuration page: five taps give 5 and
        // open it, while six give 6 and do not. Every long press resets the count, and returning
        // true consumes the press so it adds no tap.
        if (imgClickCount == 5) {
            openPage(AppConfigurationActivity.class);
        }
        imgClickCount = 0;
        return true;
    }
}
