/*
 * Fetches a page of policy and statute entries for a trackId and hands them to showPolicies. It
 * calls the same getTsPolicyStatuteList endpoint as PolicyListPresenter, passing trackId in the
 * slot where that class passes a policy type.
 */
package app.presenter;

import android.app.Activity;

import app.contract.cert.PolicyListView;
import app.contract.cert.TsPolicyView;
import base.BasePresenter;

import com.garsator.expertsign.app.bean.PolicyBean;
import com.garsator.expertsign.http.MyOkHttpClient;
import com.garsator.expertsign.http.RxUtil;

import io.reactivex.subscribers.ResourceSubscriber;

import java.util.List;

public class PolicyStatutePresenter extends BasePresenter<PolicyListView> implements TsPolicyView {
    public PolicyStatutePresenter(Activity context, PolicyListView view) {
        super(context, view);
    }

    @Override
    public void getTsPolicyStatuteList(String token, String trackId, int pageNum, int pageSize) {

        // token, trackId, pageNum and pageSize are passed straight through. No branch touches the
        // loading indicator, and an error only switches the view to its load-error state.
        addSubscription(MyOkHttpClient.getManagerInstance()
                .getApiService()
                .getTsPolicyStatuteList(token,trackId,pageNum,pageSize)
                .compose(RxUtil.<List<PolicyBean>>rxSchedulerHelper())
                .compose(RxUtil.<List<PolicyBean>>handleResult())
                .subscribeWith(new ResourceSubscriber<List<PolicyBean>>() {
                    @Override
                    public void onNext(List<PolicyBean> policyBeans) {
                        view.showPolicies(policyBeans);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showLoadError();
                    }
                }));
    }
}
