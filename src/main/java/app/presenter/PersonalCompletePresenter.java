/*
 * Loads the user's profile for a multi-page information screen and uploads files from its pages.
 * The profile request uses handleDataAndMessageResult, which keeps the whole HttpResult so both
 * the data and the server's header message reach the view. Uploads go through the same
 * uploadFileServlet call used for face comparison, with parts the caller builds. On success they
 * echo the caller's page number back.
 */
package app.presenter;

import android.app.Activity;

import app.contract.cert.PersonalCompleteStateView;
import app.contract.cert.UserInfoPageView;

import com.garsator.expertsign.app.bean.UserInfoBean;
import com.garsator.expertsign.http.ExceptionHelper;
import com.garsator.expertsign.http.HttpResult;
import com.garsator.expertsign.http.MyOkHttpClient;
import com.garsator.expertsign.http.Optional;
import com.garsator.expertsign.http.RxUtil;

import io.reactivex.subscribers.ResourceSubscriber;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import base.BasePresenter;

public class PersonalCompletePresenter extends BasePresenter<UserInfoPageView> implements PersonalCompleteStateView{
    public PersonalCompletePresenter(Activity activity, UserInfoPageView baseView) {
        super(activity, baseView);
    }

    @Override
    public void getPersonalComplete() {
        addDisposable(MyOkHttpClient.getManagerInstance().getApiService().getPersonalInfo()
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleDataAndMessageResult())
                .subscribeWith(new ResourceSubscriber<HttpResult<UserInfoBean>>() {

                    @Override
                    public void onNext(HttpResult<UserInfoBean> userInfoBeanHttpResult) {
                        // getHeader().msg goes to the view as a tip alongside the data. Loading is
                        // hidden only after the view has received both.
                        view.showUserInfoWithTip(userInfoBeanHttpResult.getData(), userInfoBeanHttpResult.getHeader().msg);
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        view.hideLoading();
                        view.showError(ExceptionHelper.handleException(throwable));
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    @Override
    public void uploadPersonalFile(RequestBody type, RequestBody mobileVerifyId, MultipartBody.Part faceParams, int page) {
        // type, mobileVerifyId and faceParams are passed on unchanged, so the caller decides the
        // category text and the form field names.
        addDisposable(MyOkHttpClient.getManagerInstance().getApiService().uploadFileServlet(type, mobileVerifyId,faceParams)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handle_Result())
                .subscribeWith(new ResourceSubscriber<Optional>() {
                    @Override
                    public void onError(Throwable throwable) {
                        view.showError(ExceptionHelper.handleException(throwable));
                        view.hideLoading();
                    }

                    @Override
                    public void onNext(Optional optional) {
                        // Success returns the page number captured from the call, so the view
                        // knows which page's upload finished. Loading is left as the view set it
                        // on this path.
                        view.onUserInfoPage(page);
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }
}
