/*
 * Fetches the authorized-platform count when onStart is called and hands it to a CaPayView.
 * onStart builds one request through the shared API service, applies rxSchedulerHelper and then
 * handleResult, and subscribes. The CaPayByOrgIdCount goes to showCaPayCount, and any failure
 * switches the view to its error state.
 */
package app.presenter;

import android.app.Activity;

import com.garsator.expertsign.app.bean.CaPayByOrgIdCount;
import com.garsator.expertsign.http.MyOkHttpClient;
import com.garsator.expertsign.http.RxUtil;

import app.contract.cert.CaPayView;
import app.contract.cert.StartView;
import base.BasePresenter;
import io.reactivex.Flowable;
import io.reactivex.subscribers.ResourceSubscriber;

public class AuthorizedPlatformCountPresenter extends BasePresenter<CaPayView> implements StartView {
    public AuthorizedPlatformCountPresenter(Activity context, CaPayView view) {
        super(context, view);
    }

    @Override
    public void onStart() {
        Flowable<CaPayByOrgIdCount> flowable = MyOkHttpClient.getManagerInstance()
                .getApiService()
                .getAuthorizedPlatformCount()
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult());
        // subscribeWith returns the same subscriber, which in RxJava is a Disposable, so
        // addSubscribe receives the handle for this request.
        addSubscribe(flowable
                .subscribeWith(new ResourceSubscriber<CaPayByOrgIdCount>() {
                    @Override
                    public void onNext(CaPayByOrgIdCount caPayByOrgIdCount) {
                        mView.showCaPayCount(caPayByOrgIdCount);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Failure shows only the error state; unlike CountryListPresenter, no
                        // message text is built from the exception.
                        mView.showErrorState();
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

}
