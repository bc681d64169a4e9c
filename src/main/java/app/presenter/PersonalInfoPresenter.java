/*
 * Reloads the user's profile when onCertResult is called and hands it to the bound
 * UserInfoUpdateView as updated info.
 */
package app.presenter;

import android.app.Activity;

import app.contract.cert.CertView;
import app.contract.cert.UserInfoUpdateView;

import com.garsator.expertsign.app.bean.UserInfoBean;
import com.garsator.expertsign.http.MyOkHttpClient;
import com.garsator.expertsign.http.RxUtil;

import io.reactivex.subscribers.ResourceSubscriber;

import base.BasePresenter;

public class PersonalInfoPresenter extends BasePresenter<UserInfoUpdateView> implements CertView{
    public PersonalInfoPresenter(Activity activity, UserInfoUpdateView baseView) {
        super(activity, baseView);
    }

    @Override
    public void onCertResult(String userId) {
        addDisposable(MyOkHttpClient.getManagerInstance().getApiService().getPersonalInfo()
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new ResourceSubscriber<UserInfoBean>() {
                    @Override
                    public void onNext(UserInfoBean userInfoBean) {
                        // handleResult unwraps the reply to a UserInfoBean, which goes straight to
                        // showUpdatedUserInfo.
                        view.showUpdatedUserInfo(userInfoBean);
                    }

                    // A failed reload is dropped: the view receives no call, neither an error nor
                    // a loading change.
                    @Override
                    public void onError(Throwable throwable) {
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }
}
