/*
 * Presenter for QR-code signing. It marks a scanned code, fetches QR details, sign hashes and
 * certificate status, and uploads single-signer results, multi-signer results and public keys.
 * Each request runs on the RxUtil schedulers and is unwrapped by handleResult (typed bean) or
 * handle_Result (Optional for success only). It is then registered through addSubscription.
 * Outcomes go to the BaseView as onEvent on success or onStatus on failure, tagged with the code
 * fields. Two requests add the phone number stored under the "sp_user_phone" preference key.
 */
package app.presenter;

import android.app.Activity;

import com.garsator.expertsign.app.bean.CaStatusBean;
import com.garsator.expertsign.app.bean.QRCodeBean;
import com.garsator.expertsign.app.bean.SignInfoBean;
import com.garsator.expertsign.http.ApiException;
import com.garsator.expertsign.http.ExceptionHelper;
import com.garsator.expertsign.http.MyOkHttpClient;
import com.garsator.expertsign.http.MyResourceSubscriber;
import com.garsator.expertsign.http.Optional;
import com.garsator.expertsign.http.RxUtil;

import base.BasePresenter;
import app.util.PrefsUtil;
import app.util.StringUtils;
import base.BaseView;
import io.reactivex.subscribers.ResourceSubscriber;

/**
 * The code fields tag which request reports to onEvent (success) or onStatus (failure). Several failures pass 0
 * instead of their own code.
 */
public class SignPresenter extends BasePresenter {

    /**
     * These are instance fields, not static, so callers compare against them through the presenter
     * object; the values 1 to 7 are all distinct.
     */
    public final int codeSignInfo = 0x01;
    public final int codeQRScanned = 0x02;
    public final int codeSignCert = 0x03;
    public final int codeSignHash = 0x04;
    public final int codeCaStatus = 0x05;

    public final int codeQRDetail = 0x06;
    public final int codeMultiSign = 0x07;

    public SignPresenter(Activity context, BaseView view) {
        super(context, view);
    }

    /**
     * 读取二维码后，调用接口修改二维码的状态为已经扫码
     */
    public void markQRCodeScanned(String id, String scannedUserName, String userIP) {
        // The phone is read again on each call. The request sends a fixed status value "01".
        String userPhone = PrefsUtil.getString(context, "sp_user_phone");
        addSubscription(MyOkHttpClient.getManagerInstance().getApiService().setQRCodeIsScaned(id, scannedUserName, userPhone, "01", userIP)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handle_Result())
                .subscribeWith(new MyResourceSubscriber<Optional>() {
                    @Override
                    public void onError(Throwable error) {
                        view.hideLoading();
                        // An ApiException with code "5000" only hides loading. Any other
                        // ApiException is reported under codeSignInfo, not codeQRScanned. Any
                        // other error type fails the cast and shows a fixed network-error message
                        // instead.
                        try {
                            ApiException exception = (ApiException) error;
                            if (!StringUtils.isEqual(exception.getCode(), "5000")) {
                                view.onStatus(codeSignInfo, ExceptionHelper.handleException(error));
                            }
                        } catch (Exception ignored) {
                            view.onStatus(codeSignInfo, "网络错误!");
                        }
                    }

                    @Override
                    public void onNext(Optional optional) {
                        // Success sends a null payload and leaves the loading indicator as it is.
                        view.onEvent(codeQRScanned, null);
                    }
                }));
    }

    /**
     * 二维码签名处理 保存签名的结果信息
     */
    public void setSignInfo(String qrCodeID, String userID, String userIP, String userMac, String bizHashs
            , String userHashs, String hashAlg, String pvKey, String sign, String privateDataXml, String signTime) {
        // A fixed "03" is put between privateDataXml and signTime in the request.
        addSubscription(MyOkHttpClient.getManagerInstance().getApiService().appSetSignInfoToAppService
                        (qrCodeID, userID, userIP, userMac, bizHashs, userHashs, hashAlg, pvKey, sign, privateDataXml, "03",signTime)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handle_Result())
                .subscribeWith(new MyResourceSubscriber<Optional>() {
                    @Override
                    public void onNext(Optional aBoolean) {
                        view.hideLoading();
                        view.onEvent(codeSignInfo, null);
                    }

                    @Override
                    public void onError(Throwable error) {
                        // Failure uses tag 0, not codeSignInfo.
                        view.onStatus(0, ExceptionHelper.handleException(error));
                        view.hideLoading();
                    }
                }));
    }

    /**
     * 保存公钥
     */
    public void setSignCertInfo(String btiUserName, String userID, String userIP, String userMac, String certifyID, String pvKey) {
        // Success sends a fixed confirmation text under codeSignCert without hiding loading.
        // Failure hides loading after the status report.
        addSubscription(MyOkHttpClient.getManagerInstance().getApiService().setSignCertInfo(btiUserName, userID, userIP, userMac, certifyID, pvKey)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handle_Result())
                .subscribeWith(new ResourceSubscriber<Optional>() {
                    @Override
                    public void onError(Throwable error) {
                        view.onStatus(codeSignCert, ExceptionHelper.handleException(error));
                        view.hideLoading();
                    }

                    @Override
                    public void onNext(Optional t) {
                        view.onEvent(codeSignCert, "公钥传递成功");
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * 签名哈希
     */
    public void getSignHashInfo(String hashID) {
        // Neither path hides loading. Failure reports codeSignHash with a null message, so the
        // view must accept null text.
        addSubscription(MyOkHttpClient.getManagerInstance().getApiService().getSignHashInfo(hashID)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new MyResourceSubscriber<SignInfoBean>() {
                    @Override
                    public void onNext(SignInfoBean aBoolean) {
                        view.onEvent(codeSignHash, aBoolean);
                    }

                    @Override
                    public void onError(Throwable error) {
                        view.onStatus(codeSignHash, null);
                    }
                }));
    }

    /**
     * 获取证书是否可用
     */
    public void getCaEffectiveStatus(String userIP, String userMac, String certID, String certName) {
        // Both paths hide loading before reporting. Failures use tag 0, not codeCaStatus.
        addSubscription(MyOkHttpClient.getManagerInstance().getApiService().getCaEffectiveStatus(userIP, userMac, certID, certName)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new ResourceSubscriber<CaStatusBean>() {
                    @Override
                    public void onNext(CaStatusBean t) {
                        view.hideLoading();
                        view.onEvent(codeCaStatus, t);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable error) {
                        view.hideLoading();
                        view.onStatus(0, ExceptionHelper.handleException(error));
                    }
                }));
    }


    /**
     * 获取二维码详情
     */
    public void appGetQRCodeDetailInfoFromAppService(String qrCodeID, String userID) {
        // Unlike most methods here, both success and failure are tagged codeQRDetail.
        addSubscription(MyOkHttpClient.getManagerInstance().getApiService().appGetQRCodeDetailInfoFromAppService(qrCodeID, userID)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new MyResourceSubscriber<QRCodeBean>() {
                    @Override
                    public void onNext(QRCodeBean t) {
                        view.hideLoading();
                        view.onEvent(codeQRDetail, t);
                    }

                    @Override
                    public void onError(Throwable error) {
                        view.hideLoading();
                        view.onStatus(codeQRDetail, ExceptionHelper.handleException(error));
                    }
                }));
    }


    /**
     * 保存多人签名后的信息
     */
    public void setMultiSignInfo(String qrCodeID, String scanName, String userIP, String userMac, String bizHashs
            , String userHashs, String hashAlg, String sign, String privateDataXml) {
        // The stored phone number is sent as the third request argument, after scanName.
        String userPhone = PrefsUtil.getString(context, "sp_user_phone");

        // An empty string is sent in the slot between sign and privateDataXml. Failures are
        // reported with tag 0.
        addSubscription(MyOkHttpClient.getManagerInstance().getApiService().setMultiSignInfo
                        (qrCodeID, scanName, userPhone, userIP, userMac, bizHashs, userHashs, hashAlg, sign, "", privateDataXml)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handle_Result())
                .subscribeWith(new MyResourceSubscriber<Optional>() {
                    @Override
                    public void onNext(Optional aBoolean) {
                        view.hideLoading();
                        view.onEvent(codeMultiSign, null);
                    }

                    @Override
                    public void onError(Throwable error) {
                        view.onStatus(0, ExceptionHelper.handleException(error));
                        view.hideLoading();
                    }
                }));
    }

}
