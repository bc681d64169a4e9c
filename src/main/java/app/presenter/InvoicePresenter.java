/*
 * Fetches the invoice belonging to an order and shows it on an InvoiceDetailView. Callers reach it
 * through SealAuthView's onSealAuth method. The ViewInvoiceBean goes to showInvoiceDetail, and
 * errors are mapped by ExceptionHelper and go to showError. Both paths end with hideLoading.
 */
package app.presenter;

import app.contract.cert.InvoiceDetailView;
import app.contract.cert.SealAuthView;

import android.app.Activity;

import com.garsator.expertsign.app.bean.ViewInvoiceBean;
import com.garsator.expertsign.http.ExceptionHelper;
import com.garsator.expertsign.http.MyOkHttpClient;
import com.garsator.expertsign.http.RxUtil;

import base.BasePresenter;
import io.reactivex.subscribers.ResourceSubscriber;

public class InvoicePresenter extends BasePresenter<InvoiceDetailView> implements SealAuthView {

    public InvoicePresenter(Activity context, InvoiceDetailView detailView) {
        super(context, detailView);
    }

    /**
     * 获取发票详情
     *
     * @param id 订单id
     */
    @Override
    public void onSealAuth(String sig, String id) {
        // The order id is the value passed to getInvoiceByOrderId. handleResult yields the
        // ViewInvoiceBean that onNext receives.
        addDisposable(MyOkHttpClient.getManagerInstance().getApiService().getInvoiceByOrderId(id)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new ResourceSubscriber<ViewInvoiceBean>() {

                    @Override
                    public void onNext(ViewInvoiceBean viewInvoiceBean) {
                        // The detail is shown before loading is hidden, so the view fills its
                        // fields while the indicator is still up.
                        view.showInvoiceDetail(viewInvoiceBean);
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        view.showError(ExceptionHelper.handleException(throwable));
                        view.hideLoading();
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }
}
