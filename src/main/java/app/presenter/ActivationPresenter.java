/*
 * Asks the server for one page of activation-code records for a user and gives the records to the
 * view with list tag 1; failures are shown as an error message. The request runs through the
 * RxUtil composers and is registered with addSubscription.
 */
package app.presenter;

import android.app.Activity;

import com.garsator.expertsign.app.bean.ActivationBean;
import com.garsator.expertsign.http.ExceptionHelper;
import com.garsator.expertsign.http.MyOkHttpClient;
import com.garsator.expertsign.http.RxUtil;

import base.BasePresenter;
import app.contract.cert.ActivationCodePageView;
import app.contract.cert.BasicView;
import io.reactivex.subscribers.ResourceSubscriber;

public class ActivationPresenter extends BasePresenter<BasicView> implements ActivationCodePageView {



    public ActivationPresenter(Activity context, BasicView view) {
        super(context, view);
    }


    @Override
    public void listActivationCodeManagementPages(String btiUserName, int pageNo, int pageSize) {
        // pageNo and pageSize go straight to the API, so paging is controlled by the caller.
        addSubscription(MyOkHttpClient.getManagerInstance().getApiService().listActivationCodeManagementPages(btiUserName, pageNo, pageSize)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new ResourceSubscriber<ActivationBean>() {
                    @Override
                    public void onNext(ActivationBean activationBean) {
                        // The tag passed to onListLoaded is fixed at 1 and does not depend on
                        // pageNo.
                        view.onListLoaded(1,activationBean.getRecords());
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showErrorMessage(ExceptionHelper.handleException(e));
                    }
                }));
    }
}
