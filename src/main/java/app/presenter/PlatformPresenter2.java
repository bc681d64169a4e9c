/*
 * Loads the platforms tied to a user and shows them as a list. getPlatformByUserId passes key,
 * platformCode and userId unchanged to the API. The request runs through RxUtil's scheduler and
 * handleResult transformers and is registered with addSubscription.
 */
package app.presenter;

import android.app.Activity;

import app.contract.cert.PlatformListView;
import app.contract.cert.PlatformView;
import base.BasePresenter;

import com.garsator.expertsign.app.bean.PlatformByUserIdBean;
import com.garsator.expertsign.http.ExceptionHelper;
import com.garsator.expertsign.http.MyOkHttpClient;
import com.garsator.expertsign.http.RxUtil;

import io.reactivex.subscribers.ResourceSubscriber;

import java.util.List;

public class PlatformPresenter2 extends BasePresenter<PlatformListView> implements PlatformView {
    public PlatformPresenter2(Activity context, PlatformListView view) {
        super(context, view);
    }


    @Override
    public void getPlatformByUserId(String key, String platformCode, String userId) {
        addSubscription(MyOkHttpClient
                .getManagerInstance()
                .getApiService()
                .getPlatformByUserId(key,platformCode,userId)
                .compose(RxUtil.<List<PlatformByUserIdBean>>rxSchedulerHelper())
                .compose(RxUtil.<List<PlatformByUserIdBean>>handleResult())
                .subscribeWith(new ResourceSubscriber<List<PlatformByUserIdBean>>() {

                    @Override
                    public void onNext(List<PlatformByUserIdBean> showPlatform) {
                        view.showPlatformList(showPlatform);
                        view.hideLoading();
                    }

                    @Override
                    public void onComplete() {

                    }

                    // Both branches end with hideLoading, so the indicator clears whichever way
                    // the request ends. On failure the view also gets the load-error state and a
                    // toast with the ExceptionHelper message.
                    @Override
                    public void onError(Throwable e) {
                        view.showLoadError();
                        view.showToast(ExceptionHelper.handleException(e));
                        view.hideLoading();
                    }
                }));
    }

}
