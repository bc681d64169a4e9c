/*
 * Carries out personal registration for a RegisterView: fetching and checking a verification code,
 * sending a phone check code for an ID card, and submitting the registration. Every method issues
 * one call on MyOkHttpClient's API service, composes it with RxUtil transformers, and registers
 * the ResourceSubscriber through addSubscribe. Success and failure both hide loading. The one
 * exception is sendPhoneCheckCode's onError, which calls onNetworkError before hideLoading. No
 * state is kept here beyond the view, so the view orders the steps.
 */
package app.presenter;

import app.contract.cert.RegisterView;
import app.contract.cert.VerificationCodeView;

import android.app.Activity;

import com.garsator.expertsign.app.bean.CheckVerificationCodeBean;
import com.garsator.expertsign.app.bean.UserInfoBean;
import com.garsator.expertsign.app.bean.VerificationCodeBean;
import com.garsator.expertsign.http.ApiException;
import com.garsator.expertsign.http.ExceptionHelper;
import com.garsator.expertsign.http.MyOkHttpClient;
import com.garsator.expertsign.http.Optional;
import com.garsator.expertsign.http.RxUtil;

import base.BasePresenter;

import io.reactivex.subscribers.ResourceSubscriber;

/**
 * Receives actions through VerificationCodeView and reports to mView, which BasePresenter types as
 * RegisterView.
 */
public class RegisterPresenterImpl extends BasePresenter<RegisterView> implements VerificationCodeView {


    public RegisterPresenterImpl(Activity ctx, RegisterView view) {
        super(ctx, view);
    }

    /**
     * Fetches a code without arguments. The VerificationCodeBean goes to onCodeSent.
     */
    @Override
    public void getVerificationCode() {
        addSubscribe(MyOkHttpClient.getManagerInstance().getApiService().getVerificationCode()
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new ResourceSubscriber<VerificationCodeBean>() {

                    // Left empty, since results and errors are handled in onNext and onError.
                    @Override
                    public void onComplete() {
                    }

                    // On failure, the message is shown and then onRegisterDone is called.
                    @Override
                    public void onError(Throwable e) {
                        mView.hideLoading();
                        mView.showMessage(ExceptionHelper.handleException(e));
                        mView.onRegisterDone();
                    }

                    @Override
                    public void onNext(VerificationCodeBean codeBean) {
                        mView.hideLoading();
                        mView.onCodeSent(codeBean);
                    }
                }));
    }

    /**
     * Verifies a code against its key. Success forwards the bean to onCodeChecked.
     */
    @Override
    public void checkVerificationCode(String verificationCode, String key) {
        addSubscribe(MyOkHttpClient.getManagerInstance().getApiService().checkVerificationCode(verificationCode, key)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new ResourceSubscriber<CheckVerificationCodeBean>() {

            @Override
            public void onNext(CheckVerificationCodeBean value) {
                mView.hideLoading();
                mView.onCodeChecked(value);
            }

            // Reached for any throwable, so onCodeExpired follows the message whatever the cause.
            @Override
            public void onError(Throwable t) {
                mView.hideLoading();
                mView.showMessage(ExceptionHelper.handleException(t));
                //验证码过期或错误逻辑
                mView.onCodeExpired();
            }

            @Override
            public void onComplete() {
            }
        }));
    }

    /**
     * Registers the person. The API call takes the same arguments in the same order, with the
     * fixed platform value "Android" placed between phone and password.
     */
    @Override
    public void submitVerification(String phoneAuthCode, String name, String idCardNumber, String phoneKey, String phone, String password) {
        addSubscribe(MyOkHttpClient.getManagerInstance().getApiService().personalRegister(phoneAuthCode, name, idCardNumber, phoneKey, phone, "Android", password)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new ResourceSubscriber<UserInfoBean>() {

                    @Override
                    public void onComplete() {
                    }

                    // An ApiException is passed whole to onRegisterError. Any other throwable
                    // becomes a message through ExceptionHelper, and hideLoading runs first in
                    // both cases.
                    @Override
                    public void onError(Throwable e) {
                        mView.hideLoading();
                        if (e instanceof ApiException) {
                            mView.onRegisterError((ApiException) e);
                        } else {
                            mView.showMessage(ExceptionHelper.handleException(e));
                        }
                    }

                    // The created user arrives as a UserInfoBean at showRegisteredUser.
                    @Override
                    public void onNext(UserInfoBean value) {
                        mView.hideLoading();
                        mView.showRegisteredUser(value);
                    }
                }));
    }

    /**
     * Sends a check code to cellPhone for the card. It composes handle_Result rather than
     * handleResult and ignores the Optional it receives.
     */
    @Override
    public void sendPhoneCheckCode(String cardType, String cardNumber, String cellPhone) {
        addSubscribe(MyOkHttpClient.getManagerInstance().getApiService().sendPhoneCheckCode(cardType, cardNumber, cellPhone)
                .compose(RxUtil.rxSchedulerHelper()).compose(RxUtil.handle_Result())
                .subscribeWith(new ResourceSubscriber<Optional>() {

                    @Override
                    public void onComplete() {
                    }

                    // onNetworkError fires for every error that reaches here, before loading is
                    // hidden and the message is shown.
                    @Override
                    public void onError(Throwable t) {
                        mView.onNetworkError();
                        mView.hideLoading();
                        mView.showMessage(ExceptionHelper.handleException(t));
                    }

                    // Success calls onRegisterStart and then shows the fixed text "发送成功".
                    @Override
                    public void onNext(Optional optional) {
                        mView.hideLoading();
                        mView.onRegisterStart();
                        mView.showMessage("发送成功");
                    }
                }));
    }
}
