/*
 * Runs password flows against the API for a SignPageView: changing the login password, checking
 * and setting a transaction password, sending and checking a phone code, and resetting a password.
 * Calls that send a phone number also send the area code stored under "sp_user_area_code" in
 * PrefsUtil, whatever that preference holds at the time. Each success maps to its own view
 * callback, so the view can move through a multi-step flow. onResetSent yields a mobile verify id,
 * and onResetVerify and updateResetPassword each take a verifyId argument.
 */
package app.presenter;

import android.app.Activity;

import com.garsator.expertsign.app.bean.MobileVerificationBean;
import com.garsator.expertsign.http.ExceptionHelper;
import com.garsator.expertsign.http.MyOkHttpClient;
import com.garsator.expertsign.http.Optional;
import com.garsator.expertsign.http.RxUtil;

import app.contract.cert.PasswordResetView;
import app.contract.cert.SignPageView;
import app.util.PrefsUtil;
import base.BasePresenter;
import io.reactivex.subscribers.ResourceSubscriber;

public class PasswordPresenter extends BasePresenter<SignPageView> implements PasswordResetView {

    public PasswordPresenter(Activity context, SignPageView view) {
        super(context, view);
    }

    /**
     * 修改登录密码
     *
     * @param newPassword 新密码
     */
    @Override
    public void onResetStep(String beanGuid, String code, String beanGuid1, String newPassword, String checkCode) {
        // Of the five arguments, only beanGuid1, newPassword and checkCode are sent to
        // updateUserPassword, in that order.
        addDisposable(MyOkHttpClient.getManagerInstance().getApiService().updateUserPassword(beanGuid1, newPassword, checkCode)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handle_Result())
                .subscribeWith(new ResourceSubscriber<Optional>() {

                    @Override
                    public void onNext(Optional s) {
                        // Success calls onSignPageSuccess before hideLoading. Most other success
                        // paths in this class hide loading first.
                        view.onSignPageSuccess();
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        view.showError(ExceptionHelper.handleException(e));
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * 校验交易密码
     */
    @Override
    public void onResetCheck(String name, String account, String password) {
        // Only account and password are sent to verificationTransactionPassword. An accepted
        // password leads to onSignPageStart.
        addDisposable(MyOkHttpClient.getManagerInstance().getApiService().verificationTransactionPassword(account, password)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handle_Result())
                .subscribeWith(new ResourceSubscriber<Optional>() {

                    @Override
                    public void onNext(Optional s) {
                        view.onSignPageStart();
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failure hides loading, shows the mapped error, then calls
                        // onSignPageReset, so the view receives both the error and the
                        // verify-failed callback.
                        view.hideLoading();
                        view.showError(ExceptionHelper.handleException(e));
                        view.onSignPageReset();
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * 校验手机验证码
     */
    @Override
    public void onResetSent(String phoneStr, String verifyCode) {
        // The stored area code is sent as the third value, after the phone number and the
        // verification code.
        String code = PrefsUtil.getString(activity, "sp_user_area_code");
        // beanGuid holds the same value as phoneStr.
        String beanGuid = phoneStr;
        addDisposable(MyOkHttpClient.getManagerInstance().getApiService().mobileVerification(beanGuid, verifyCode, code)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new ResourceSubscriber<MobileVerificationBean>() {

                    @Override
                    public void onNext(MobileVerificationBean s) {
                        view.hideLoading();
                        // The MobileVerificationBean is reduced to its mobile verify id, which the
                        // view receives through onSignPageResult.
                        view.onSignPageResult(s.getMobileVerifyId());
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        view.showError(ExceptionHelper.handleException(e));
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * 发送手机验证码
     */
    @Override
    public void onResetError(String phone) {
        // The stored area code goes with the phone number to sendPhoneCheckCodeByToken.
        String string = PrefsUtil.getString(activity, "sp_user_area_code");
        addDisposable(MyOkHttpClient.getManagerInstance().getApiService().sendPhoneCheckCodeByToken(phone, string)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handle_Result())
                .subscribeWith(new ResourceSubscriber<Optional>() {

                    @Override
                    public void onNext(Optional s) {
                        // After the send request succeeds, loading is hidden and the view is told
                        // through onSignPageBack.
                        view.hideLoading();
                        view.onSignPageBack();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        view.showError(ExceptionHelper.handleException(e));
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * 设置交易密码
     *
     * @param newPassword 密码
     */
    @Override
    public void onResetVerify(String account, String phone, String verifyId, String newPassword) {
        // setTransactionPassword receives verifyId and newPassword in that order.
        addDisposable(MyOkHttpClient.getManagerInstance().getApiService().setTransactionPassword(verifyId, newPassword)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handle_Result())
                .subscribeWith(new ResourceSubscriber<Optional>() {

                    @Override
                    public void onNext(Optional s) {
                        // Success hides loading and then reports through onSignPageError.
                        view.hideLoading();
                        view.onSignPageError();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        view.showError(ExceptionHelper.handleException(e));
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * 重置密码
     *
     * @param phoneStr 电话
     */
    @Override
    public void updateResetPassword(String account, String phoneStr, String password, String verifyId, String refresh) {
        // The argument order for updateResetPassword is phone, password, verifyId, stored area
        // code, refresh. The area code is read from preferences at the moment the request is
        // built.
        addDisposable(MyOkHttpClient.getManagerInstance().getApiService().updateResetPassword(phoneStr, password, verifyId, PrefsUtil.getString(activity, "sp_user_area_code"), refresh)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handle_Result())
                .subscribeWith(new ResourceSubscriber<Optional>() {

                    @Override
                    public void onNext(Optional s) {
                        // Success calls only onSignPageDone, while the error path hides loading
                        // before showing the mapped error.
                        view.onSignPageDone();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        view.showError(ExceptionHelper.handleException(e));
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }
}
