/*
 * Turns each phone-binding callback into one network request for a list-style view: onPhoneBound
 * posts cancelUser, onPhoneBindSent posts mobileVerification, and onPhoneBindError asks for a
 * check code by token. Each request also sends the area code read from preferences under
 * "sp_user_area_code". Each request runs through RxUtil's scheduler and result transformers and is
 * registered with addSubscription. Results and errors come back as calls on the inherited view.
 * Every success and error branch hides the loading indicator, so the view is expected to show it
 * before calling in.
 */
package app.presenter;

import android.app.Activity;

import app.contract.cert.ListActionView;
import app.contract.cert.PhoneBindView;
import base.BasePresenter;
import app.util.PrefsUtil;

import com.garsator.expertsign.app.bean.MobileVerificationBean;
import com.garsator.expertsign.http.ExceptionHelper;
import com.garsator.expertsign.http.MyOkHttpClient;
import com.garsator.expertsign.http.MyResourceSubscriber;
import com.garsator.expertsign.http.Optional;
import com.garsator.expertsign.http.RxUtil;

import io.reactivex.subscribers.ResourceSubscriber;

public class AccountPresenter3 extends BasePresenter<ListActionView> implements PhoneBindView {

    public AccountPresenter3(Activity context, ListActionView view) {
        super(context, view);
    }

    @Override
    public void onPhoneBound(String token) {
        // The token and stored area code go to cancelUser. On success the view gets onListLoad,
        // and on failure it gets a toast text built by ExceptionHelper. The subscriber is a
        // MyResourceSubscriber rather than a plain ResourceSubscriber, so onComplete is not
        // overridden here.
        addSubscription(MyOkHttpClient
                .getManagerInstance()
                .getApiService()
                .cancelUser(token, PrefsUtil.getString(context, "sp_user_area_code"))
                .compose(RxUtil.<Optional>rxSchedulerHelper())
                .compose(RxUtil.<Optional>handle_Result())
                .subscribeWith(new MyResourceSubscriber<Optional>() {
                    @Override
                    public void onNext(Optional optional) {
                        view.hideLoading();
                        view.onListLoad();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        view.showToast(ExceptionHelper.handleException(e));
                    }
                }));
    }

    @Override
    public void onPhoneBindSent(String phoneNo, String token) {
        // Requests mobile verification for phoneNo. The view's onListResult receives only the id
        // read from the returned bean with getMobileVerifyId, not the bean itself.
        addSubscription(MyOkHttpClient
                .getManagerInstance()
                .getApiService()
                .mobileVerification(phoneNo, token, PrefsUtil.getString(context, "sp_user_area_code"))
                .compose(RxUtil.<MobileVerificationBean>rxSchedulerHelper())
                .compose(RxUtil.<MobileVerificationBean>handleResult())
                .subscribeWith(new ResourceSubscriber<MobileVerificationBean>() {
                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        view.showToast(ExceptionHelper.handleException(e));
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(MobileVerificationBean mobileVerificationBean) {
                        view.hideLoading();
                        view.onListResult(mobileVerificationBean.getMobileVerifyId());
                    }
                }));
    }

    @Override
    public void onPhoneBindError(String token) {
        // Asks the server to send a check code for the token. Success refreshes the list and shows
        // a fixed success toast. Failure first puts the view into its load-error state, then hides
        // loading and toasts the mapped message.
        addSubscription(MyOkHttpClient.getManagerInstance().getApiService().sendPhoneCheckCodeByToken(token,
                PrefsUtil.getString(context, "sp_user_area_code"))
                .compose(RxUtil.<Optional>rxSchedulerHelper())
                .compose(RxUtil.<Optional>handle_Result())
                .subscribeWith(new ResourceSubscriber<Optional>() {
                    @Override
                    public void onNext(Optional optional) {
                        view.hideLoading();
                        view.onListRefresh();
                        view.showToast("发送成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showLoadError();
                        view.hideLoading();
                        view.showToast(ExceptionHelper.handleException(e));
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

}
