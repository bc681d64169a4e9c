/*
 * Fetches one page of policy and statute entries filtered by policyType and gives the list to
 * showPolicyList. pageNum and pageSize go to the API unchanged, so the caller keeps track of which
 * page comes next.
 */
package app.presenter;

import android.app.Activity;

import app.contract.cert.PolicyView;
import app.contract.cert.TsPolicyListView;
import base.BasePresenter;

import com.garsator.expertsign.app.bean.PolicyBean;
import com.garsator.expertsign.http.MyOkHttpClient;
import com.garsator.expertsign.http.RxUtil;

import io.reactivex.subscribers.ResourceSubscriber;

import java.util.List;

public class PolicyListPresenter extends BasePresenter<PolicyView> implements TsPolicyListView {
    public PolicyListPresenter(Activity context, PolicyView view) {
        super(context, view);
    }

    @Override
    public void getTsPolicyStatuteList(String key, String policyType, int pageNum, int pageSize) {
        // Loading is hidden as soon as the request is issued, before any response arrives, and is
        // hidden again in each result branch.
        view.hideLoading();
        addSubscription(MyOkHttpClient
                .getManagerInstance()
                .getApiService()
                .getTsPolicyStatuteList(key,policyType,pageNum,pageSize)
                .compose(RxUtil.<List<PolicyBean>>rxSchedulerHelper())
                .compose(RxUtil.<List<PolicyBean>>handleResult())
                .subscribeWith(new ResourceSubscriber<List<PolicyBean>>() {
                    @Override
                    public void onNext(List<PolicyBean> policyBeans) {
                        view.hideLoading();
                        view.showPolicyList(policyBeans);
                    }

                    @Override
                    public void onComplete() {

                    }

                    // A failure hides loading and switches to the load-error state; no message
                    // text is shown.
                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        view.showLoadError();
                    }
                }));
    }
}
