/*
 * Fetches one page of order details and shows it on an OrderCenterView. onQueryResult sends pageNo
 * and pageSize to orderDetailList, applies the two RxUtil transforms and delivers the resulting
 * OrderCenterBean to showOrderCenter. On failure the view gets both its error state and a message
 * built by ExceptionHelper.
 */
package app.presenter;

import app.contract.cert.OrderCenterView;

import android.app.Activity;

import com.garsator.expertsign.app.bean.OrderCenterBean;
import com.garsator.expertsign.http.ExceptionHelper;
import com.garsator.expertsign.http.MyOkHttpClient;
import com.garsator.expertsign.http.RxUtil;

import app.contract.cert.ActivationCodeQueryView;
import base.BasePresenter;
import io.reactivex.Flowable;
import io.reactivex.subscribers.ResourceSubscriber;

public class OrderListPresenter extends BasePresenter<OrderCenterView> implements ActivationCodeQueryView {
    public OrderListPresenter(Activity context, OrderCenterView view) {
        super(context, view);
    }

    @Override
    public void onQueryResult(String code, int pageNo, int pageSize) {
        // pageNo and pageSize are forwarded as given, so their range is whatever the caller
        // passes.
        Flowable<OrderCenterBean> flowable = MyOkHttpClient.getManagerInstance()
                .getApiService()
                .orderDetailList(pageNo, pageSize)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult());
        addSubscribe(flowable
                .subscribeWith(new ResourceSubscriber<OrderCenterBean>() {
                    @Override
                    public void onError(Throwable t) {
                        // The error state is set first and the message shown after it, so the
                        // message is the last thing the view receives.
                        mView.showErrorState();
                        mView.showMessage(ExceptionHelper.handleException(t));
                    }

                    @Override
                    public void onNext(OrderCenterBean orderCenterBean) {
                        mView.showOrderCenter(orderCenterBean);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

}
