/*
 * Runs a scanning screen for signing one QR code after another. Codes come from a camera scanner
 * fragment, or from a gallery image, and go through analyzeCallback. The payload is either mapped
 * straight into a QRCodeBean or fetched from the server by TId and QRCodeType. handleQrCode then
 * checks the platform and the user's identity before the presenter is asked to mark the code
 * scanned. onEvent and onStatus branch on integer types to check certificate status, set the SM2
 * public key, fetch the data to sign (retrying every five seconds), sign it with SCAP and submit
 * single or list signatures. The fields tId, qrCodeType, platformCode and qrCodeBean are set for
 * each scan and read by every later step.
 */
package com.garsator.expertsign.view.activity.scan;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import app.presenter.SignPresenter;

import butterknife.OnClick;

import cfca.mobile.constant.CFCAPublicConstant;
import cfca.mobile.exception.CodeException;
import cfca.mobile.scap.CFCACertificate;
import cfca.mobile.scap.SCAP;

import com.garsator.expertsign.R;
import com.garsator.expertsign.app.bean.CaBean;
import com.garsator.expertsign.app.bean.CaStatusBean;
import com.garsator.expertsign.app.bean.QRCodeBean;
import com.garsator.expertsign.app.bean.SignInfoBean;
import com.garsator.expertsign.app.bean.SignInfoListBean;
import com.garsator.expertsign.app.bean.SignPageSettingData;
import com.garsator.expertsign.base.activity.BaseActivity;
import com.garsator.expertsign.view.activity.CaptureActivity;
import com.garsator.expertsign.view.activity.HomeActivity;
import com.garsator.expertsign.view.dialog.HintDialog;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.uuzuche.lib_zxing.activity.CaptureFragment;
import org.uuzuche.lib_zxing.activity.CodeUtils;

import app.util.AesUtil;
import app.util.InputUtil;
import app.util.JsonUtils;
import app.util.Md5Utils;
import app.util.ImageEngineFactory;
import app.util.ParamConverter;
import app.util.PrefsUtil;
import app.util.StringUtils;
import config.AppConfig;

/**
 * 连续签章
 *
 */
public class ScanSignatureActivity extends BaseActivity<SignPresenter> {

    private final String tag = "ScanSignatureActivity";

    /**
     * Signing engine from SCAP.getInstance. signData and signDataList use it with the user key
     * from InputUtil and the hash and sign types from caBean.
     */
    private SCAP scap;
    private CFCACertificate certificate;
    private CaBean caBean;
    private SignPageSettingData pageSetting;//页面设置数据
    private CaptureFragment captureFragment;

    private QRCodeBean qrCodeBean;//二维码信息

    /**
     * Read when the shared hint dialog's sure button is clicked. 1 opens HomeActivity; any other
     * value dismisses the dialog and restarts scanning.
     */
    private int exitToHome = 0;//退出连续签章标记
    private String platformCode;//平台编码
    private String qrCodeType;//二维码类型
    private String tId;//任务Id
    private HintDialog hintDialog;//提示框

    private String userPhone;
    /**
     * Set by signData to the hash or message that was signed. submitSignValue sends it as the
     * original text next to the signature.
     */
    private String signValue;//待签名原文

    /**
     * Created lazily in the onEvent type 3 branch. It runs the delayed startSign retries posted by
     * onStatus type 4.
     */
    private Handler handler;//定时
    private Runnable retryRunnable;
    /**
     * Counts consecutive retries for data that is not yet ready. It is reset to 0 when the data
     * arrives (onEvent type 4) or when retrying gives up after 12 attempts.
     */
    private int retryCount;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_signature_scan;
    }

    @Override
    protected void initPresenter() {
        presenter = new SignPresenter(activity, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //保持屏幕亮屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Intent extras must carry a SignPageSettingData under "bundle_object" and a
        // CFCACertificate under "bundle_object1". Without the page setting, caBean cannot be read
        // and the method throws.
        scap = SCAP.getInstance(context);

        Bundle bundle = getIntent().getExtras();
        pageSetting = (SignPageSettingData) bundle.getSerializable("bundle_object");
        certificate = bundle.getParcelable("bundle_object1");

        caBean = pageSetting.caBean;
        userPhone = PrefsUtil.getString(context, "sp_user_phone");

        /*二维码Fragment*/
        captureFragment = new CaptureFragment();
        // The callback is attached before the fragment is committed, so the first decoded code
        // already reaches analyzeCallback.
        captureFragment.setAnalyzeCallback(analyzeCallback);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_my_container, captureFragment).commit();
    }

    /**
     * Accepts only text that contains both "http" and "?" once all spaces are stripped. The part
     * between the first and second "?" is Base64, read as the scan screen reads it, and is decoded to a parameter string.
     * Missing, empty or undecodable data yields "", which the caller treats as a bad QR code.
     */
    private String parseQrText(String string) {
        string = string.replaceAll(" ", "");
        if (string.contains("?") && string.contains("http")) {
            // Splits on a literal "?" (escaped, because split takes a regex). split[1] is the text
            // after the first "?" and before any second one; anything later is ignored.
            String[] split = string.split("\\?");
            if (split.length > 1) {
                if (!TextUtils.isEmpty(split[1])) {
                    byte[] decode;
                    String s;
                    try {
                        decode = Base64.decode(split[1], Base64.DEFAULT);

                        // Bytes are turned into text with the platform default charset.
                        s = new String(decode);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return "";
                    }
                    if (s.contains("QRCodeType")) {
                        s.contains("=");
                    }
                    return s;
                }
            }
        }
        return "";
    }

    /**
     * Shared by camera scans and by gallery images passed to discernImageQRCode, so both sources
     * follow the same parsing path.
     */
    CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String code) {
            String content = parseQrText(code);
            if (StringUtils.isEmpty(content)) {
                showErrorHint("二维码异常，请刷新二维码");
                return;
            }

            // The decoded text is read as key=value parameters. A null map means the text could
            // not be parsed.
            Map<String, String> objectMap = ParamConverter.stringToMap(content);
            if (objectMap == null) {
                showErrorHint("二维码异常，请刷新二维码");
                return;
            }
            //拓展路由:key=..
            if (objectMap.containsKey("key")) {
                // A "key" parameter holds an AES-encrypted parameter string. Its TId and
                // QRCodeType are sent to the server, and the returned QRCodeBean comes back in the
                // onEvent type 6 branch, which calls handleQrCode just as the direct route does.
                String key = objectMap.get("key");
                String decrypt = AesUtil.decryptSafe(key);
                if (StringUtils.isEmpty(decrypt)) {
                    showErrorHint("二维码信息获取异常");
                    return;
                }
                //解析参数
                Map<String, String> mapParseCode = ParamConverter.stringToMap(decrypt);
                //TID,QRCodeType
                tId = mapParseCode.get("TId");
                qrCodeType = mapParseCode.get("QRCodeType");
                showProgressDialogWithMessage("正在获取二维码信息", false);
                presenter.appGetQRCodeDetailInfoFromAppService(tId, qrCodeType);
            } else {
                //二维码直接携带参数
                qrCodeBean = ParamConverter.mapToObject(objectMap, QRCodeBean.class);//解析二维码数据
                handleQrCode(qrCodeBean);
            }
        }

        @Override
        public void onAnalyzeFailed() {
            try {
                // Scanning is restarted before the failure dialog is shown. If the restart throws,
                // the home screen is opened instead.
                captureFragment.againSweepCode();
            } catch (Exception e) {
                openActivity(HomeActivity.class);
            }
            HintDialog failDialog = new HintDialog(activity) {
                @Override
                public void onSureClick() {
                    super.onSureClick();
                    dismiss();
                }
            };
            failDialog.setCancelable(false);
            failDialog.hideDividerAndCancel();
            failDialog.setTitle(R.string.error22);
            failDialog.show();
        }
    };


    /*
     * -------------------------------------------------------------------------- OnClick----------------------------------------------------------------------
     * */
    @OnClick({R.id.iv_book_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_book_back:
                // The back icon goes through onBackPressed, so it behaves exactly like the
                // hardware back key.
                onBackPressed();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // 102 is the request code that onRightClick passes to openGallery.
            if (requestCode == 102) {//选择相册回调
                List<LocalMedia> result = PictureSelector.obtainSelectorList(data);
                // Only the first selected image is used. The selector is set to single selection.
                if (result.size() > 0) {
                    LocalMedia selectedImg = result.get(0);
                    String mImagePath;
                    // AppConfig.useRealPath chooses between the media's real path and its
                    // available path.
                    if (AppConfig.useRealPath) {
                        mImagePath = selectedImg.getRealPath();
                    } else {
                        mImagePath = selectedImg.getAvailablePath();
                    }
                    Log.i(tag, "图片路径" + mImagePath);
                    if (StringUtils.isEmpty(mImagePath)) {
                        showErrorHint("图片获取失败");
                        return;
                    }
                    captureFragment.discernImageQRCode(mImagePath, analyzeCallback);
                }
            }
        }
    }

    /*
     * -------------------------------------------------------------------------- Override-----------------------------------------------------
     * */

    @Override
    public void onRightClick() {
        super.onRightClick();
        // The right title button picks one image from the gallery. The result comes back to
        // onActivityResult with code 102.
        openGallery(102);
    }

    private void openGallery(int requestCode) {
        PictureSelector.create(activity)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(ImageEngineFactory.create())
                .isPageStrategy(true, true)
                .setSelectionMode(SelectModeConfig.SINGLE)
                .forResult(requestCode);
    }

    /*
     * -------------------------------------------业务逻辑---------------------------------
     * */

    private boolean checkIdNumber() {
        //对比二维码中的身份信息与本机登录用户
        String text = PrefsUtil.getString(context, "sp_user_idnumber");
        boolean flag;
        // With no personalTransactionCode, the QR's idCard is compared as plain text with the
        // stored ID number. Otherwise the MD5 from Md5Utils of the stored ID number is compared
        // with that code, so the raw ID never has to appear in the QR.
        if (StringUtils.isEmpty(qrCodeBean.personalTransactionCode)) {
            flag = StringUtils.isSame(qrCodeBean.idCard, text);
        } else {
            String toMd5 = Md5Utils.md5(text);
            flag = StringUtils.isSame(qrCodeBean.personalTransactionCode, toMd5);
        }
        return flag;
    }

    private void requestSignInfo() {
        // Uses the tId, qrCodeType and platformCode that handleQrCode has just set.
        presenter.markQRCodeScanned(tId, qrCodeType, platformCode);
    }

    private void handleQrCode(QRCodeBean qrCodeBean) {
        // These fields are overwritten on every scan. All later presenter calls for this code read
        // them.
        qrCodeType = qrCodeBean.QRCodeType;
        platformCode = qrCodeBean.getPlatformCode();
        tId = qrCodeBean.TId;
        //判断平台是否是连续签章的平台
        if (!StringUtils.isEqual(pageSetting.platformCode, platformCode)) {
            showErrorHint("交易平台信息发生改变，请退出连续签章模式");
            return;
        }

        // Only types "04" and "12" go on to signing. Any other type sets exitToHome to 1, so the
        // dialog's button leaves to the home screen instead of rescanning.
        if (StringUtils.isEqual("04", qrCodeType) || StringUtils.isEqual("12", qrCodeType)) {
            if (checkIdNumber()) {
                requestSignInfo();
            } else {
                showErrorHint(getString(R.string.error23));
            }
        } else {
            exitToHome = 1;
            showHintDialog("当前连续签章模式，如需识别其他二维码，请点击“退出”", "", "退出");
        }
    }

    private void startSign() {
        showProgressDialogWithMessage("正在签名...\n请前往平台端完成盖章操作", true);
        // Used as the retry body for onStatus type 4. It repeats the onEvent type 3 request,
        // except for creating the handler.
        loadingDialog.setCancelableFlag(false);
        //获取待签名
        presenter.getSignHashInfo(tId);
    }

    @Override
    public void onStatus(int type, String msg) {
        super.onStatus(type, msg);
        if (type == 3) {//设置公钥失败
            exitToHome = 1;
            showHintDialog("设置公钥失败", "", "退出");
        } else if (type == 4) {//待签名数据未就绪，定时重试
            // Each type 4 status posts startSign 5000 ms later and increments retryCount. When the
            // count has reached 12 (12 × 5 s = 60 s of retries), the next type 4 shows the failure
            // dialog instead and resets the count.
            if (retryCount >= 12) {//1分钟
                hideLoading();
                exitToHome = 1;
                showHintDialog("获取签名信息失败", "", "退出");
                retryCount = 0;
                return;
            }
            ++retryCount;
            retryRunnable = () -> {
                startSign();
            };
            handler.postDelayed(retryRunnable, 5000);
        } else if (type == 6) {
            showToastMessage(msg);
            // Shows the message as a toast and returns straight to scanning, with no dialog.
            captureFragment.againSweepCode();
        } else {
            showErrorHint("签章失败:" + msg);
        }
    }

    /**
     * 提交签名原文，待签名值和交易接口签名
     *
     * @param signValueList
     */
    private void submitSignature(String signValueList) {
        // A null or empty value, as returned by signDataList after it has already shown its own
        // hint, is dropped without any call.
        if (TextUtils.isEmpty(signValueList)) {
            return;
        }
        showProgressDialogWithMessage("正在签章", true);
        // The algorithm label is "SM2" for an SM2 certificate and "RSA" for any other type. The
        // operation type is taken from the current qrCodeBean.
        presenter.setMultiSignInfo(tId, signValueList, platformCode,
                certificate.getSerialNumber(), certificate.getCertEncode(),
                certificate.getCertType().equals(CFCAPublicConstant.CERT_TYPE.CERT_SM2) ? "SM2" : "RSA",
                pageSetting.caOrgType, qrCodeBean.getOperationType(), pageSetting.algorithmType);

    }

    /**
     * 提交签名原文，待签名值和交易接口签名
     *
     * @param signValue
     */
    private void submitSignValue(String signValue) {
        showProgressDialogWithMessage("正在签章", true);
        // The parameter (the signature) shadows the field. this.signValue is the original recorded
        // by signData, so signData must run before this call.
        presenter.setSignInfo(PrefsUtil.getString(context, "sp_user_phone"),
                certificate.getSerialNumber(),
                this.signValue,
                signValue,
                certificate.getCertEncode(),
                certificate.getCertType().equals(CFCAPublicConstant.CERT_TYPE.CERT_SM2) ? "SM2" : "RSA",
                tId,
                platformCode,
                PrefsUtil.getString(context, "sp_user_id"),
                pageSetting.caOrgType,
                pageSetting.algorithmType);
    }

    /**
     * 处理签名信息
     *
     * @param signInfoBean
     */
    private void handleSignInfo(SignInfoBean signInfoBean) {
        // signData prefers the hash over the message. It returns null when both are empty or when
        // signing throws.
        String hashValue = signData(signInfoBean.getHashCode(), signInfoBean.getMessage());
        if (StringUtils.isEmpty(hashValue)) {
            hideLoading();
            showErrorHint("签名值生成失败");
            return;
        }
        submitSignValue(hashValue);
    }

    private void showErrorHint(String msg) {
        // Not cancelable, so the user must choose: the cancel button resumes scanning, the other
        // button opens HomeActivity and finishes this screen.
        HintDialog errorDialog = new HintDialog(context) {
            @Override
            public void onCancelFinished() {
                super.onCancelFinished();
                dismiss();
                captureFragment.againSweepCode();
            }

            @Override
            public void onSureFinished() {
                super.onSureFinished();
                openActivity(HomeActivity.class);
                finish();
            }
        };
        errorDialog.setCancelable(false);
        errorDialog.setTitleContentAndButtons(msg, "", "取消", "退出连续签章");
        errorDialog.show();
    }

    @Override
    public void onEvent(int type, Object object) {
        super.onEvent(type, object);
        // The object is expected to be a CaStatusBean. Only effectiveStatus "00" counts as valid.
        if (type == 5) {//证书状态
            if (object == null) {
                showErrorHint("证书校验失败");
                return;
            }
            CaStatusBean caStatusBean = (CaStatusBean) object;
            if (StringUtils.isEqual("00", caStatusBean.effectiveStatus)) {
                //证书有效
                if (certificate.getCertType().equals(CFCAPublicConstant.CERT_TYPE.CERT_SM2)) {
                    // SM2 certificates first upload the public key with setSignCertInfo instead of
                    // signing here. Other certificate types sign right away from the scanned
                    // qrCodeBean.
                    showProgressDialogWithMessage("正在设置公钥信息", false);
                    presenter.setSignCertInfo(userPhone, tId, certificate.getSerialNumber(),
                            platformCode, pageSetting.caOrgType, certificate.getCertEncode());
                } else {
                    // Type "04" signs one hash or message; any other type signs the hash or
                    // message lists and submits them together as JSON.
                    if (StringUtils.isEqual("04", qrCodeType)) {
                        String hashValue = signData(qrCodeBean.hashCode, qrCodeBean.message);
                        if (StringUtils.isEmpty(hashValue)) {
                            return;
                        }
                        submitSignValue(hashValue);
                    } else {
                        String hashValueList = signDataList(qrCodeBean.hashCodeList, qrCodeBean.messageList);
                        submitSignature(hashValueList);
                    }
                }
            } else {
                hideLoading();
                // An invalid certificate ends this screen. The only button opens CaptureActivity
                // and finishes.
                HintDialog hintDialog = new HintDialog(context) {
                    @Override
                    public void onSureClick() {
                        super.onSureClick();
                        openActivity(CaptureActivity.class);
                        finish();
                    }
                };
                hintDialog.setTitle("证书失效请重新扫码");
                hintDialog.setCancelable(false);
                hintDialog.hideDividerAndCancel();
                hintDialog.show();
            }

        } else if (type == 1 || type == 7) {
            //签章成功
            showToastMessage("签章成功");
            // After success, scanning resumes automatically, with 3000 passed as the delay, ready
            // for the next code.
            captureFragment.againSweepCode(3000);
        } else if (type == 2) {
            //根据签章的平台,CA组织机构对CA证书进行有效期校验
            showProgressDialogWithMessage("正在校验证书状态", true);
            presenter.getCaEffectiveStatus(platformCode, pageSetting.caOrgType, pageSetting.algorithmType, qrCodeType);
        } else if (type == 3) {//签名中
            showProgressDialogWithMessage("正在签名...\n请前往平台端完成盖章操作", true);
            loadingDialog.setCancelableFlag(false);
            // The handler is created here, before the first getSignHashInfo, so the type 4 retries
            // in onStatus have a handler to post to.
            if (handler == null)
                handler = new Handler();
            //获取待签名
            presenter.getSignHashInfo(tId);
        } else if (type == 4) {//有签名
            // Data arrived, so the retry counter starts again from zero for the next code.
            retryCount = 0;
            hideLoading();
            SignInfoBean signInfoBean = (SignInfoBean) object;
            if (StringUtils.isEqual("04", qrCodeType)) {
                handleSignInfo(signInfoBean);
            } else {
                String hashValueList = signDataList(signInfoBean.hashCodeList, signInfoBean.messageList);
                submitSignature(hashValueList);
            }
        } else if (type == 6) {//二维码信息
            // The QRCodeBean fetched for the encrypted "key" route is checked like a directly
            // scanned one.
            qrCodeBean = (QRCodeBean) object;
            handleQrCode(qrCodeBean);
        }
    }


    public String signData(String hashCode, String message) {
        boolean isSm2 = certificate.getCertType().equals(CFCAPublicConstant.CERT_TYPE.CERT_SM2);
        if (TextUtils.isEmpty(hashCode) && TextUtils.isEmpty(message)) {
            //扫码格式错误
            showErrorHint("二维码格式错误,请重新扫码");
            return null;
        }
        String signData = null;
        try {
            if (!TextUtils.isEmpty(hashCode)) {
                signValue = hashCode;// 记录 hash
                // The hash is Base64-decoded with NO_WRAP and signed as a precomputed digest. A
                // message is instead signed over its default-charset bytes with signMessage.
                byte[] decodeHash = Base64.decode(hashCode, Base64.NO_WRAP);
                signData = scap.signHashData(InputUtil.getUserKey(this), decodeHash, caBean.hashType(), caBean.signType(), certificate);
            } else {
                signValue = message;// 记录 message
                signData = scap.signMessage(InputUtil.getUserKey(this), signValue.getBytes(), caBean.hashType(), caBean.signType(), certificate);
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("snn", "error:转换失败");
            //扫码格式错误
            showErrorHint("二维码格式错误,请重新扫码");
            return null;
        }
        return signData;
    }

    /**
     * The hash list wins over the message list. Each bean is updated in place with its signature
     * and the whole list is returned as JSON. If signing any item throws CodeException, an error
     * hint is shown and null is returned.
     */
    public String signDataList(ArrayList<SignInfoListBean> hashList, ArrayList<SignInfoListBean> messageValue) {
        boolean isSm2 = certificate.getCertType().equals(CFCAPublicConstant.CERT_TYPE.CERT_SM2);
        if (((hashList == null) || (hashList.size() <= 0)) && ((messageValue == null) || (messageValue.size() <= 0))) {
            showToastMessage("获取到的签名信息异常");
            return null;
        }
        if (hashList != null && hashList.size() > 0) {
            for (SignInfoListBean bean : hashList) {
                String signData = "";
                try {
                    // Each item's original value is a Base64 hash, decoded the same way as in
                    // signData.
                    byte[] decodeHash = Base64.decode(bean.getSignOriValue(), Base64.NO_WRAP);
                    signData = scap.signHashData(InputUtil.getUserKey(context), decodeHash, caBean.hashType(), caBean.signType(), certificate);
                } catch (CodeException e) {
                    e.printStackTrace();
                    hideLoading();
                    showErrorHint("签名值生成失败");
                    return null;
                }
                // The signature is written back into the same bean, so the returned JSON carries
                // each original value with its signature.
                bean.setSignatureValue(signData);
            }
            return JsonUtils.toJson(hashList);
        } else {
            for (SignInfoListBean bean : messageValue) {
                String signData = "";
                try {
                    // Message items are signed over their default-charset bytes rather than as
                    // decoded hashes.
                    signData = scap.signMessage(InputUtil.getUserKey(context), bean.getSignOriValue().getBytes(), caBean.hashType(), caBean.signType(), certificate);
                } catch (CodeException e) {
                    e.printStackTrace();
                    hideLoading();
                    showErrorHint("签名值生成失败");
                    return null;
                }
                bean.setSignatureValue(signData);
            }
            return JsonUtils.toJson(messageValue);
        }
    }

    public void showHintDialog(String title, String content, String sureText) {
        // One dialog is created lazily and reused. Its button reads exitToHome when it is clicked,
        // so whoever sets the flag just before showing the dialog controls where the button leads.
        if (hintDialog == null) {
            hintDialog = new HintDialog(activity) {
                @Override
                public void onSureClick() {
                    super.onSureClick();
                    if (exitToHome != 1) {
                        dismiss();
                        captureFragment.againSweepCode();
                    } else {
                        startActivity(new Intent(context, HomeActivity.class));
                    }
                }
            };
        }
        hintDialog.setCancelable(false);
        hintDialog.setTitleContentAndSure(title, content, sureText);
        // Whenever the dialog is dismissed, scanning restarts, if the fragment exists.
        hintDialog.setOnDismissListener(dialog -> {
            if (captureFragment != null) {
                captureFragment.againSweepCode();
            }
        });
        hintDialog.show();
    }

    @Override
    public void onBackPressed() {
        exitToHome = 1;
        // super is not called, so back never closes the screen directly. Scanning is paused and
        // the exit dialog is shown, with exitToHome set to 1.
        captureFragment.stopSweepCode();
        showHintDialog("退出连续签章模式", "", "退出");
    }

    @Override
    protected void onDestroy() {
        if (handler != null) {
            // Pending startSign retries are dropped so none runs after the screen is gone.
            // removeCallbacksAndMessages(null) also clears any other queued work.
            handler.removeCallbacks(retryRunnable);
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

}
