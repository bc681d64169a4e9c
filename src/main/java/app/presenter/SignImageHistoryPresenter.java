/*
 * Fetches a page of sign-image history for the bound SignImageListView when listSignImageHistory
 * is called on the presenter. It passes either the list or a bare network-error signal to the
 * view.
 */
package app.presenter;

import android.app.Activity;

import app.contract.cert.SignImageHistoryView;
import app.contract.cert.SignImageListView;

import com.garsator.expertsign.app.bean.SignImageBean;
import com.garsator.expertsign.http.MyOkHttpClient;
import com.garsator.expertsign.http.RxUtil;

import java.util.List;

import io.reactivex.subscribers.ResourceSubscriber;

import base.BasePresenter;

public class SignImageHistoryPresenter extends BasePresenter<SignImageListView> implements SignImageHistoryView{
    public SignImageHistoryPresenter(Activity activity, SignImageListView baseView) {
        super(activity, baseView);
    }

    /**
     * queryType and pageSize go to the service unchanged. A failure calls onNetworkError with no
     * message.
     */
    @Override
    public void listSignImageHistory(int queryType,int pageSize) {
        addDisposable(MyOkHttpClient.getManagerInstance().getApiService().listSignImageHistory(queryType, pageSize)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new ResourceSubscriber<List<SignImageBean>>() {
                    @Override
                    public void onNext(List<SignImageBean> signImageBeen) {
                        // The list arrives already unwrapped by handleResult and goes to
                        // showSignImages as received. Loading is neither shown nor hidden anywhere
                        // in this presenter.
                        view.showSignImages(signImageBeen);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        view.onNetworkError();
                    }
                }));
    }
}
