/*
 * Runs the second step of account retrieval: it takes the certify ID from the previous screen, a
 * new phone number with area code, and an SMS code, then submits them with the device model and
 * Android ID. Tapping the code button asks the presenter for a captcha config.
 * onRetrievalCodeResult then either sends the SMS directly or shows a slider captcha dialog, whose
 * check result in onRetrievalCodeChecked triggers the SMS. onRetrievalCodeSent starts a one-second
 * Timer whose ticks go through handler to show a countdown and re-enable the button at zero. A
 * chosen country returns through onActivityResult and updates areaCode, and showRetrievalResult
 * shows the final tip and then finishes.
 */
package com.garsator.expertsign.view.activity;

import app.contract.cert.PhoneVerifyView;
import app.contract.cert.RetrievalResultView;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.presenter.ChangePhonePresenterImpl;

import butterknife.BindView;
import butterknife.OnClick;

import com.garsator.expertsign.R;
import com.garsator.expertsign.app.bean.CheckVerificationCodeBean;
import com.garsator.expertsign.app.bean.CountryListBean;
import com.garsator.expertsign.app.bean.RetrievalAccountResult;
import com.garsator.expertsign.app.bean.VerificationCodeBean;
import com.garsator.expertsign.app.widget.ClearEditText;
import com.garsator.expertsign.base.activity.BaseActivity;
import com.garsator.expertsign.view.dialog.GXVerifyCodeDialog;
import com.garsator.expertsign.view.dialog.HintDialog;

import java.util.Timer;
import java.util.TimerTask;

import app.util.BitmapUtil;
import app.util.TextViewUtil;
import app.util.SystemInfoUtil;
import app.util.WebNavigator;

import com.blankj.utilcode.util.DeviceUtils;

public class RetrievalNewPhoneActivity extends BaseActivity<PhoneVerifyView> implements RetrievalResultView {
    @BindView(R.id.ed_new_phone)
    ClearEditText mEdNewPhone;
    @BindView(R.id.ed_code)
    EditText mEdCode;
    @BindView(R.id.tv_code)
    TextView mTvCode;
    @BindView(R.id.tv_submit)
    TextView mTvSubmit;
    @BindView(R.id.tv_code_name)
    TextView tvCode;


    /**
     * This default area code is used until a country is picked in CountryListActivity.
     */
    private String areaCode = "86";

    /**
     * Kept so the captcha dialog's verify callback sends the codeId of the most recent captcha.
     */
    private VerificationCodeBean verificationCodeBean;
    private GXVerifyCodeDialog verifyCodeDialog;

    /**
     * Seconds left in the countdown. Each timer tick posts the current value and then decrements
     * it, and the value goes back to 60 when the countdown ends or restarts.
     */
    private int LIVETIME = 60;
    private Timer timer;
    private String certifyId;

    private String mobileVerifyId;

    /**
     * Message.what carries the seconds left. Any nonzero value shows the sent label with that
     * count in the muted color, while 0 re-enables the button, cancels the timer and resets
     * LIVETIME. For example, the first tick posts 60 at once and the 61st posts 0 about 60 seconds
     * later.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                mTvCode.setEnabled(true);
                mTvCode.setText("获取验证码");
                mTvCode.setTextColor(getResources().getColor(R.color.colorPrimary));
                timer.cancel();
                LIVETIME = 60;
            } else {
                mTvCode.setText("已发送(" + msg.what + "S)");
                mTvCode.setTextColor(getResources().getColor(R.color.text_obvious_color));
            }

        }

        ;
    };


    @Override
    public void initView() {
        super.initView();
        if (getIntent().getExtras() != null) {
            mobileVerifyId = getIntent().getExtras().getString("intent_key_mobileVerifyId");

        }
    }

    @Override
    protected void initListener() {

        mEdCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        mEdNewPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2,
                                      int arg3) {
                // The code button is enabled only when the phone field has text and the button
                // shows its idle label, so editing the number during a countdown cannot re-enable
                // it.
                if (cs.length() > 0 && mTvCode.getText().equals("获取验证码")) {
                    mTvCode.setEnabled(true);
                    mTvCode.setTextColor(getResources().getColor(R.color.colorPrimary));
                } else {
                    mTvCode.setEnabled(false);
                    mTvCode.setTextColor(getResources().getColor(R.color.text_obvious_color));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // The button starts disabled until a phone number is typed; the certify ID from
        // RetrievalAccountActivity is kept for submitPhoneVerify.
        mTvCode.setEnabled(false);
        certifyId = getIntent().getStringExtra("certifyId");

    }

    /**
     * 滑动验证码校验结果
     */
    @Override
    public void onRetrievalCodeChecked(CheckVerificationCodeBean checkVerificationCodeBean) {
        // A checkStatus of "01" is treated as a passed slider: the captchaSuccessId goes with the
        // SMS request, and the dialog closes one second later so its success state stays visible.
        // On failure with freshCode "01", a new captcha is fetched; it comes back through
        // onRetrievalCodeResult and refreshes the dialog that is still open.
        if ("01".equals(checkVerificationCodeBean.checkStatus)) {
            verifyCodeDialog.showSuccess();
            presenter.sendPhoneCheckCode(TextViewUtil.getTrimmedText(mEdNewPhone), areaCode, checkVerificationCodeBean.captchaSuccessId);
            Handler dialogHandler = new Handler();
            dialogHandler.postDelayed(() -> dismissCaptchaDialog(), 1000);
        } else {
            verifyCodeDialog.showFailure();
            if ("01".equals(checkVerificationCodeBean.freshCode)) {
                presenter.getVerificationCode();
            }
        }
    }

    /**
     * 验证码发送成功
     */
    @Override
    public void onRetrievalCodeSent() {
        // Any previous countdown is stopped and its pending handler messages dropped, so two
        // timers never post ticks at the same time.
        if (timer != null) {
            timer.cancel();
            handler.removeCallbacksAndMessages(null);
            LIVETIME = 60;
        }
        // The timer has no initial delay and a 1000 ms period, so the full 60 appears immediately.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(LIVETIME--);
            }
        }, 0, 1000);
    }

    /**
     * 获取验证码结果
     *
     * @param verificationCodeBean captchaOnOff 为 00 时不弹出滑动验证码，直接发送短信验证码
     */
    @Override
    public void onRetrievalCodeResult(VerificationCodeBean verificationCodeBean) {
        // Stored before branching so later slider checks use this captcha's codeId.
        this.verificationCodeBean = verificationCodeBean;
        //判断是否开启验证码功能
        if ("00".equals(verificationCodeBean.captchaOnOff)) {
            // With the captcha off, the button is disabled right away and the SMS is requested
            // with an empty captcha success ID.
            showProgressDialogWithMessage("", false);
            mTvCode.setEnabled(false);
            //发送验证码
            presenter.sendPhoneCheckCode(TextViewUtil.getTrimmedText(mEdNewPhone), areaCode, "");
        } else if (verifyCodeDialog != null && verifyCodeDialog.isShowing()) {
            //刷新
            verifyCodeDialog.setBitmaps(BitmapUtil.decodeBase64Bitmap(verificationCodeBean.originalImage),
                    BitmapUtil.decodeBase64Bitmap(verificationCodeBean.slidingImage),
                    BitmapUtil.decodeBase64Bitmap(verificationCodeBean.originalImage),
                    verificationCodeBean.yheight);
        } else {
            //显示验证码
            showCaptchaDialog(verificationCodeBean);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10006 must match the request code used when opening CountryListActivity.
        if (resultCode == RESULT_OK && requestCode == 10006) {
            // The picked country arrives as a Serializable extra; its area code is shown with a
            // plus sign and used for later SMS and submit calls.
            CountryListBean countryListBean = (CountryListBean) data.getSerializableExtra("bundle_code");
            tvCode.setText("+" + countryListBean.getAreaCode());
            areaCode = countryListBean.getAreaCode();
        }
    }

    @Override
    public void onRetrievalStart() {

    }

    @Override
    public void onRetrievalCodeExpired() {
        // Marks the open captcha dialog as failed.
        verifyCodeDialog.showFailure();
    }

    @OnClick({R.id.tv_code, R.id.tv_submit, R.id.layout_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_code:
                // Uses request code 10006, the same code onActivityResult checks for.
                WebNavigator.getInstance().startActivityForResultCode(activity, CountryListActivity.class, null, 10006);
                break;


            case R.id.tv_code:
                // Every code request starts by fetching the captcha config instead of sending an
                // SMS directly; the config decides whether a slider is shown.
                presenter.getVerificationCode();
                break;
            case R.id.tv_submit:
            // Both inputs are trimmed and checked in order, phone first; a blank one shows a toast
            // and nothing is submitted.
            if (TextUtils.isEmpty(mEdNewPhone.getText().toString().trim())){
                showToastRes(R.string.m_login_tip_input_phone);
                return;
            }
            if (TextUtils.isEmpty(mEdCode.getText().toString().trim())){
                showToast("请输入验证码");
                return;
            }
            showProgressDialogWithMessage("",false);
            // Sends the certify ID, area code, phone, SMS code, device model and Android ID
            // together.
            presenter.submitPhoneVerify(certifyId,areaCode,
                    mEdNewPhone.getText().toString().trim(),
                    mEdCode.getText().toString().trim(),
                    SystemInfoUtil.getDeviceModel(),DeviceUtils.getAndroidID());
                break;

            default:
                break;
        }
    }

    @Override
    public void showRetrievalResult(RetrievalAccountResult result) {
        // The dialog cannot be closed by back or an outside touch and has only a confirm button,
        // whose handler finishes this screen, so confirming is the only way out.
        HintDialog hintDialog = new HintDialog(this) {
            @Override
            public void onSureFinished() {
                super.onSureFinished();
                finish();
            }
        };
        hintDialog.setCancelable(false);
        hintDialog.setCanceledOnTouchOutside(false);
        hintDialog.setTitle("提示");
        hintDialog.setContent(result.getTips());
        hintDialog.hideDividerAndCancel();
        hintDialog.setSureText("确定");
        hintDialog.show();
    }


    /**
     * 显示验证码窗口
     */
    private void showCaptchaDialog(VerificationCodeBean bean) {
        // A new dialog is built for each call. onVerified sends the slider position as text
        // together with the stored codeId, and onRefresh fetches a new captcha.
        verifyCodeDialog = new GXVerifyCodeDialog(this);
        verifyCodeDialog.setBitmaps(BitmapUtil.decodeBase64Bitmap(bean.originalImage),
                BitmapUtil.decodeBase64Bitmap(bean.slidingImage),
                BitmapUtil.decodeBase64Bitmap(bean.originalImage),
                bean.yheight);
        verifyCodeDialog.setVerifyListener(new GXVerifyCodeDialog.VerifyListener() {
            @Override
            public void onVerified(float pos) {
                presenter.checkVerificationCode(
                        verificationCodeBean.codeId,
                        String.valueOf(pos));
            }

            @Override
            public void onRefresh() {
                //刷新验证码
                presenter.getVerificationCode();
            }
        });
        verifyCodeDialog.show();
    }

    /**
     * 关闭验证码窗口
     */
    private void dismissCaptchaDialog() {
        verifyCodeDialog.dismiss();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_retrieval_new_phone;
    }

    @Override
    protected void initPresenter() {
        presenter = new ChangePhonePresenterImpl(activity, this);
    }

    @Override
    protected void onDestroy() {
        // The timer is stopped and the handler cleared before destruction, so no countdown tick
        // reaches the views after the activity is gone.
        if (timer != null) {
            timer.cancel();
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
