/*
 * Supplies the home screen with policy messages, the user's profile and an unread-message count.
 * It does this through PersonalInfoQueryView methods that callers invoke on the presenter. Policy
 * lists and unread counts go to the bound PolicyMessageView, while the profile is stored on the
 * App singleton instead of being shown. Only the policy list reports failure to the view. The
 * profile and unread-count requests drop their errors, so the view receives no call when they
 * fail.
 */
package app.presenter;

import android.app.Activity;

import app.contract.cert.PersonalInfoQueryView;
import app.contract.cert.PolicyMessageView;

import com.garsator.expertsign.app.application.App;
import com.garsator.expertsign.app.bean.PolicyBean;
import com.garsator.expertsign.app.bean.UserInfoBean;
import com.garsator.expertsign.app.bean.UserMessageNumberBean;
import com.garsator.expertsign.http.MyOkHttpClient;
import com.garsator.expertsign.http.RxUtil;

import java.util.List;

import io.reactivex.subscribers.ResourceSubscriber;

import base.BasePresenter;

public class MainPresenter extends BasePresenter<PolicyMessageView> implements PersonalInfoQueryView{

    public MainPresenter(Activity activity, PolicyMessageView baseView) {
        super(activity, baseView);
    }

    /**
     * The service call takes pageSize before pageNo, the reverse of this method's parameters, so
     * keep that order when editing either side. A failure goes to the view through onLoadFailed.
     */
    @Override
    public void getTsPolicyStatuteList(String pageNo, String pageSize,int entityType,int viewType) {
        addDisposable(MyOkHttpClient.getManagerInstance().getApiService().getTsPolicyStatuteList(pageSize, pageNo,entityType,viewType)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new ResourceSubscriber<List<PolicyBean>>() {

                    @Override
                    public void onNext(List<PolicyBean> policyBeen) {
                        // The page arrives as a List, already unwrapped by handleResult, and is
                        // handed to the view as received.
                        view.showPolicyMessages(policyBeen);
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        view.onLoadFailed();
                    }
                }));
    }


    @Override
    public void getPersonalInfo() {
        addDisposable(MyOkHttpClient.getManagerInstance().getApiService().getPersonalInfo()
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new ResourceSubscriber<UserInfoBean>() {
                    @Override
                    public void onNext(UserInfoBean userInfoBeanHttpResult) {
                        // The profile is kept in the App singleton rather than passed to the view,
                        // so any code that needs it reads it from there.
                        App.getInstance().setUserInfo(userInfoBeanHttpResult);
                    }

                    // This handler is empty. A failed load leaves the previously stored user info
                    // unchanged and shows nothing.
                    @Override
                    public void onError(Throwable throwable) {
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    @Override
    public void getUserAllMessageUnreadNum(String userId) {
        addDisposable(MyOkHttpClient.getManagerInstance().getApiService().getUserAllMessageUnreadNum(userId)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new ResourceSubscriber<UserMessageNumberBean>() {
                    @Override
                    public void onNext(UserMessageNumberBean userMessageNumberBeanHttpResult) {
                        view.showUnreadNum(userMessageNumberBeanHttpResult);
                    }

                    // As with the profile, a failed count request shows nothing and makes no call
                    // on the view.
                    @Override
                    public void onError(Throwable throwable) {
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }
}
