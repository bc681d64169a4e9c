/*
 * Carries out the phone-number change and its verification-code steps for a RetrievalResultView.
 * Each method issues one call on MyOkHttpClient's API service, composes it with RxUtil
 * transformers, and registers the ResourceSubscriber through addSubscribe. Both onNext and onError
 * call hideLoading, so every finished request clears the loading state; in sendPhoneCheckCode's
 * onError, onNetworkError comes first. The class keeps no fields of its own, so the view decides
 * the order of calls.
 */
package app.presenter;

import app.contract.cert.PhoneVerifyView;
import app.contract.cert.RetrievalResultView;

import android.app.Activity;

import com.garsator.expertsign.app.bean.CheckVerificationCodeBean;
import com.garsator.expertsign.app.bean.RetrievalAccountResult;
import com.garsator.expertsign.app.bean.VerificationCodeBean;
import com.garsator.expertsign.http.ExceptionHelper;
import com.garsator.expertsign.http.MyOkHttpClient;
import com.garsator.expertsign.http.Optional;
import com.garsator.expertsign.http.RxUtil;

import base.BasePresenter;

import io.reactivex.subscribers.ResourceSubscriber;

/**
 * Receives actions through PhoneVerifyView and sends results to mView, which BasePresenter types
 * as RetrievalResultView.
 */
public class ChangePhonePresenterImpl extends BasePresenter<RetrievalResultView> implements PhoneVerifyView {


    public ChangePhonePresenterImpl(Activity ctx, RetrievalResultView view) {
        super(ctx, view);
    }

    /**
     * Sends the old and new numbers, both codes, the reason and the process id, with the fixed
     * platform value "Android" inserted before processId. A RetrievalAccountResult goes to
     * showRetrievalResult.
     */
    @Override
    public void submitPhoneVerify(String oldPhone, String newPhone, String oldVerifyCode, String newVerifyCode, String certReason, String processId) {

        addSubscribe(MyOkHttpClient.getManagerInstance().getApiService().modifyPhoneCancelled(oldPhone, newPhone, oldVerifyCode, newVerifyCode, certReason, "Android", processId)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new ResourceSubscriber<RetrievalAccountResult>() {

                    // Nothing to do here, because every view update is made in onNext or onError.
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.hideLoading();
                        mView.showMessage(ExceptionHelper.handleException(e));
                    }

                    @Override
                    public void onNext(RetrievalAccountResult value) {
                        mView.hideLoading();
                        mView.showRetrievalResult(value);
                    }
                }));
    }


    /**
     * Verifies a code together with the key issued with it. The resulting bean goes to
     * onRetrievalCodeChecked.
     */
    @Override
    public void checkVerificationCode(String verificationCode, String key) {
        addSubscribe(MyOkHttpClient.getManagerInstance().getApiService().checkVerificationCode(verificationCode, key)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new ResourceSubscriber<CheckVerificationCodeBean>() {

                    @Override
                    public void onNext(CheckVerificationCodeBean bean) {
                        mView.hideLoading();
                        mView.onRetrievalCodeChecked(bean);
                    }

                    // Runs for any throwable, whatever its cause, so onRetrievalCodeExpired is
                    // called only after the message has been shown.
                    @Override
                    public void onError(Throwable t) {
                        mView.hideLoading();
                        mView.showMessage(ExceptionHelper.handleException(t));
                        //验证码过期或错误逻辑
                        mView.onRetrievalCodeExpired();
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * Fetches a new code without arguments. The VerificationCodeBean reaches
     * onRetrievalCodeResult.
     */
    @Override
    public void getVerificationCode() {
        addSubscribe(MyOkHttpClient.getManagerInstance().getApiService().getVerificationCode()
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new ResourceSubscriber<VerificationCodeBean>() {

                    @Override
                    public void onComplete() {
                    }

                    // A failed fetch shows the message and then calls onRetrievalStart.
                    @Override
                    public void onError(Throwable e) {
                        mView.hideLoading();
                        mView.showMessage(ExceptionHelper.handleException(e));
                        mView.onRetrievalStart();
                    }

                    @Override
                    public void onNext(VerificationCodeBean value) {
                        mView.hideLoading();
                        mView.onRetrievalCodeResult(value);
                    }
                }));
    }


    /**
     * Sends a check code to cellPhone for the given card. Unlike the other calls, it composes
     * handle_Result and receives an Optional whose content is ignored.
     */
    @Override
    public void sendPhoneCheckCode(String cardType, String cardNumber, String cellPhone) {
        addSubscribe(MyOkHttpClient.getManagerInstance().getApiService().sendPhoneCheckCode(cardType, cardNumber, cellPhone)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handle_Result())
                .subscribeWith(new ResourceSubscriber<Optional>() {

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable t) {
                        // onNetworkError is called for every error that reaches here, before
                        // loading is hidden and the message is shown.
                        mView.onNetworkError();
                        mView.hideLoading();
                        mView.showMessage(ExceptionHelper.handleException(t));
                    }

                    // Success calls onRetrievalCodeSent and then shows the fixed text "发送成功".
                    @Override
                    public void onNext(Optional optional) {
                        mView.hideLoading();
                        mView.onRetrievalCodeSent();
                        mView.showMessage("发送成功");
                    }
                }));

    }
}
