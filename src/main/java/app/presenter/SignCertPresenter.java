/*
 * Drives the certificate work done against the server: applying for, updating and reissuing
 * certificates, listing and checking CAs, submitting signature and binding data, handling cloud
 * certificates and exit notices. Each request method builds its call from the shared API service,
 * applies rxSchedulerHelper and then either handleResult, which yields a typed bean, or
 * handle_Result, which yields an Optional that no callback here reads. The class declares no
 * fields; it uses the view and context it inherits from BasePresenter. Any ordering between calls
 * is left to the view reacting to the callbacks.
 */
package app.presenter;

import android.app.Activity;

import com.garsator.expertsign.app.bean.ApplyCertBean;
import com.garsator.expertsign.app.bean.CaBean;
import com.garsator.expertsign.app.bean.CaNoIdentityBean;
import com.garsator.expertsign.app.bean.CaStatusBean;
import com.garsator.expertsign.app.bean.QRCodeBean;
import com.garsator.expertsign.app.bean.SignInfoBean;
import com.garsator.expertsign.app.bean.SupportPlatformBean;
import com.garsator.expertsign.http.ExceptionHelper;
import com.garsator.expertsign.http.MyOkHttpClient;
import com.garsator.expertsign.http.MyResourceSubscriber;
import com.garsator.expertsign.http.Optional;
import com.garsator.expertsign.http.RxUtil;

import java.util.List;

import app.contract.cert.PayOrderView;
import app.contract.cert.SignCertContract;
import app.util.PrefsUtil;
import base.BasePresenter;
import io.reactivex.Flowable;
import io.reactivex.subscribers.ResourceSubscriber;

/**
 * Issues the certificate, signing and binding requests for one PayOrderView. Each method starts
 * one request and reports the result to the view with a numeric code, which is how a shared
 * onEvent (success) or onStatus (failure) tells the callers apart. Keep each method's code as it is. Every
 * subscription is handed to addSubscribe.
 */
public class SignCertPresenter extends BasePresenter<PayOrderView> implements SignCertContract {
    public SignCertPresenter(Activity context, PayOrderView view) {
        super(context, view);
    }

    /**
     * Fetches the hash info to sign for an activation code. Success passes the SignInfoBean under
     * code 104, and failure reports the same code 104 with null data, so the view tells them apart
     * only by which callback fires. The exception is not turned into a message.
     */
    @Override
    public void getSignHashInfo(String activationCodeValue) {
        Flowable<SignInfoBean> o = MyOkHttpClient.getManagerInstance()
                .getApiService()
                .getSignHashInfo(activationCodeValue)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult());
        // With MyResourceSubscriber only onNext and onError are written here, and completion is
        // handled by that class. Neither path hides loading.
        MyResourceSubscriber<SignInfoBean> resourceSubscriber = new MyResourceSubscriber<SignInfoBean>() {
            @Override
            public void onNext(SignInfoBean bean) {
                mView.onEvent(104, bean);
            }

            @Override
            public void onError(Throwable t) {
                mView.onStatus(104, null);
            }
        };
        // subscribeWith returns the same subscriber, so the value handed to addSubscribe is the
        // MyResourceSubscriber built above.
        addSubscribe(o.subscribeWith(resourceSubscriber));
    }

    /**
     * Loads the CAs available for caValue. caType picks the endpoint: "16" or "17" goes to
     * listAvailableCloudCa, while any other value, including null, falls to
     * getPlatformAvailableCaList. The constant-first equals calls keep a null caType from
     * throwing.
     */
    @Override
    public void loadCaList(String caValue, String caType) {
        Flowable<List<CaBean>> flowable;
        if ("16".equals(caType) || "17".equals(caType)) {
            flowable = MyOkHttpClient.getManagerInstance()
                    .getApiService()
                    .listAvailableCloudCa(caValue)
                    .compose(RxUtil.rxSchedulerHelper())
                    .compose(RxUtil.handleResult());
        } else {
            flowable = MyOkHttpClient.getManagerInstance()
                    .getApiService()
                    .getPlatformAvailableCaList(caValue)
                    .compose(RxUtil.rxSchedulerHelper())
                    .compose(RxUtil.handleResult());
        }
        addSubscribe(flowable
                .subscribeWith(new ResourceSubscriber<List<CaBean>>() {
                    @Override
                    public void onNext(List<CaBean> caBeans) {
                        // The list arrives through onListSuccess with code 105, not through
                        // onEvent.
                        mView.hideLoading();
                        mView.onListSuccess(105, caBeans);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Failure sets the error state, reports the generic code 0 with the
                        // handled message and hides loading last. Several methods share code 0, so
                        // the code alone does not show that this call failed.
                        mView.showErrorState();
                        mView.onStatus(0, ExceptionHelper.handleException(t));
                        mView.hideLoading();
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * Asks the server whether a CA is effective for the given org id, org type, cert position and
     * caValue, all passed through unchanged. Success hides loading and reports the CaStatusBean
     * under code 102.
     */
    @Override
    public void getCaEffectiveStatus(String caOrgId, String caOrgType, String certPos, String caValue) {
        Flowable<CaStatusBean> flowable = MyOkHttpClient.getManagerInstance()
                .getApiService()
                .getCaEffectiveStatus(caOrgId, caOrgType, certPos, caValue)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult());
        addSubscribe(flowable
                .subscribeWith(new ResourceSubscriber<CaStatusBean>() {
                    @Override
                    public void onNext(CaStatusBean caStatusBean) {
                        mView.hideLoading();
                        mView.onEvent(102, caStatusBean);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Here loading is hidden before the status report, the reverse of the
                        // order loadCaList uses on failure.
                        mView.hideLoading();
                        mView.onStatus(0, ExceptionHelper.handleException(t));
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * Neither path touches loading. The platform goes to showOrderPlatform and errors go to
     * onStatus with code 0.
     */
    @Override
    public void getPlatformByCode(String code) {
        // Success reports through showOrderPlatform rather than a numbered onEvent, so no code is
        // needed to recognize it.
        addSubscribe(MyOkHttpClient.getManagerInstance()
                .getApiService()
                .getPlatformByCode(code)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new ResourceSubscriber<SupportPlatformBean>() {
                    @Override
                    public void onNext(SupportPlatformBean bean) {
                        mView.showOrderPlatform(bean);
                    }

                    @Override
                    public void onError(Throwable t) {
                        mView.onStatus(0, ExceptionHelper.handleException(t));
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Verifies the transaction password for userId. The Optional is not inspected: any emitted
     * item counts as success and moves the view on through onOrderStart, and any failure reports
     * code 107 with the handled message.
     */
    @Override
    public void verifyTransactionPassword(String activationCode, String userId, String password) {
        Flowable<Optional> flowable = MyOkHttpClient.getManagerInstance()
                .getApiService()
                .verificationTransactionPassword(userId, password)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handle_Result());
        addSubscribe(flowable
                .subscribeWith(new ResourceSubscriber<Optional>() {
                    @Override
                    public void onNext(Optional optional) {
                        mView.hideLoading();
                        mView.onOrderStart();
                    }

                    @Override
                    public void onError(Throwable t) {
                        mView.hideLoading();
                        // 107 is the only failure code this method uses, which lets the view
                        // separate password-check failures from the generic code 0 used elsewhere.
                        mView.onStatus(107, ExceptionHelper.handleException(t));
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * Fetches the hash list to sign for activationCodeValue. Success reports the CaNoIdentityBean
     * under code 110. Failure reports the same code 110 without the exception's message, and
     * neither path hides loading.
     */
    @Override
    public void appGetSignHashListFromAppServer(String activationCodeValue) {
        Flowable<CaNoIdentityBean> flowable = MyOkHttpClient.getManagerInstance()
                .getApiService()
                .appGetSignHashListFromAppServer(activationCodeValue)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult());
        addSubscribe(flowable
                .subscribeWith(new MyResourceSubscriber<CaNoIdentityBean>() {
                    @Override
                    public void onNext(CaNoIdentityBean caNoIdentityBean) {
                        mView.onEvent(110, caNoIdentityBean);
                    }

                    @Override
                    public void onError(Throwable t) {
                        mView.onStatus(110, "");
                    }
                }));
    }

    /**
     * Sends the withdrawal info for a cloud certificate. TId, signCertSn and signOriVal are read
     * from qrCodeBean, so a null qrCodeBean throws NullPointerException while the arguments are
     * built, before any request is made. Success calls onOrderReady without hiding loading;
     * failure hides loading and shows the handled message.
     */
    @Override
    public void withdrawCloudCert(QRCodeBean qrCodeBean, String caValue, CaBean caBean) {
        addSubscribe(MyOkHttpClient.getManagerInstance()
                .getApiService()
                .setCloudCertWithdrawInfo(qrCodeBean.TId, caValue, qrCodeBean.signCertSn, qrCodeBean.signOriVal)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handle_Result())
                .subscribeWith(new MyResourceSubscriber<Optional>() {
                    @Override
                    public void onNext(Optional optional) {
                        mView.onOrderReady();
                    }

                    @Override
                    public void onError(Throwable t) {
                        mView.hideLoading();
                        mView.showMessage(ExceptionHelper.handleException(t));
                    }
                }));
    }

    /**
     * Links the user to a cloud certificate, reading PId, TId and signOriVal from qrCodeBean and
     * caOrgType and algorithmType from caBean. Both must be non-null, or the call throws before it
     * subscribes. Success moves on through onOrderLoad and leaves loading shown; failure hides it
     * and shows the message.
     */
    @Override
    public void handleCloudCert(QRCodeBean qrCodeBean, String caValue, CaBean caBean) {
        addSubscribe(MyOkHttpClient.getManagerInstance()
                .getApiService()
                .setUserAndCloudCertInfo(qrCodeBean.PId, qrCodeBean.TId, caValue, caBean.caOrgType,
                        qrCodeBean.signOriVal, caBean.algorithmType)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handle_Result())
                .subscribeWith(new MyResourceSubscriber<Optional>() {
                    @Override
                    public void onNext(Optional optional) {
                        mView.onOrderLoad();
                    }

                    @Override
                    public void onError(Throwable t) {
                        mView.hideLoading();
                        mView.showMessage(ExceptionHelper.handleException(t));
                    }
                }));
    }

    /**
     * Requests a certificate reissue. Success hides loading and reports the ApplyCertBean under
     * code 101, the same code applyUpdateMultiCert and applyMultiCert use, so code 101 alone does
     * not show which of the three ran. Failure hides loading and reports code 0.
     */
    @Override
    public void applyReissueMultiCert(String activationCodeValue, String userName, String unitName, String psw, String caType, String CSR, String signAlgCodeType, String caRegType, String riskLevel) {
        // caType is not sent with the reissue request
        Flowable<ApplyCertBean> flowable = MyOkHttpClient.getManagerInstance()
                .getApiService()
                .applyReissueMultiCert(activationCodeValue, userName, unitName, psw, CSR, signAlgCodeType, caRegType, riskLevel)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult());
        addSubscribe(flowable
                .subscribeWith(new ResourceSubscriber<ApplyCertBean>() {
                    @Override
                    public void onNext(ApplyCertBean applyForCertBean) {
                        mView.hideLoading();
                        mView.onEvent(101, applyForCertBean);
                    }

                    @Override
                    public void onError(Throwable t) {
                        mView.hideLoading();
                        mView.onStatus(0, ExceptionHelper.handleException(t));
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * Submits login data for the certificate, passing every argument through in parameter order.
     * Success calls onOrderDone; failure reports code 0 with the handled message.
     */
    @Override
    public void appSetLoginInfoToAppService(String userId, String userName, String licenseID, String CSR, String caOrdId, String HashVal, String Original, String SignVal, String certType, String activationCodeValue, String caValue, String requestSn) {
        Flowable<Optional> flowable = MyOkHttpClient.getManagerInstance()
                .getApiService()
                .appSetLoginInfoToAppService(userId, userName, licenseID, CSR, caOrdId, HashVal, Original, SignVal, certType, activationCodeValue, caValue, requestSn)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handle_Result());
        addSubscribe(flowable
                .subscribeWith(new ResourceSubscriber<Optional>() {
                    @Override
                    public void onNext(Optional optional) {
                        // Here onOrderDone runs before hideLoading. The failure path also hides
                        // loading after onStatus.
                        mView.onOrderDone();
                        mView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable t) {
                        mView.onStatus(0, ExceptionHelper.handleException(t));
                        mView.hideLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Submits sign info for the certificate. signType is not sent as given but through
     * convertSignType, so a caller's "06" travels as "01" and any unmapped value as "00". A null
     * signType throws NullPointerException in that switch before the request exists.
     */
    @Override
    public void appSetSignInfoToAppService(String loginLicenseID, String CSR, String caOrdId, String HashVal, String Original, String SignVal, String certType, String activationCodeValue, String caValue, String requestSn, String signType, String signCount) {
        Flowable<Optional> flowable = MyOkHttpClient.getManagerInstance()
                .getApiService()
                .appSetSignInfoToAppService(loginLicenseID, CSR, caOrdId, HashVal, Original, SignVal, certType, activationCodeValue, caValue, requestSn, convertSignType(signType), signCount)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handle_Result());
        addSubscribe(flowable
                .subscribeWith(new ResourceSubscriber<Optional>() {
                    @Override
                    public void onNext(Optional optional) {
                        mView.hideLoading();
                        // Success fires onSignInfoSubmitted after hiding loading;
                        // saveMultiSignInfo fires the same callback.
                        mView.onSignInfoSubmitted();
                    }

                    @Override
                    public void onError(Throwable t) {
                        mView.onStatus(0, ExceptionHelper.handleException(t));
                        mView.hideLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Sends the signing certificate details. Success reports code 103 with a fixed message string
     * and leaves loading shown. Failure reports the same code 103 with the handled message and
     * then hides loading.
     */
    @Override
    public void setSignCertInfo(String caRequestId, String signCertSN, String signHashVal, String signOriVal, String signSignVal, String activationCodeValue) {
        Flowable<Optional> flowable = MyOkHttpClient.getManagerInstance()
                .getApiService()
                .setSignCertInfo(caRequestId, signCertSN, signHashVal, signOriVal, signSignVal, activationCodeValue)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handle_Result());
        addSubscribe(flowable
                .subscribeWith(new ResourceSubscriber<Optional>() {
                    @Override
                    public void onNext(Optional optional) {
                        // The fixed string is the only data this success sends; nothing from the
                        // server reaches the view.
                        mView.onEvent(103, "公钥传递成功");
                    }

                    @Override
                    public void onError(Throwable t) {
                        mView.onStatus(103, ExceptionHelper.handleException(t));
                        mView.hideLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Submits a seal signature. The phone number is not a parameter: it is read from preferences
     * under sp_user_phone at call time and sent between hashVal and signOriVal, and a fixed "10"
     * is sent before remark. Success reports code 111 with no data and keeps loading shown;
     * failure hides loading and shows the message.
     */
    @Override
    public void submitSealSignature(String activationCodeValue, String hashName, String hashVal, String signOriVal, String signSignVal, String signTime, String certDn, String certSn, String certSignVal, String certType, String licenseType, String remark) {
        String phone = PrefsUtil.getString(mContext, "sp_user_phone");
        Flowable<Optional> flowable = MyOkHttpClient.getManagerInstance().getApiService().appSetSignInfoListToAppServer(activationCodeValue, hashName, hashVal, phone, signOriVal, signSignVal, signTime, certDn, certSn, certSignVal, certType, licenseType, "10", remark)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handle_Result());
        addSubscribe(flowable
                .subscribeWith(new MyResourceSubscriber<Optional>() {
                    @Override
                    public void onNext(Optional optional) {
                        mView.onEvent(111, null);
                    }

                    @Override
                    public void onError(Throwable t) {
                        mView.hideLoading();
                        mView.showMessage(ExceptionHelper.handleException(t));
                    }
                }));
    }

    /**
     * Sends binding info, inserting the fixed value "01" before auth and "02" between auth and
     * licenseId among the caller's arguments. Failure reports code 0 with the handled message and
     * then hides loading.
     */
    @Override
    public void bindSignInfo(String bindingInfo, String subBindInfo, String CSR, String caOrdId, String SignVal, String Original, String SignUniqueID, String Base64EncodeCertOID, String Base64EncodeCertSign, String CertName, String HashCode, String SignalTime, String activationCodeValue, String auth, String licenseId) {
        Flowable<Optional> flowable = MyOkHttpClient.getManagerInstance()
                .getApiService()
                .appSetBindingInfoToAppService(bindingInfo, subBindInfo, CSR, caOrdId, SignVal, Original, SignUniqueID, Base64EncodeCertOID, Base64EncodeCertSign, CertName, HashCode, SignalTime, activationCodeValue, "01", auth, "02", licenseId)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handle_Result());
        addSubscribe(flowable
                .subscribeWith(new ResourceSubscriber<Optional>() {
                    @Override
                    public void onNext(Optional optional) {
                        mView.onOrderError();
                    }

                    @Override
                    public void onError(Throwable t) {
                        mView.onStatus(0, ExceptionHelper.handleException(t));
                        mView.hideLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Requests a certificate update, forwarding all ten arguments in parameter order. Results
     * share code 101 with the other apply calls; on failure loading is hidden before code 0 is
     * reported.
     */
    @Override
    public void applyUpdateMultiCert(String activationCodeValue, String unitCode, String unitName, String signAlgId, String revToken, String certPosition, String CSR, String signAlgCodeType, String riskLevel, String caRegType) {
        Flowable<ApplyCertBean> flowable = MyOkHttpClient.getManagerInstance()
                .getApiService()
                .applyUpdateMultiCert(activationCodeValue, unitCode, unitName, signAlgId, revToken, certPosition, CSR, signAlgCodeType, riskLevel, caRegType)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult());
        addSubscribe(flowable
                .subscribeWith(new ResourceSubscriber<ApplyCertBean>() {
                    @Override
                    public void onNext(ApplyCertBean applyForCertBean) {
                        mView.hideLoading();
                        mView.onEvent(101, applyForCertBean);
                    }

                    @Override
                    public void onError(Throwable t) {
                        mView.hideLoading();
                        mView.onStatus(0, ExceptionHelper.handleException(t));
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Applies for a new certificate with all fifteen arguments forwarded in order, caType
     * included, unlike the reissue request. Success hides loading and reports code 101; failure
     * hides loading and reports code 0.
     */
    @Override
    public void applyMultiCert(String activationCodeValue, String unitCode, String unitName, String signAlgCodeType, String certPosition, String CSR, String Original, String HashVal, String salt, String riskLevel, String caId, String caType, String containerCode, String appCode, String caRegType) {
        Flowable<ApplyCertBean> flowable = MyOkHttpClient.getManagerInstance()
                .getApiService()
                .applyMultiCert(activationCodeValue, unitCode, unitName, signAlgCodeType, certPosition, CSR, Original, HashVal, salt, riskLevel, caId, caType, containerCode, appCode, caRegType)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult());
        addSubscribe(flowable
                .subscribeWith(new ResourceSubscriber<ApplyCertBean>() {
                    @Override
                    public void onNext(ApplyCertBean applyForCertBean) {
                        mView.hideLoading();
                        mView.onEvent(101, applyForCertBean);
                    }

                    @Override
                    public void onError(Throwable t) {
                        mView.hideLoading();
                        mView.onStatus(0, ExceptionHelper.handleException(t));
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * Fetches the exit notice for activationCodeValue with the fixed value "12". Both outcomes use
     * code 112 with null data, so the view tells them apart only by onEvent versus onStatus, and
     * loading is not touched.
     */
    @Override
    public void loadExitNotice(String activationCodeValue) {
        Flowable<Optional> flowable = MyOkHttpClient.getManagerInstance()
                .getApiService()
                .appGetExitNoticeFromAppServer(activationCodeValue, "12")
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handle_Result());
        addSubscribe(flowable
                .subscribeWith(new MyResourceSubscriber<Optional>() {
                    @Override
                    public void onNext(Optional optional) {
                        mView.onEvent(112, null);
                    }

                    @Override
                    public void onError(Throwable t) {
                        mView.onStatus(112, null);
                    }
                }));
    }

    /**
     * Saves multi-sign info. The phone number comes from preferences under sp_user_phone rather
     * than from the caller. Success hides loading and calls onSignInfoSubmitted; failure reports
     * code 0 and then hides loading.
     */
    @Override
    public void saveMultiSignInfo(String userId, String CSR, String certSn, String Provider, String SignVal, String RawVal, String Original, String HashVal, String SignUniqueID) {
        String phone = PrefsUtil.getString(mContext, "sp_user_phone");
        addSubscribe(MyOkHttpClient.getManagerInstance()
                .getApiService()
                .setMultiSignInfo(userId, CSR, phone, certSn, Provider, SignVal, RawVal, Original, convertSignType(HashVal), "", SignUniqueID)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handle_Result())
                .subscribeWith(new ResourceSubscriber<Optional>() {
                    @Override
                    public void onNext(Optional optional) {
                        mView.hideLoading();
                        mView.onSignInfoSubmitted();
                    }

                    @Override
                    public void onError(Throwable t) {
                        mView.onStatus(0, ExceptionHelper.handleException(t));
                        mView.hideLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Success reports code 108 with no data. Failure shows the message instead of calling
     * onStatus.
     */
    @Override
    public void setExitNoticeToAppServer(String activationCodeValue, String userID, String licenseID, String unitCode) {
        // All four arguments are forwarded unchanged; unlike loadExitNotice, no fixed value is
        // added to the request.
        Flowable<Optional> flowable = MyOkHttpClient.getManagerInstance().getApiService().setExitNoticeToAppServer(activationCodeValue, userID, licenseID, unitCode)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handle_Result());
        addSubscribe(flowable.subscribeWith(new MyResourceSubscriber<Optional>() {
            @Override
            public void onNext(Optional optional) {
                mView.hideLoading();
                mView.onEvent(108, null);
            }

            @Override
            public void onError(Throwable t) {
                mView.hideLoading();
                mView.showMessage(ExceptionHelper.handleException(t));
            }
        }));
    }

    /**
     * Sends binding info together with the signing certificate. As in submitSealSignature, the
     * phone number is read from preferences under sp_user_phone at call time and sent after
     * caOrdId, and a fixed "01" follows auth. Success reports code 109 with no data and keeps
     * loading shown; failure hides loading and shows the message.
     */
    @Override
    public void bindSignCertAndInfo(String bindingInfo, String subBindInfo, String licenseID, String caOrdId, String SignVal, String Original, String SignUniqueID, String Base64EncodeCertOID, String Base64EncodeCertSign, String CertName, String HashCode, String SignalTime, String auth, String activationCodeValue, String securityKeyStatus) {
        String phone = PrefsUtil.getString(mContext, "sp_user_phone");
        Flowable<Optional> flowable = MyOkHttpClient.getManagerInstance()
                .getApiService()
                .appSetBindingInfoAndSignCertToAppService(bindingInfo, subBindInfo, licenseID, caOrdId, phone, SignVal, Original, SignUniqueID, Base64EncodeCertOID, Base64EncodeCertSign, CertName, HashCode, SignalTime, auth, "01", activationCodeValue, securityKeyStatus)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handle_Result());
        addSubscribe(flowable.subscribeWith(new MyResourceSubscriber<Optional>() {
            @Override
            public void onNext(Optional optional) {
                mView.onEvent(109, null);
            }

            @Override
            public void onError(Throwable t) {
                mView.hideLoading();
                mView.showMessage(ExceptionHelper.handleException(t));
            }
        }));
    }

    /**
     * Starts from "00" and overwrites it only when a case matches, so "12" returns "05" while an
     * unlisted input such as "05" returns "00". Switching on a null String throws
     * NullPointerException, so callers must pass a non-null value.
     */
    public String convertSignType(String signType) {
        String result = "00";
        switch (signType) {
            case "06":
                result = "01";
                break;
            case "11":
                result = "02";
                break;
            case "04":
                result = "03";
                break;
            case "10":
                result = "04";
                break;
            case "12":
                result = "05";
                break;
        }
        return result;
    }
}
