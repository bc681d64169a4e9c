/*
 * Requests the CA authorization list for a user and business type from the shared API service and
 * forwards it to the attached view. The request runs through the common scheduler and
 * result-unwrapping transformers and is registered with addSubscription. A received list goes to
 * showCaList under code 100. A failure only resets the view and shows no error message.
 */
package app.presenter;

import android.app.Activity;

import com.garsator.expertsign.app.bean.CaBean;
import com.garsator.expertsign.http.MyOkHttpClient;
import com.garsator.expertsign.http.RxUtil;

import java.util.List;

import base.BaseView;
import base.BasePresenter;

public class CaListPresenter extends BasePresenter {

    public CaListPresenter(Activity context, BaseView view) {
        super(context, view);
    }

    public void loadCaList(String userId,String bizType) {
        addSubscription(MyOkHttpClient.getManagerInstance().getApiService()
                .getCaAuthorizeList(userId,bizType)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new io.reactivex.subscribers.ResourceSubscriber<List<CaBean>>() {

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.resetView();
                    }

                    @Override
                    public void onNext(List<CaBean> caBeans) {
                        view.showCaList(100, caBeans);

                    }
                }));
    }

}
