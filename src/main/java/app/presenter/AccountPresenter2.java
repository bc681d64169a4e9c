/*
 * Sends account requests through the shared API service and passes their results to a
 * UserCertView. The requests cover personal info, uploading a signing file, logout and the user's
 * certification data. Each method builds an RxJava chain, applies RxUtil's scheduler transformer
 * and then a result transformer, and registers the subscriber through addDisposable. Calls whose
 * reply body is not read use handle_Result with an Optional payload. Calls that expect a bean use
 * handleResult. The methods share no state beyond the view and what BasePresenter holds, so they
 * can be called in any order.
 */
package app.presenter;

import android.app.Activity;

import com.garsator.expertsign.R;
import com.garsator.expertsign.app.bean.UserCertificationBean;
import com.garsator.expertsign.app.bean.UserInfoBean;
import com.garsator.expertsign.http.ExceptionHelper;
import com.garsator.expertsign.http.MyOkHttpClient;
import com.garsator.expertsign.http.Optional;
import com.garsator.expertsign.http.RxUtil;

import app.contract.cert.SignFileView;
import app.contract.cert.UserCertView;
import base.BasePresenter;
import io.reactivex.subscribers.ResourceSubscriber;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Results go to the UserCertView passed to the constructor, while callers start the requests
 * through the SignFileView method names.
 */
public class AccountPresenter2 extends BasePresenter<UserCertView> implements SignFileView {


    public AccountPresenter2(Activity context, UserCertView view) {
        super(context, view);
    }

    /**
     * 获取个人信息
     */
    @Override
    public void onSignFileResult(String paramMd5) {
        // getPersonalInfo takes no arguments. The UserInfoBean produced after handleResult goes
        // straight to showCertUserInfo.
        addDisposable(MyOkHttpClient.getManagerInstance().getApiService().getPersonalInfo()
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new ResourceSubscriber<UserInfoBean>() {
                    // The view is called only here. Completion and error trigger no view call, and
                    // loading is not hidden on either path.
                    @Override
                    public void onNext(UserInfoBean userInfoBean) {
                        view.showCertUserInfo(userInfoBean);
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }
                }));
    }

    /**
     * 上传签名文件
     */
    @Override
    public void uploadSignFile(RequestBody requestFile, RequestBody signModel, MultipartBody.Part body) {
        // The two RequestBody parts and the file part are passed to uploadFileServlet unchanged
        // and in the same order. Success is signalled only by onNext firing, since the Optional
        // content is never read.
        addDisposable(MyOkHttpClient.getManagerInstance().getApiService().uploadFileServlet(requestFile, signModel, body)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handle_Result())
                .subscribeWith(new ResourceSubscriber<Optional>() {

                    // The success order is onCertEmpty, then the submit_success toast, then
                    // hideLoading. A view that reacts in onCertEmpty still has loading visible at
                    // that point.
                    @Override
                    public void onNext(Optional s) {
                        view.onCertEmpty();
                        view.showToast(R.string.submit_success);
                        view.hideLoading();
                    }

                    // ExceptionHelper maps the throwable before showError, and hideLoading
                    // follows, so the loading indicator is dismissed on both the success and
                    // failure paths.
                    @Override
                    public void onError(Throwable e) {
                        view.showError(ExceptionHelper.handleException(e));
                        view.hideLoading();
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * 退出登录
     */
    @Override
    public void onSignFileSent(String param, String paramMd5b) {
        // paramMd5b is the only value sent to logout. The Optional reply is handled through
        // handle_Result.
        addDisposable(MyOkHttpClient.getManagerInstance().getApiService().logout(paramMd5b)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handle_Result())
                .subscribeWith(new ResourceSubscriber<Optional>() {

                    // On success the loading indicator is hidden first, then the view is told
                    // through onCertError.
                    @Override
                    public void onNext(Optional s) {
                        view.hideLoading();
                        view.onCertError();
                    }

                    // The order here is the reverse of the upload failure path: hideLoading runs
                    // before showError.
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
     * 获取用户认证信息
     */
    @Override
    public void onSignFileError(String param) {
        // getUserCertification takes no arguments. The UserCertificationBean goes to
        // showUserCertification.
        addDisposable(MyOkHttpClient.getManagerInstance().getApiService().getUserCertification()
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new ResourceSubscriber<UserCertificationBean>() {

                    @Override
                    public void onNext(UserCertificationBean userCertificationBean) {
                        view.showUserCertification(userCertificationBean);
                    }

                    @Override
                    public void onComplete() {
                    }

                    // On failure only hideLoading runs, so no message reaches the view. The
                    // success path does not hide loading.
                    @Override
                    public void onError(Throwable throwable) {
                        view.hideLoading();
                    }
                }));
    }
}
