/*
 * Checks the legal representative and company details a user entered against the server, and loads
 * personal info for a UserInfoView. Callers reach it through IdentityInfoCheckView.
 * identityInfoCheck sends five strings, including a transaction password guid, and signals success
 * through onUserInfoError plus a submit_success toast. onCheckResult fetches a UserInfoBean for
 * showUserInfo. Errors on both paths are shown via showError after ExceptionHelper mapping, but
 * only the check hides loading.
 */
package app.presenter;

import app.contract.cert.IdentityInfoCheckView;
import app.contract.cert.UserInfoView;

import android.app.Activity;

import com.garsator.expertsign.R;
import com.garsator.expertsign.app.bean.UserInfoBean;
import com.garsator.expertsign.http.ExceptionHelper;
import com.garsator.expertsign.http.MyOkHttpClient;
import com.garsator.expertsign.http.Optional;
import com.garsator.expertsign.http.RxUtil;

import base.BasePresenter;
import io.reactivex.subscribers.ResourceSubscriber;

/**
 * Results go to the UserInfoView given to the constructor.
 */
public class UserIdentityPresenter extends BasePresenter<UserInfoView> implements IdentityInfoCheckView {

    public UserIdentityPresenter(Activity context, UserInfoView view) {
        super(context, view);
    }

    /**
     * 核对用户输入的法人信息和身份证号码是否一致
     *
     * @param transactionPasswordGuid 接口签名
     * @param legal_repr              法人姓名
     * @param legal_repr_id           法人码
     * @param legal_name              公司名
     * @param legal_name_id           公司号
     */
    @Override
    public void identityInfoCheck(String transactionPasswordGuid, String legal_repr, String legal_repr_id, String legal_name, String legal_name_id) {
        // The five arguments go to identityInfoCheck in the order they arrive. handle_Result is
        // used because the reply body is not read.
        addDisposable(MyOkHttpClient.getManagerInstance().getApiService().identityInfoCheck(transactionPasswordGuid, legal_repr, legal_repr_id, legal_name, legal_name_id)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handle_Result())
                .subscribeWith(new ResourceSubscriber<Optional>() {

                    @Override
                    public void onNext(Optional s) {
                        // The success order is onUserInfoError, then the submit_success toast,
                        // then hideLoading.
                        view.onUserInfoError();
                        view.showToast(R.string.submit_success);
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // On failure, loading is hidden before the mapped error is shown.
                        view.hideLoading();
                        view.showError(ExceptionHelper.handleException(throwable));
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * 获取个人信息
     */
    @Override
    public void onCheckResult(String password) {
        // getPersonalInfo takes no parameters. The UserInfoBean goes to showUserInfo.
        addDisposable(MyOkHttpClient.getManagerInstance().getApiService().getPersonalInfo()
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new ResourceSubscriber<UserInfoBean>() {
                    @Override
                    public void onNext(UserInfoBean userInfoBeans) {
                        view.showUserInfo(userInfoBeans);
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // The mapped error is shown, but loading is not hidden on either path of
                        // this request.
                        view.showError(ExceptionHelper.handleException(throwable));
                    }
                }));
    }
}
