/*
 * Lets the user pick a signing certificate for a scanned QR request, then signs or binds data for
 * that request according to its QR type. initData reads the QR payload from the intent and asks
 * for the platform name. initView asks the presenter for the CA list, which returns through
 * onListLoaded to onCaListLoaded; that method merges the server entries with certificates
 * installed on the device into the adapter. submit runs fingerprint or password checks, then
 * onOrderStart queries the CA status, and handleCaStatus either routes to payment or purchase,
 * applies for a certificate, or calls signByFlowType. Presenter results arrive as integer codes in
 * onEvent and onStatus, and retries share retryCount, handler and pendingRunnable.
 */
package com.garsator.expertsign.view.activity;

import app.contract.cert.PayOrderView;
import app.contract.cert.SignCertContract;
import app.presenter.SignCertPresenter;
import app.util.Base64Util;
import app.util.CertImporter;
import app.util.FingerprintVerifier;
import app.util.InputUtil;
import app.util.JsonUtils;
import app.util.NetworkUtils;
import app.util.PrefsUtil;
import app.util.StringUtils;
import app.util.WebNavigator;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.garsator.expertsign.R;

import cfca.mobile.constant.CFCAPublicConstant;
import cfca.mobile.exception.CodeException;
import cfca.mobile.scap.CFCACertificate;
import cfca.mobile.scap.SCAP;

import com.garsator.expertsign.app.bean.ApplyCertBean;
import com.garsator.expertsign.app.bean.CaBean;
import com.garsator.expertsign.app.bean.CaNoIdentityBean;
import com.garsator.expertsign.app.bean.CaStatusBean;
import com.garsator.expertsign.app.bean.CertBean;
import com.garsator.expertsign.app.bean.CertParamBean;
import com.garsator.expertsign.app.bean.QRCodeBean;
import com.garsator.expertsign.app.bean.SignInfoBean;
import com.garsator.expertsign.app.bean.SignInfoListBean;
import com.garsator.expertsign.app.bean.SignPageSettingData;
import com.garsator.expertsign.app.bean.SupportPlatformBean;
import com.garsator.expertsign.app.event.BaseEvent;
import com.garsator.expertsign.app.widget.ErrorCertLayout;
import com.garsator.expertsign.base.activity.BaseActivity;
import com.garsator.expertsign.view.activity.scan.ScanSignatureActivity;
import com.garsator.expertsign.view.adapter.AdapterChoseCertificate;
import com.garsator.expertsign.view.dialog.HintDialog;
import com.garsator.expertsign.view.dialog.LoadDialog;
import com.garsator.expertsign.view.dialog.PasswordDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Presenter results reach this screen through onEvent, onStatus, onListLoaded and the PayOrderView
 * callbacks; the integer codes checked in those methods are the presenter's contract with this
 * class.
 */
public class ChoseCertificateActivity extends BaseActivity<SignCertContract> implements PayOrderView {

    @BindView(R.id.recy_unit)
    RecyclerView mRecyUnit;
    @BindView(R.id.switch_continuous_pattern)
    Switch switchContinuousPattern;
    @BindView(R.id.ll_continuous_pattern)
    LinearLayout llContinuousPattern;
    @BindView(R.id.cert_type)
    TextView certType;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.error_layout)
    ErrorCertLayout errorLayout;

    /**
     * Scanned payload from the "bundle_object" extra. Its fields seed transactionId, platformCode,
     * qrCodeType and the other request fields, and it is passed on to the payment screen and to
     * the cloud-certificate presenter calls.
     */
    public QRCodeBean qrCodeBean;
    /**
     * signOriginalValue starts as the QR's signOriVal, but signHashOrMessage overwrites it with
     * the hash or message it actually signs. selectedCaOrgType is captured in submit, and
     * intentCaOrgType comes from the "caOrgType" extra and pins that CA to the front of the list.
     */
    private String transactionId, platformCode, qrCodeType, signOriginalValue, selectedCaOrgType, intentCaOrgType, userPhone,platformOrgCode,platformUserId,needFaceAuth;
    private LoadDialog loadDialog;
    /**
     * One counter serves two polling loops: status 110, limited to 300 tries, and status 104,
     * limited to 12 tries. Each loop resets it to 0 when it gives up, and event 110 also resets it
     * before submitting a seal.
     */
    private int retryCount;
    private AdapterChoseCertificate adapter;
    /**
     * Local certificate used for every signature and submission. onCaListLoaded picks it by
     * applyCertSn, and handleCaStatus picks it by the selected bean's certSn. It is set to null
     * when a lookup fails.
     */
    private CFCACertificate certificate;
    /**
     * certificateList and serialNumbers are parallel: index i of serialNumbers is the serial of
     * certificateList[i]. loadLocalCertificates rebuilds both on every list load.
     */
    public List<CFCACertificate> certificateList;
    public ArrayList<String> serialNumbers = new ArrayList<>();//获取本地的序列号
    /**
     * Set from the seal data in event 110. Event 111 reads it to decide between fetching the next
     * sign list and finishing.
     */
    public boolean signContinued; //是否继续下一个签名
    /**
     * Set after a freshly issued certificate imports successfully. The next onCaListLoaded
     * consumes it once and starts signing with that certificate.
     */
    private boolean pendingSign;
    private String applyCertSn;
    private SCAP scap;
   /**
    * Holds only the most recently posted retry. onDestroy removes it and also clears every other
    * queued callback.
    */
   private Runnable pendingRunnable;
    /**
     * Initial selection passed to the adapter constructor. submit records it, and onCaListLoaded
     * recomputes it by matching selectedCaOrgType against the final list.
     */
    private int selectedIndex;
    private String userId;
    /**
     * Created lazily by the first retry. A no-argument Handler posts to the looper of the thread
     * that constructs it.
     */
    private Handler handler;


    /**
     * Runs on a worker thread started by handleCaStatus. Algorithm type "01" selects RSA with key
     * size 2048, and any other value selects SM2 with key size 256. The CSR is generated with the
     * user key. If generation throws, the trace is printed and certReq remains the empty string
     * that is sent below. The result comes back as event 101.
     */
    private void applyCertificate(CertParamBean certParamBean, boolean isUpdate) {
        // The RSA/SM2 choice comes from the adapter's selected bean, while
        // certParamBean.algorithmType is passed through separately to the presenter.
        boolean isRSA = StringUtils.isEqual(adapter.getSelectedBean().algorithmType, "01");
        String algorithmType = isRSA ? "RSA" : "SM2";
        String keySize = isRSA ? "2048" : "256";
        String certReq = "";
        try {
            if (isRSA) {
                certReq = scap.generateCertReq(CFCAPublicConstant.CERT_TYPE.CERT_RSA2048, InputUtil.getUserKey(context), certParamBean.caOrgType);
            } else {
                certReq = scap.generateCertReq(CFCAPublicConstant.CERT_TYPE.CERT_SM2, InputUtil.getUserKey(context), certParamBean.caOrgType);
            }
        } catch (CodeException e) {
            e.printStackTrace();
        }

        // The branch order matters. An empty serialNumber always means a fresh application, even
        // when isUpdate is true. Only existing serials go on to update or reissue. For example,
        // serial "" with isUpdate true still calls applyMultiCert.
        if (TextUtils.isEmpty(certParamBean.serialNumber)) {
            // A fresh application draws the holder's name, ID number, phone and user id from the
            // stored preferences.
            presenter.applyMultiCert(certParamBean.caOrgType, "1", algorithmType, keySize, "", certParamBean.notAfter,
                    "" + certReq, PrefsUtil.getString(context, "sp_user_real_name"), "0", PrefsUtil.getString(context, "sp_user_idnumber"), PrefsUtil.getString(context, "sp_user_phone"),
                    PrefsUtil.getString(context, "sp_user_id"), "", platformCode, certParamBean.algorithmType);
        } else if (isUpdate) {
            presenter.applyUpdateMultiCert(certParamBean.serialNumber, certParamBean.caOrgType, "1", algorithmType, keySize, "", certReq, "", platformCode, certParamBean.algorithmType);
        } else {
            presenter.applyReissueMultiCert(certParamBean.caOrgType, "", certParamBean.serialNumber, certReq,
                    userId, "", "1", platformCode,certParamBean.algorithmType);
        }
    }

    //当前证书的有效状态
    private void handleCaStatus(CaStatusBean statusBean) {
        // Handles event 102. Status "01" opens the payment screen with the QR payload, "02" opens
        // the purchase screen with the selected CA bean, and "03" renews the certificate on a
        // worker thread. Any other value leads to signing.
        switch (statusBean.effectiveStatus) {
            case "01":
                Bundle bundle = new Bundle();
                bundle.putSerializable("bundle_object", qrCodeBean);
                openActivityWithBundle(CertificatePaymentActivity.class, bundle);
                break;
            case "02":
                Bundle bundle1 = new Bundle();
                bundle1.putSerializable("bundle_object", adapter.getSelectedBean());
                openActivityWithBundle(BuyCaActivity.class, bundle1);
                break;
            case "03":
                showProgressDialog(R.string.applying_cert, true);
                // CSR generation and the network call run off the main thread. The outcome returns
                // through event 101, then onCertApplied imports the certificate, reloads the list,
                // and pendingSign triggers signByFlowType.
                new Thread(this::signWithUpdatedCert).start();
                break;
            default:
                // QR types "16" and "17" go through presenter cloud-certificate calls in
                // signByFlowType, so they skip the local certificate lookup.
                if ("16".equals(qrCodeType) || "17".equals(qrCodeType)) {
                    hideLoading();
                    signByFlowType();
                } else {
                    if (adapter.isSelectedSigned()) {
                        // Relies on adapter.serialNumbers and adapter.certificates being parallel
                        // lists. The selected CA's certSn locates the matching device certificate.
                        certificate = adapter.certificates.get(adapter.serialNumbers.indexOf(((CaBean) adapter.getData().get(adapter.selectedPosition)).certSn));
                        hideLoading();
                        signByFlowType();
                    } else {
                        showProgressDialog(R.string.applying_cert, true);
                        // The selected CA has no certificate on this device, so a new one is
                        // applied for before signing.
                        new Thread(this::signWithNewCert).start();
                    }
                }
                break;
        }
    }

    /**
     * Handles status 110 by re-requesting the sign hash list every 4000 ms, up to 300 times. That
     * is about 1,200,000 ms, or 20 minutes, before giving up. Giving up hides the loader, shows a
     * failure hint and resets the shared counter.
     */
    private void retrySignInfoFetch() {
        if (handler == null) {
            handler = new Handler();
        }

        int pollCount = 300;
        if (this.retryCount >= pollCount) {
            hideLoading();
            showHintDialog("获取签名信息失败", false);
            this.retryCount = 0;
            return;
        }
        this.retryCount++;
        pendingRunnable=()->retryFetchSignHashList();
        handler.postDelayed(pendingRunnable, 4000L);
    }

    // Retry fetching the sign hash list from the server
    private void retryFetchSignHashList() {
        // The delayed runnable can fire after the activity is gone, so the request is skipped in
        // that case.
        if (!this.isDestroyed()) {
            this.showLoading("正在获取签名信息");
            this.presenter.appGetSignHashListFromAppServer(this.qrCodeBean.PId);
        }
    }

    //获取本地证书
    private void loadLocalCertificates() {
        certificateList = scap.getCertificates();
        // The list is cleared first so that repeated list loads do not accumulate duplicate
        // serials.
        serialNumbers.clear();
        for (CFCACertificate cfcaCertificate : certificateList) {
            serialNumbers.add(cfcaCertificate.getSerialNumber());
        }
    }

    //重新获取签名信息
    private void retrySignRequest() {
        // Shares its body with event 103. Status 104 calls it every 5 s while the sign hash info
        // is not yet available. The dialog cannot be cancelled so the user stays on the page while
        // polling.
        showProgressDialogWithMessage("正在签名...\n请前往平台端完成盖章操作", true);
        loadingDialog.setCancelableFlag(false);
        presenter.getSignHashInfo(transactionId);
    }


    private void onContinuousSwitchChanged(CompoundButton b, boolean isChecked) {
        // Persists the choice. initData reads it back with a default of true, and
        // onSignInfoSubmitted checks the switch to decide whether to continue to the scan page.
        PrefsUtil.putBoolean(context, "continuousSignature_switch", isChecked);
        showToastMessage(isChecked ? "您已开启连续签章模式" : "您已关闭连续签章模式");
    }

    private void onErrorLayoutClick(View v) {
        // Resets the error view and reloads the CA list.
        errorLayout.setErrorType(2);
        initView();
    }
    //提交签名值
    private void submitSignValue(String signValue) {
      // An empty value already had its failure shown by the signing method, so nothing more is
      // sent.
      if (TextUtils.isEmpty(signValue))
          return;  // 签名串为空时不继续提交

      // The certificate type maps to "SM2" when it equals CERT_SM2 and to "RSA" otherwise; the
      // same mapping appears in every submission below.
      presenter.saveMultiSignInfo( transactionId,  signValue,  platformCode,  certificate.getSerialNumber(),  certificate.getCertEncode(),certificate.getCertType().equals(CFCAPublicConstant.CERT_TYPE.CERT_SM2) ?"SM2":"RSA",  selectedCaOrgType, qrCodeType,adapter.getSelectedBean().algorithmType);
    }
    //没有可用证书
    private void showNoCertificateDialog() {
        // Reattaches the adapter so the list shows the emptied data behind the dialog.
        if (null != adapter) {
            mRecyUnit.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
        HintDialog hintDialog=new HintDialog(ChoseCertificateActivity.this) {
                @Override
                public void onSureFinished() {
                    super.onSureFinished();
                    // The dialog has no cancel button and cannot be dismissed, so confirming and
                    // going home is the only exit.
                    openActivity(HomeActivity.class);
                }
            };
            hintDialog.hideDividerAndCancel();
            hintDialog.setCancelable(false);
            hintDialog.setTitleAndContent("未发现可用证书","可能是由于卸载APP或更换设备导致");
            hintDialog.show();
    }

    /**
     * Dispatches on qrCodeType. "16" and "17" hand the selected CA to the presenter, "13" binds
     * identity and certificate, "11" may require face verification, "12" batch-signs, "04" signs
     * one hash or message, "06" signs for login and "10" signs the original text. An unlisted type
     * reaches the return without doing anything.
     */
    private void signByFlowType() {
        try {
            CaBean bean = adapter.getSelectedBean();
            String signatureValue;
            switch (qrCodeType) {
                case "17":
                    showProgressDialogWithMessage("",false);
                    presenter.withdrawCloudCert(qrCodeBean, platformCode, bean);
                    break;
                case "16":
                    showProgressDialogWithMessage("",false);
                    presenter.handleCloudCert(qrCodeBean, platformCode, bean);
                    break;
                case "13":
                    submitIdentityAndCertInfo();
                    break;
                case "11":
                    handleFaceVerifyOrSign(signOriginalMessage());
                    break;
                case "12":
                    // With flowType "03", only the certificate details are sent to the server. The
                    // early return means no local signature is computed in this step.
                    if (StringUtils.isEqual("03", bean.flowType)) {
                        showProgressDialogWithMessage("正在设置签名信息", false);
                        presenter.setSignCertInfo(userPhone, transactionId, certificate.getSerialNumber(), platformCode, selectedCaOrgType, certificate.getCertEncode());
                        return;
                    }
                    // Batch path: each hash, or each message when no hashes exist, is signed and
                    // sent as one JSON array.
                    signatureValue = signSignInfoLists(qrCodeBean.hashCodeList, qrCodeBean.messageList);
                        submitSignValue(signatureValue);
                    break;
                case "04":
                    if (StringUtils.isEqual("03", bean.flowType)) {
                        showProgressDialogWithMessage("正在设置签名信息", false);
                        presenter.setSignCertInfo(userPhone, transactionId, certificate.getSerialNumber(), platformCode, selectedCaOrgType, certificate.getCertEncode());
                        return;
                    }
                    // A single value is signed: the hash when one is present, otherwise the
                    // message.
                    signatureValue = signHashOrMessage(qrCodeBean.hashCode,qrCodeBean.message);
                    if (StringUtils.isEmpty(signatureValue)) {
                        hideLoading();
                        showHintDialog("签名值生成失败",false);
                    } else {
                        submitSignInfo(signatureValue);
                    }
                    break;
                case "06":
                    // signOriginalMessage shows a toast and returns null when the QR carried no
                    // original value.
                    signatureValue = signOriginalMessage();
                    submitLoginInfo(signatureValue);
                    break;
                case "10":
                    signatureValue = signOriginalMessage();
                    submitSignInfo(signatureValue);
                    break;
            }
            // Every successful branch leaves here, so the "QR code error" dialog below is reached
            // only after an exception.
            return;
        } catch (CodeException e) {
            e.printStackTrace();
            Log.e("signatureValue", "生成失败：" + e.getCode());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // isError is true and the message contains "二维码", so confirming this dialog navigates to
        // the home screen.
        showHintDialog("二维码异常",true);
    }
   //人脸识别
    private void handleFaceVerifyOrSign(String signValue){
        // When needFaceAuth is "01", face verification runs first with request code 1001, and
        // onActivityResult performs the binding afterwards. Otherwise the binding is sent right
        // away with the signature value.
        if (StringUtils.isEqual("01", needFaceAuth)) {
            showToastMessage("本次签到需要实名认证,请您完成认证");
            Bundle bundle = new Bundle();
            bundle.putString("bundle_type", "faceVerify");
            bundle.putString("bundle_id", transactionId);
            WebNavigator.getInstance().startActivityForResultCode(activity, FaceVerifyActivity.class, bundle, 1001);
        } else {
            presenter.bindSignInfo(PrefsUtil.getString(context, "sp_user_phone"),certificate.getSerialNumber(),signOriginalValue,signValue, certificate.getCertEncode(),transactionId,platformCode,userId,adapter.getSelectedBean().caOrgType,"",platformUserId,platformOrgCode,"01",certificate.getCertType().equals(CFCAPublicConstant.CERT_TYPE.CERT_SM2) ?"SM2":"RSA",adapter.getSelectedBean().algorithmType);
        }
    }

    //loading提示框
    private void showLoading(String hint) {
        // A missing dialog is created and shown by showLoadDialog. An existing dialog only has its
        // text replaced and is not re-shown here.
        if (loadDialog == null) {
            showLoadDialog();
        }
        loadDialog.setContent(hint);
    }

    private void submitLoginInfo(String signValue) {
        // QR type "06": sends the signed original value together with the certificate serial and
        // encoding.
        presenter.appSetLoginInfoToAppService(PrefsUtil.getString(context, "sp_user_phone"),
                certificate.getSerialNumber(),signOriginalValue,signValue,certificate.getCertEncode(),transactionId,platformCode,userId,selectedCaOrgType,"","01",adapter.getSelectedBean().algorithmType);
    }

    private void submitIdentityAndCertInfo() {
        // showLoadDialog shows the dialog first, so showLoading only changes its text.
        showLoadDialog();
        showLoading("正在设置身份信息以及证书信息");
        CaBean caBean = adapter.getSelectedBean();
        presenter.bindSignCertAndInfo(qrCodeBean.PId,qrCodeBean.TId,signOriginalValue,"",platformCode,"",
                qrCodeBean.unifiedTransactionCode,certificate.getSerialNumber(),certificate.getCertEncode(),certificate.getCertType().equals(CFCAPublicConstant.CERT_TYPE.CERT_SM2) ?"SM2":"RSA",
                adapter.getSelectedBean().algorithmType,qrCodeBean.platformUserId,qrCodeBean.platformOrgCode,"01",caBean.flowType);
    }

    //提交签名值信息
    private void submitSignInfo(String signValue) {
        // Sends signOriginalValue, which signHashOrMessage may have replaced with the exact hash
        // or message it signed, so value and signature stay matched.
        presenter.appSetSignInfoToAppService(PrefsUtil.getString(context, "sp_user_phone"), certificate.getSerialNumber(), signOriginalValue, signValue, certificate.getCertEncode(), certificate.getCertType().equals(CFCAPublicConstant.CERT_TYPE.CERT_SM2) ?"SM2":"RSA", transactionId, platformCode, userId, selectedCaOrgType, qrCodeType,adapter.getSelectedBean().algorithmType);
    }


    /**
     * Built once and reused. Its exit button opens a confirmation, and confirming sends an exit
     * notice for this QR's PId to the server.
     */
    private void showLoadDialog() {
        if (loadDialog == null) {

            (loadDialog = new LoadDialog(ChoseCertificateActivity.this) {
                @Override
                public void onExit() {
                    super.onExit();
                    HintDialog exitDialog = new HintDialog(ChoseCertificateActivity.this.context) {
                        @Override
                        public void onSureFinished() {
                            super.onSureFinished();
                            showProgressDialogWithMessage("正在退出连续签章模式", true);
                            presenter.setExitNoticeToAppServer(qrCodeBean.PId,"00",platformCode,"12");
                        }
                    };
                    exitDialog.setCancelable(false);
                    exitDialog.setTitleAndButtons("是否退出扫码签章", "取消", "退出");
                    exitDialog.show();
                }
            }).setTexts("扫码签章", "正在获取签名信息..", "退出签章");

        }
        loadDialog.show();
    }

    /**
     * Confirming navigates home when isError is true or the message contains "二维码". For example,
     * "签名值生成失败" with false only closes the dialog, while "二维码异常" always goes home.
     */
    private void showHintDialog(String message, boolean isError) {
        HintDialog hintDialog = new HintDialog(ChoseCertificateActivity.this) {
            @Override
            public void onSureClick() {
                super.onSureClick();
                if (isError || StringUtils.contains(message, "二维码"))
                    startActivity(new Intent(ChoseCertificateActivity.this.context, HomeActivity.class));
            }
        };
        // The dialog cannot be dismissed by touch or back, so the user must press the confirm
        // button.
        hintDialog.setCanceledOnTouchOutside(false);
        hintDialog.setCancelable(false);
        hintDialog.hideDividerAndCancel();
        hintDialog.setTitle(message);
        hintDialog.show();
    }

    /**
     * Entry point for continuous signing, called from events 109 and 111. The result arrives as
     * event 110 or status 110.
     */
    public void fetchSignHashList() {
        showLoading("正在获取签名信息");
        presenter.appGetSignHashListFromAppServer(qrCodeBean.PId);
    }

    /**
     * Runs on the main thread. After any successful event or a payment event, the CA list is
     * reloaded so newly bought or paid CAs appear.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void PaySueeccd(BaseEvent baseEvent) {
        if (baseEvent.success || baseEvent.eventType == BaseEvent.EventEnum.PAY) {
            initView();
        }
    }

    @Override
    public void onEvent(int i, Object o) {
        super.onEvent(i, o);
        // 102 carries the CA status and 101 the issued certificate. 103 starts polling the sign
        // hash info, and 104 delivers it for signing. 108 finishes the activity, and 109 through
        // 112 drive continuous seal signing.
        if (i == 102) {
            handleCaStatus((CaStatusBean) o);
        }else if (i == 101) {
            onCertApplied((ApplyCertBean) o);
        }else if (i == 103) {
            showProgressDialogWithMessage("正在签名...\n请前往平台端完成盖章操作", true);
            loadingDialog.setCancelableFlag(false);
            presenter.getSignHashInfo(transactionId);
        } else if (i == 104) {
            hideLoading();
            // Loading is hidden before signing, because the signing methods show their own failure
            // dialogs.
            SignInfoBean _signInfo = (SignInfoBean) o;
            String signatureValue;
            // QR type "04" carries a single hash or message. Other types carry lists that are
            // signed in batch.
            if (StringUtils.isEqual("04", qrCodeType)) {
                submitHashOrMessageSign(_signInfo);
            }else {
                signatureValue = signSignInfoLists(_signInfo.hashCodeList,_signInfo.messageList);
                submitSignValue(signatureValue);
            }

        } else if (i == 108) {
            finish();
        }else if (i == 109) {
            // Keeps the screen awake during continuous signing. onDestroy clears the flag.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            fetchSignHashList();
            requestSignTimeoutCheck();
        }
        else if (i == 110) {
            CaNoIdentityBean _bean = (CaNoIdentityBean) o;
            //生成签名值
            String signatureValue = signNoIdentityBean(_bean);
            // signNoIdentityBean has already shown its own failure dialog when it returns empty.
            if (TextUtils.isEmpty(signatureValue)) {
                return;
            }
            // Saved before submitting so that event 111 knows whether to fetch the next batch.
            signContinued = _bean.getSignContinued();
            // Resets the shared counter so the next polling round starts from zero.
            retryCount = 0;
            showLoading("正在签章");
            presenter.submitSealSignature(_bean.PId, _bean.TId, signatureValue, platformCode, _bean.unifiedTransactionCode, certificate.getSerialNumber(), certificate.getCertEncode(), certificate.getCertType().equals(CFCAPublicConstant.CERT_TYPE.CERT_SM2) ?"SM2":"RSA", adapter.getSelectedBean().algorithmType, selectedCaOrgType, "01", _bean.sealImageType);
        } else if (i == 111) {
            // After a seal submission, signContinued true loops back to fetching the next sign
            // list. Otherwise the screen finishes with a toast.
            if (signContinued) {
                showLoadDialog();
                showLoading("正在获取签名信息..");
                fetchSignHashList();
            } else {
                showToast(R.string.toast_sign_not_continued);
                finish();
            }
        }else if (i == 112) {
            showHintDialog("工具端已关闭连续签章模式",true);
        }
    }


    //原文签名
    public String signOriginalMessage() throws CodeException {
        // The digest follows the certificate: SM3 for SM2 certificates and SHA-256 otherwise. The
        // result is in the SIGN_PKCS7_A format. getBytes() encodes with the platform default
        // charset, so the server must decode the same bytes.
        boolean isSm2 = certificate.getCertType().equals(CFCAPublicConstant.CERT_TYPE.CERT_SM2);
        if (TextUtils.isEmpty(signOriginalValue)) {
            showToastMessage("二维码格式错误,请重新扫码");
            return null;
        }
        return scap.signMessage(InputUtil.getUserKey(context), signOriginalValue.getBytes(), isSm2 ? CFCAPublicConstant.HASH_TYPE.HASH_SM3 : CFCAPublicConstant.HASH_TYPE.HASH_SHA256, CFCAPublicConstant.SIGN_FORMAT.SIGN_PKCS7_A, certificate);
    }

    @Override
    public void onNetworkError() {
        // Picks error type 3 when a connection exists and 1 when it does not, so the error view
        // can tell server failures from missing connectivity.
        if (NetworkUtils.isConnected(context)) {
            errorLayout.setErrorType(3);
        } else {
            errorLayout.setErrorType(1);
        }
    }

    //原文签名和哈希签名
    public String signHashOrMessage(String hashCode,String message) throws CodeException {
        boolean isSM2 = certificate.getCertType().equals(CFCAPublicConstant.CERT_TYPE.CERT_SM2);
        if (TextUtils.isEmpty(hashCode) && TextUtils.isEmpty(message)) {
            showToastMessage("二维码格式错误,请重新扫码");
            return null;
        }
        String signatureValue="";
        CaBean bean = adapter.getSelectedBean();
        if (!TextUtils.isEmpty(hashCode)) {
            // Overwrites the field so that submitSignInfo reports exactly what was signed.
            this.signOriginalValue = hashCode;
            byte[] cert_hash = Base64.decode(hashCode, Base64.NO_WRAP);
            signatureValue=scap.signHashData(InputUtil.getUserKey(context), cert_hash, bean.hashType(), bean.signType(), certificate);
        } else {
            this.signOriginalValue = message;
            signatureValue = scap.signMessage(InputUtil.getUserKey(context), signOriginalValue.getBytes(), bean.hashType(), bean.signType(), certificate);
        }
        return signatureValue;
    }

    //哈希信息批量签名
    public String signSignInfoLists(ArrayList<SignInfoListBean> hashList,ArrayList<SignInfoListBean> messageList){
            if ((hashList != null && hashList.size() > 0) || (messageList != null && messageList.size() > 0)) {
                CaBean bean = adapter.getSelectedBean();
                if (hashList != null && hashList.size() > 0) {//哈希签名
                    for (SignInfoListBean infoBean : hashList) {
                        String signatureValue = "";
                        try {
                            // Each item's signOriValue is a Base64 hash that is decoded before raw
                            // hash signing.
                            byte[] cert_hash = Base64.decode(infoBean.getSignOriValue(), Base64.NO_WRAP);
                            // app 使用用户本地的证书库
                            signatureValue = scap.signHashData(InputUtil.getUserKey(context), cert_hash, bean.hashType(), bean.signType(), certificate);
                        } catch (CodeException e) {
                            hideLoading();
                            showHintDialog("签名值生成失败", false);
                            return null;
                        }
                        infoBean.setSignatureValue(signatureValue);
                    }
                    return JsonUtils.toJson(hashList);
                } else {//原文签名
                    for (SignInfoListBean infoBean : messageList) {
                        String signatureValue = "";
                        try {
                            signatureValue = scap.signMessage(InputUtil.getUserKey(context), infoBean.getSignOriValue().getBytes(), bean.hashType(), bean.signType(), certificate);
                        } catch (CodeException e) {
                            hideLoading();
                            showHintDialog("签名值生成失败", false);
                            return null;
                        }
                        infoBean.setSignatureValue(signatureValue);
                    }
                    return JsonUtils.toJson(messageList);
                }
            } else {
                // Neither list had entries, so null is returned after a toast.
                showToastMessage("获取到的签名信息异常");
                return null;
            }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chose_certificate;
    }

    @Override
    protected void initData() {
        super.initData();
        // Guards against double registration. onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        Bundle bundle = getIntent().getExtras();
        scap = SCAP.getInstance(context);
        // Reads the extras a second time. A missing "caOrgType" leaves intentCaOrgType null, and
        // the ordering step then treats it as empty.
        intentCaOrgType = getIntent().getExtras().getString("caOrgType");
        //若是扫码成功,获取二维码对象
        qrCodeBean = (QRCodeBean) bundle.getSerializable("bundle_object");
        if (qrCodeBean != null) {
            transactionId = qrCodeBean.TId;
            platformCode = qrCodeBean.getPlatformCode();
            qrCodeType = qrCodeBean.QRCodeType;
            signOriginalValue = qrCodeBean.signOriVal;
            qrCodeBean.setTitle(titleBar);
            platformOrgCode=qrCodeBean.platformOrgCode;
            platformUserId=qrCodeBean.platformUserId;
            needFaceAuth=qrCodeBean.needFaceAuth;
        }
        // Phone and user id come from stored preferences and are used by every submission.
        userPhone = PrefsUtil.getString(context, "sp_user_phone");
        userId = PrefsUtil.getString(context, "sp_user_id");
        certType.setText("个人证书");
        //显示连续签章
        switch (qrCodeType) {
            case "04":
                llContinuousPattern.setVisibility(View.VISIBLE);
                switchContinuousPattern.setChecked(PrefsUtil.getBoolean(this, "continuousSignature_switch", true));
                switchContinuousPattern.setOnCheckedChangeListener(this::onContinuousSwitchChanged);
                break;
        }
        //证书列表的展示
        mRecyUnit.setLayoutManager(new GridLayoutManager(context, 3));
        //获取平台信息
        presenter.getPlatformByCode(platformCode);

            errorLayout.setOnLayoutClickListener(v -> onErrorLayoutClick(v));
        PowerManager powerManager =(PowerManager) getSystemService(Context.POWER_SERVICE);

    }

    @Override
    protected void initPresenter() {
        presenter = new SignCertPresenter(activity, this);
    }

    @Override
    public void initView() {
       // The result arrives as list status 105 in onListLoaded. It is reused after payment,
       // certificate import, error retry and onNewIntent.
       presenter.loadCaList(platformCode, qrCodeType);
    }

    @Override
    public void showOrderPlatform(SupportPlatformBean bean) {
        // Bolds the platform name inside the prompt text.
        title.setText(Html.fromHtml("正在使用<b><font>" + bean.platformName + "</font></b>,请选择证书"));
    }



    @Override
    public void onOrderStart() {
        showProgressDialogWithMessage("", false);
        presenter.getCaEffectiveStatus(platformCode, selectedCaOrgType, adapter.getSelectedBean().algorithmType, qrCodeType);
    }

    @Override
    public void onOrderDone() {
        // Both completion and error go home after a short delay.
        finishToHomeDelayed();
    }

    @Override
    public void onOrderError() {
        finishToHomeDelayed();
    }

    @Override
    public void onOrderLoad() {
        // Reports success and tells the user to finish sealing on the trading platform. Confirming
        // goes home.
        HintDialog hintDialog = new HintDialog(ChoseCertificateActivity.this) {
            @Override
            public void onSureFinished() {
                super.onSureFinished();
                startActivity(new Intent(ChoseCertificateActivity.this.context, HomeActivity.class));
            }
        };
        hintDialog.setTitleContentAndSure("操作成功", "需前往交易平台完成签章操作！", "确定");
        hintDialog.hideDividerAndCancel();
        hintDialog.show();
    }

    @Override
    public void onOrderReady() {
        showToastMessage("撤章成功");
        startActivity(new Intent(context, HomeActivity.class));
    }

    // 连续签章模式下进入扫码签章页，否则返回首页
    @Override
    public void onSignInfoSubmitted() {
        // Continuous mode applies only to QR type "04" with the switch on. The scan page then
        // receives the CA settings and the certificate used here, so it can keep signing without
        // choosing again.
        if (StringUtils.isEqual("04", qrCodeType) && switchContinuousPattern.isChecked()) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("bundle_object", new SignPageSettingData(adapter.getSelectedOrgType(), platformCode, adapter.getSelectedBean().algorithmType, adapter.getSelectedBean()));
            bundle.putParcelable("bundle_object1", certificate);
            startTargetActivity(ScanSignatureActivity.class, true, bundle);
            return;
        }
        finishToHomeDelayed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The loader is hidden for any result, but only a successful result for request 1001 (face
        // verification) proceeds.
        hideLoading();
        if (resultCode == RESULT_OK && requestCode == 1001) {
            // After face verification, the binding is sent with empty signature fields, unlike the
            // direct path in handleFaceVerifyOrSign.
            presenter.bindSignInfo(PrefsUtil.getString(context, "sp_user_phone"),"","","",
                "",transactionId,platformCode,userId,"","",platformUserId,platformOrgCode,"01",
                certificate.getCertType().equals(CFCAPublicConstant.CERT_TYPE.CERT_SM2) ?"SM2":"RSA",adapter.getSelectedBean().algorithmType);
        }
    }

    @Override
    protected void onDestroy() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Removing all callbacks and messages stops every pending retry and timeout check from
        // running against a destroyed screen.
        if (null != handler) {
            handler.removeCallbacks(pendingRunnable);
            handler.removeCallbacksAndMessages(null);
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initView();
    }
     //签名
    public void submit(View v) {
        // Nothing is selectable before the list has loaded, or when it is empty.
        if (adapter == null || adapter.getData().size() == 0) {
            showToast(R.string.toast_no_cert);
            return;
        }
        // Selection is captured before authentication, because onOrderStart and the list reload
        // depend on it.
        selectedCaOrgType = adapter.getSelectedOrgType();//当前选中的证书类型
        selectedIndex = adapter.selectedPosition;
        checkPasswordAndSign();
    }

    /**
     * Handles event 101. applyCertSn is kept for the reload, where onCaListLoaded uses it to pick
     * the new local certificate.
     */
    public void onCertApplied(ApplyCertBean applyCertBean) {
        applyCertSn = applyCertBean.certSn;
        // On success the list is reloaded, and pendingSign makes that reload continue into
        // signing.
        if (CertImporter.importCertificate(applyCertBean.caApplyRet, scap)) {
            pendingSign = true;
            //安装成功后再次加载本地证书.
            initView();
        } else {
            // On failure, the raw CA response is parsed as a CertBean to show its resMsg.
            showToastMessage("安装失败:" + JsonUtils.fromJson(applyCertBean.caApplyRet, CertBean.class).resMsg);
        }
    }
    //判断指定的证书是否存在，和对应查询的证书展示
    public void onCaListLoaded(List<CaBean> caBeans) {
        //本地证书的获取
        loadLocalCertificates();
        // QR type "10" names one certificate. Only the first CA whose certSn matches signCertSn
        // (ignoring case) is kept. The screen either shows that single entry or the no-certificate
        // dialog.
        if ("10".equals(qrCodeType)) {
            List<CaBean> tempList = new ArrayList<>();
            for (CaBean caBean : caBeans) {
                if (caBean.certSn.equalsIgnoreCase(qrCodeBean.signCertSn)) {
                    tempList.add(caBean);
                    break;
                }
            }
            adapter = new AdapterChoseCertificate(tempList, certificateList, selectedIndex, qrCodeType);
            if (tempList.size() == 0) {
                errorLayout.setErrorType(3);
                adapter.getData().clear();
                tempList.clear();
                showNoCertificateDialog();

            } else {
                errorLayout.setErrorType(4);
                // The named CA must also be installed on this device. Otherwise the no-certificate
                // dialog is shown.
                if (tempList.size() != 0 && adapter.getSerialNumbers().contains(tempList.get(0).certSn)) {
                    mRecyUnit.setAdapter(adapter);
                    try {
                      // Picks the device certificate by the serial just issued. A failed lookup
                      // throws and leaves certificate null, so no signing starts.
                      certificate = adapter.certificates.get(adapter.serialNumbers.indexOf(applyCertSn));
                    } catch (Exception e) {
                        certificate = null;
                    }
                    if (pendingSign) {
                        pendingSign = false;
                        if (certificate != null) {
                            signByFlowType();
                        }
                    }
                } else {
                    tempList.clear();
                    showNoCertificateDialog();
                }
                adapter.notifyDataSetChanged();
            }
            return;
        }
        // An empty server list shows error type 3 and leaves the previous adapter in place.
        if (0 == caBeans.size()) {
            errorLayout.setErrorType(3);
            return;
        } else {
            errorLayout.setErrorType(4);
        }
        List<CaBean> _caBeanSigned = new ArrayList<>();
        List<CaBean> _temp = new ArrayList<>();
        int signedIndex = 0;
        // Moves CAs whose certSn is installed locally to the front, in their original order, and
        // appends the rest. For example, [A,B,C] with B and C installed becomes [B,C,A]. The index
        // match here refers to positions in caBeans.
        for (int i = 0; i < caBeans.size(); i++) {
           if (!TextUtils.isEmpty(selectedCaOrgType) && selectedCaOrgType.equals(caBeans.get(i).caOrgType)) {
               selectedIndex = i;
           }
            if (serialNumbers.contains(caBeans.get(i).certSn)) {
                _caBeanSigned.add(signedIndex, caBeans.get(i));
                signedIndex++;
            } else {
                _caBeanSigned.add(caBeans.get(i));
            }
        }
        // A CA matching intentCaOrgType is inserted at index 0. Other CAs are kept only when
        // applyState is not "01". For example, intent "X" on [B(X),C,A(applyState "01")] gives
        // [B,C].
        for (int i = 0; i < _caBeanSigned.size(); i++) {
            if (!TextUtils.isEmpty(intentCaOrgType) && _caBeanSigned.get(i).caOrgType.equals(intentCaOrgType)) {
                _temp.add(0, _caBeanSigned.get(i));
            } else {
                if (!_caBeanSigned.get(i).applyState.equals("01")) {
                    _temp.add(_caBeanSigned.get(i));
                }
            }
        }
        // Recomputes the selection against the final order. With no match, the earlier value
        // stays.
        for (int j = 0;j<_temp.size();j++){
            if (!TextUtils.isEmpty(selectedCaOrgType) && selectedCaOrgType.equals(_temp.get(j).caOrgType)) {
                selectedIndex=j;
            }
        }
        adapter = new AdapterChoseCertificate(_temp, certificateList, selectedIndex, qrCodeType);
        mRecyUnit.setAdapter(adapter);
        try {
            // Uses the same serial lookup as the type "10" branch, with null when applyCertSn is
            // not among the local serials.
            certificate = adapter.certificates.get(adapter.serialNumbers.indexOf(applyCertSn));
        } catch (Exception e) {
            certificate = null;
        }
        // Consumes the flag once, so later reloads do not sign again.
        if (pendingSign) {
            pendingSign = false;
            signByFlowType();
        }

    }


    private void requestSignTimeoutCheck() {
        // Asks the server whether the tool side has ended continuous mode. Status 112 reschedules
        // this check 30 s later.
        presenter.loadExitNotice(qrCodeBean.PId);
    }

    // Apply or update the selected certificate
    private void signWithUpdatedCert() {
        // Runs on the worker thread started for status "03" and takes the update path.
        CertParamBean param = adapter.getCertParam();
        applyCertificate(param, true);
    }

    private void signWithNewCert() {
        // Runs on the worker thread started when no local certificate exists, and takes the
        // new-application or reissue path.
        CertParamBean param = adapter.getCertParam();
        applyCertificate(param, false);
    }


    private void showPasswordDialog() {
        PasswordDialog passwordDialog = new PasswordDialog(ChoseCertificateActivity.this) {
            @Override
            public void onPasswordEntered(String password) {
                showProgressDialogWithMessage("", false);
                // The password is Base64-encoded before sending. A wrong password comes back as
                // status 107.
                presenter.verifyTransactionPassword(userId, PrefsUtil.getString(ChoseCertificateActivity.this.context, "sp_user_phone"), Base64Util.encodeBase64(password));
                dismiss();
            }
        };
        passwordDialog.show();
    }

    private void showCertPasswordError(String _msg) {
        // "Forgot password" opens the certificate password page. Retry reopens the password
        // dialog.
        HintDialog dialog = new HintDialog(ChoseCertificateActivity.this) {
            @Override
            public void onCancelFinished() {
                WebNavigator.getInstance().launchActivity(getContext(), CertPasswordActivity.class);
            }

            @Override
            public void onSureFinished() {
                showPasswordDialog();
            }
        };
        dialog.setTitleContentAndButtons("证书密码错误", _msg, "忘记密码", "重试");
        dialog.show();

    }

    /**
     * Handles event 104 for QR type "04". Any exception or an empty signature ends at the failure
     * dialog below.
     */
    private void submitHashOrMessageSign(SignInfoBean bean) {
        try {
            //根据不同的类型生成签名值
            String signatureValue= signHashOrMessage(bean.getHashCode(),bean.getMessage());
            if (!StringUtils.isEmpty(signatureValue)) {
                submitSignInfo(signatureValue);
                return;
            }
        } catch (CodeException e) {
            e.printStackTrace();
            Log.e("errorCode","error:转换失败:"+e.getCode());

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        showHintDialog("签名值生成失败",false);
    }

    private void finishToHomeDelayed() {
        // Shows the "not continued" toast and opens home after 1000 ms. The TimerTask runs on the
        // timer's own thread and cancels the timer first so that thread ends. This activity is not
        // finished here.
        showToast(R.string.toast_sign_not_continued);
        Timer timer = new Timer();
        TimerTask timerTask = new TimerTask() {  //开启一个新的任务
            @Override
            public void run() {
                timer.cancel();
                startActivity(new Intent(context, HomeActivity.class));
            }
        };
        timer.schedule(timerTask, 1000);
    }

    private void checkPasswordAndSign() {
        // A successful fingerprint skips the password step and goes straight to the CA status
        // query. Closing the fingerprint prompt falls back to the password dialog.
        if (FingerprintVerifier.getInstance().isFingerprintEnabled(context)) {
            FingerprintVerifier.getInstance().setListener(new FingerprintVerifier.FingerprintListener() {
                @Override
                public void onSuccess() {
                    //开始执行操作证书数据
                    onOrderStart();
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

    /**
     * Mirrors signSignInfoLists for seal data, but returns "" instead of null. Event 110 treats ""
     * as a stop. When both lists are empty, the failure dialog navigates home.
     */
    public String signNoIdentityBean(CaNoIdentityBean _bean){
        showLoading("正在签章");
        List<CaNoIdentityBean.SignInfoListBean> hashList=_bean.getHashCodeList();
        List<CaNoIdentityBean.SignInfoListBean> messageList=_bean.getMessageList();
        if ((hashList != null && hashList.size() > 0) || (messageList != null && messageList.size() > 0)) {
        CaBean bean = adapter.getSelectedBean();
            if (hashList != null && hashList.size() > 0) {//哈希签名
                for (CaNoIdentityBean.SignInfoListBean infoBean : hashList) {
                    String signatureValue = "";
                    try {
                        byte[] cert_hash = Base64.decode(infoBean.getSignOrigValue(), Base64.NO_WRAP);
                        // app 使用用户本地的证书库
                        signatureValue = scap.signHashData(InputUtil.getUserKey(context), cert_hash, bean.hashType(), bean.signType(), certificate);
                    } catch (CodeException e) {
                        hideLoading();
                        showHintDialog("签名值生成失败", false);
                        return "";
                    }
                    infoBean.setSignatureValue(signatureValue);
                }
                return JsonUtils.toJson(hashList);
            } else {//原文签名
                for (CaNoIdentityBean.SignInfoListBean infoBean : messageList) {
                    String signatureValue = "";
                    try {
                        signatureValue = scap.signMessage(InputUtil.getUserKey(context), infoBean.getSignOrigValue().getBytes(), bean.hashType(), bean.signType(), certificate);
                    } catch (CodeException e) {
                        hideLoading();
                        showHintDialog("签名值生成失败", false);
                        return "";
                    }
                    infoBean.setSignatureValue(signatureValue);
                }
                return JsonUtils.toJson(messageList);
            }
        } else {
            showHintDialog("签章失败，无签章信息",true);
            return "";
        }
    }
    /**
     * Posts the next exit-notice check 30000 ms later, replacing pendingRunnable with it.
     */
    private void scheduleSignTimeoutCheck() {
        if (handler == null) {
            handler = new Handler();
        }
            pendingRunnable = () -> requestSignTimeoutCheck();
            handler.postDelayed(pendingRunnable, 30000L);
        }
    @Override
    public void onStatus(int status, String message) {
        super.onStatus(status, message);
        switch (status) {
            case 106:
                showHintDialog("平台获取失败，请联系客服后重试！", true);
                break;
            case 107:
                showCertPasswordError(message);
                break;
            case 104:
                // Retries every 5000 ms up to 12 times, about 60 s in total, before reporting
                // failure and resetting the counter.
                if (retryCount >= 12) {
                    hideLoading();
                    showHintDialog("获取签名信息失败", false);
                    this.retryCount = 0;
                } else {
                    this.retryCount++;
                    this.pendingRunnable = () -> retrySignRequest();
                    if (null == handler) {
                        handler = new Handler();
                    }
                    handler.postDelayed(pendingRunnable, 5000);
                }
                break;
            case 110:
                // Starts the slower 4 s polling for the sign hash list.
                retrySignInfoFetch();
                break;
            case 103:
                showHintDialog("设置公钥失败", false);
                break;
            case 112:
                scheduleSignTimeoutCheck();
                break;
            case 108:
                finish();
                break;
            default:
                if (!StringUtils.isEmpty(message)){
                    showHintDialog(message,status==0);
                }
        }
    }

    @Override
    public void onListLoaded(int status, List data) {
        super.onListLoaded(status, data);
        if (status == 105) {
            onCaListLoaded(data);
        }
    }
}
