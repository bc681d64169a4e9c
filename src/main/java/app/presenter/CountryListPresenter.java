/*
 * Loads the region list when onSimpleAction is called and shows it on a CountryListView. The list
 * that comes out of the two RxUtil transforms goes whole to showCountryList. A failure becomes a
 * message through ExceptionHelper and is shown, with no error state. Each call starts a new
 * request, and its subscription goes to addSubscribe.
 */
package app.presenter;

import android.app.Activity;

import com.garsator.expertsign.app.bean.CountryListBean;
import com.garsator.expertsign.http.ExceptionHelper;
import com.garsator.expertsign.http.MyOkHttpClient;
import com.garsator.expertsign.http.RxUtil;

import java.util.List;

import app.contract.cert.CountryListView;
import app.contract.cert.SimpleActionView;
import base.BasePresenter;
import io.reactivex.Flowable;
import io.reactivex.subscribers.ResourceSubscriber;

public class CountryListPresenter extends BasePresenter<CountryListView> implements SimpleActionView {
    public CountryListPresenter(Activity context, CountryListView view) {
        super(context, view);
    }

    @Override
    public void onSimpleAction() {
        Flowable<List<CountryListBean>> flowable = MyOkHttpClient.getManagerInstance()
                .getApiService()
                .listRegionConfig()
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult());
        addSubscribe(flowable
                .subscribeWith(new ResourceSubscriber<List<CountryListBean>>() {
                    @Override
                    public void onNext(List<CountryListBean> countryListBeans) {
                        mView.showCountryList(countryListBeans);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Errors reach the view only as text; a list shown by an earlier call is
                        // left as it is, since nothing else is called here.
                        mView.showMessage(ExceptionHelper.handleException(t));
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }
}
