/*
 * Fetches the purchasable CA price list from the API service and hands it to the BuyCaView. The
 * request goes through RxUtil's scheduler transformer and its result-unwrapping transformer, and
 * the subscriber is registered with addSubscription from BasePresenter.
 */
package app.pdf.presenter;

import android.app.Activity;

import com.garsator.expertsign.app.bean.CaPriceBean;
import com.garsator.expertsign.http.ExceptionHelper;
import com.garsator.expertsign.http.MyOkHttpClient;
import com.garsator.expertsign.http.RxUtil;

import contract.BuyCaPresenter;
import contract.BuyCaView;

import io.reactivex.subscribers.ResourceSubscriber;

import java.util.List;

import base.BasePresenter;

public class CaPricePresenter extends BasePresenter<BuyCaView> implements BuyCaPresenter {

    public CaPricePresenter(Activity activity, BuyCaView view) {
        super(activity, view);
    }

    @Override
    public void loadCaPrices() {
        addSubscription(MyOkHttpClient.getManagerInstance().getApiService().getPurchaseCA()
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new ResourceSubscriber<List<CaPriceBean>>() {
                    @Override
                    public void onNext(List<CaPriceBean> caPrices) {
                        // Loading is hidden before the list is delivered, so the view receives the
                        // prices with its loading indicator already cleared.
                        view.hideLoading();
                        view.onCaPriceList(caPrices);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the error state is shown first, then a message converted by
                        // ExceptionHelper, and hideLoading comes last, the reverse of the success
                        // path's order.
                        view.showErrorState();
                        view.showErrorMessage(ExceptionHelper.handleException(e));
                        view.hideLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                })
        );
    }
}
