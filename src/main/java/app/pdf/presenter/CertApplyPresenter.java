/*
 * Drives certificate workflows for a ChooseCaView: listing available CAs, applying for, updating
 * and reissuing certificates, querying signing-CA status, verifying a transaction password, and
 * building a P10 certificate request locally with SCAP. Each server call follows one pattern: the
 * API service result passes through RxUtil's scheduler transformer and a result-unwrapping
 * transformer, then is subscribed and registered with addSubscription. The presenter has no fields
 * of its own, and no method depends on another having run first. Most failures go to view.onStatus
 * with code 0. Password verification uses code 101, and the CA list uses onNetworkError.
 */
package app.pdf.presenter;

import android.app.Activity;

import cfca.mobile.constant.CFCAPublicConstant.CERT_TYPE;
import cfca.mobile.exception.CodeException;
import cfca.mobile.scap.SCAP;

import com.garsator.expertsign.app.bean.ApplyCertBean;
import com.garsator.expertsign.app.bean.CaBean;
import com.garsator.expertsign.app.bean.CaStatusBean;
import com.garsator.expertsign.http.ExceptionHelper;
import com.garsator.expertsign.http.MyOkHttpClient;
import com.garsator.expertsign.http.MyResourceSubscriber;
import com.garsator.expertsign.http.Optional;
import com.garsator.expertsign.http.RxUtil;
import com.garsator.expertsign.signfile.bean.InstallCaType;

import contract.ChooseCaPresenter;
import contract.ChooseCaView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.ResourceSubscriber;

import java.util.List;

import app.util.InputUtil;
import app.util.PrefsUtil;
import app.util.StringUtils;

import base.BasePresenter;

public class CertApplyPresenter extends BasePresenter<ChooseCaView> implements ChooseCaPresenter {
    public CertApplyPresenter(Activity activity, ChooseCaView view) {
        super(activity, view);
    }


    /**
     * 传入证书类型和subjectDN，生成P10证书请求并交给 emitter
     *
     * @param certType  证书类型，"00" 为 SM2，其余为 RSA2048
     * @param subjectDN 证书subjectDN
     * @param emitter   接收P10值的 emitter
     */
    private void generateCertRequest(String certType, String subjectDN, ObservableEmitter<String> emitter)
            throws Exception {
        String p10;
        try {
            // The isMatch result against "00" alone decides the algorithm: a true result selects
            // CERT_SM2, and every other result, whatever the input, selects CERT_RSA2048.
            boolean isSM2 = StringUtils.isMatch(certType, "00");
            // The key from InputUtil.getUserKey and the subjectDN are passed to SCAP, which
            // returns the P10 request string. This runs on the io scheduler chosen in
            // requestInstall, so generation stays off the main thread.
            p10 = SCAP.getInstance(activity).generateCertReq(isSM2 ? CERT_TYPE.CERT_SM2 : CERT_TYPE.CERT_RSA2048, InputUtil.getUserKey(activity), subjectDN);
            emitter.onNext(p10);
        } catch (CodeException e) {
            emitter.onError(e);
        } finally {
            // onComplete runs in every case, including after onError. An Observable.create emitter
            // drops events after the first terminal one, so the observer sees either onNext
            // followed by onComplete or a single onError.
            emitter.onComplete();
        }
    }

    /**
     * Sends the certificate application and passes the resulting ApplyCertBean to onCertApplied.
     * The argument after orderAmount is read from preferences under the key sp_user_id, and the
     * one after it is null.
     */
    @Override
    public void applyNewCert(String bizId, String requestSource, String userId, String certName, String certReq,
                          String certType, String businessType, String certCycle,
                          String issuerOrg, String vOrder, String orderAmount, String source, String applyOrgNo, String applyName) {
        addSubscription(MyOkHttpClient.getManagerInstance().getApiService()
                .applyMultiCert(bizId, requestSource, userId, certName, certReq,
                        certType, businessType, certCycle, issuerOrg, vOrder, orderAmount,
                        PrefsUtil.getString(activity, "sp_user_id"), null, applyOrgNo, applyName)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new ResourceSubscriber<ApplyCertBean>() {
                    @Override
                    public void onNext(ApplyCertBean applyCertBean) {
                        view.onCertApplied(applyCertBean);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unlike most calls here, the raw exception message is passed instead of
                        // ExceptionHelper's text, so it can be null for exceptions that carry no
                        // message.
                        view.onStatus(0, e.getMessage());
                    }
                })
        );
    }

    @Override
    public void requestInstall(String subjectDN, String certtype, InstallCaType installCaType) {
        // The P10 generation is wrapped in Observable.create so it runs on Schedulers.io, and its
        // result is observed on the Android main thread before it reaches the view.
        addSubscription(Observable.<String>create(emitter -> generateCertRequest(certtype, subjectDN, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<String>() {
                    @Override
                    public void onError(Throwable e) {
                        // Errors reach the view twice: the full toString (class name plus message)
                        // as an error message, and the bare message through onStatus with code 0.
                        view.showErrorMessage(e.toString());
                        view.onStatus(0, e.getMessage());
                    }

                    @Override
                    public void onNext(String p10) {
                        // The installCaType given to requestInstall is handed back unchanged
                        // alongside the P10 string.
                        view.onInstallReady(p10, installCaType);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    @Override
    public void verifyPassword(String thirdpartyUserId, String transactionPassword, String signature) {
        // Only the password and signature are sent. handle_Result yields an Optional whose content
        // is never inspected, so any successful emission counts as a passed verification.
        addSubscription(MyOkHttpClient.getManagerInstance().getApiService()
                .verificationTransactionPassword(transactionPassword, signature)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handle_Result())
                .subscribeWith(new ResourceSubscriber<Optional>() {
                    @Override
                    public void onNext(Optional optional) {
                        view.onPasswordVerified();
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failure is reported with status code 101, which sets it apart from the
                        // code 0 used by the other onStatus calls in this presenter.
                        view.onStatus(101, ExceptionHelper.handleException(e));
                    }
                }));
    }

    @Override
    public void updateCert(String requestSource, String bizId, String vouchers, String certReq, String userId, String certName, String businessType, String certCycle, String certOrg, String sourceType, String origCertSn) {
        // Sends the update request with the original certificate serial as the last argument and
        // passes the resulting ApplyCertBean to onCertUpdated. MyResourceSubscriber is used here,
        // so only onNext and onError are overridden.
        addSubscription(MyOkHttpClient.getManagerInstance().getApiService()
                .applyUpdateMultiCert(requestSource, bizId, vouchers, certReq, userId, certName,
                        businessType, certCycle, certOrg, origCertSn)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new MyResourceSubscriber<ApplyCertBean>() {
                    @Override
                    public void onNext(ApplyCertBean applyCertBean) {
                        view.onCertUpdated(applyCertBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onStatus(0, ExceptionHelper.handleException(e));
                    }
                }));
    }

    @Override
    public void getAllAvailableCaList(String bizId) {
        addSubscription(MyOkHttpClient.getManagerInstance().getApiService()
                .getAllAvailableCaList(bizId)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new ResourceSubscriber<List<CaBean>>() {
                    @Override
                    public void onNext(List<CaBean> caBeans) {
                        // Loading is hidden before the CA list is delivered, matching the error
                        // path, which also clears loading first.
                        view.hideLoading();
                        view.onCaList(caBeans);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Loading is hidden before the network error state is shown. No message is
                        // passed.
                        view.hideLoading();
                        view.onNetworkError();
                    }

                    @Override
                    public void onComplete() {

                    }
                })
        );
    }

    @Override
    public void getSignCaStatus(String requestSource, String trxCode, String thirdpartyUserId) {
        // Queries signing-CA status by request source, transaction code and third-party user id.
        // The CaStatusBean goes to onSignCaStatus, and failures go to onStatus with code 0 and
        // ExceptionHelper's text.
        addSubscription(MyOkHttpClient.getManagerInstance().getApiService()
                .getSignCaStatus(requestSource, trxCode, thirdpartyUserId)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new ResourceSubscriber<CaStatusBean>() {
                    @Override
                    public void onNext(CaStatusBean caStatusBean) {
                        view.onSignCaStatus(caStatusBean);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onStatus(0, ExceptionHelper.handleException(e));
                    }
                })
        );
    }

    @Override
    public void reinstallCert(String certSn, String requestSource, String caOrg,
                                 String caCode, String businessType, String certCycle,
                                 String certReq) {
        // In this reissue request, null is sent as the fifth argument, between caCode and
        // businessType. A successful ApplyCertBean is delivered through onCertDownloaded rather
        // than onCertApplied.
        addSubscription(MyOkHttpClient.getManagerInstance().getApiService()
                .applyReissueMultiCert(certSn, requestSource, caOrg, caCode, null,
                        businessType, certCycle, certReq)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new ResourceSubscriber<ApplyCertBean>() {
                    @Override
                    public void onNext(ApplyCertBean applyCertBean) {
                        view.onCertDownloaded(applyCertBean);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onStatus(0, e.getMessage());
                    }
                }));
    }


}
