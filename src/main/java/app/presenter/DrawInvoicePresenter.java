/*
 * Submits an invoice request built from an OpenInvoiceListBean and reloads the saved invoice
 * titles, reporting both to one InvoiceListView. The presenter implements InvoiceSaveView, so the
 * view side calls saveInvoice and onInvoiceSaved on it. Each call starts an independent request
 * whose subscriber is kept through addSubscribe. Both paths dismiss progress on success and on
 * failure, because onComplete is left empty.
 */
package app.presenter;

import android.app.Activity;

import base.BasePresenter;
import app.contract.cert.InvoiceListView;
import app.contract.cert.InvoiceSaveView;

import com.garsator.expertsign.app.bean.OpenInvoiceListBean;
import com.garsator.expertsign.http.ExceptionHelper;
import com.garsator.expertsign.http.MyOkHttpClient;
import com.garsator.expertsign.http.Optional;
import com.garsator.expertsign.http.RxUtil;

import io.reactivex.subscribers.ResourceSubscriber;

import java.util.List;

public class DrawInvoicePresenter extends BasePresenter<InvoiceListView> implements InvoiceSaveView {

    public DrawInvoicePresenter(Activity context, InvoiceListView invoiceListView) {
        super(context, invoiceListView);
    }

    @Override
    public void saveInvoice(OpenInvoiceListBean openInvoiceListBean, String id, String token) {
        // drawInvoice takes its arguments by position: the seven bean fields, then the id
        // argument, then email, the fixed string "82", and token last. Reordering any of them
        // sends a value under the wrong parameter.
        addSubscribe(MyOkHttpClient.getManagerInstance().getApiService()
                .drawInvoice(openInvoiceListBean.invoiceType
                        , openInvoiceListBean.invoiceTitle
                        , openInvoiceListBean.taxNumber
                        , openInvoiceListBean.address
                        , openInvoiceListBean.telephoneNum
                        , openInvoiceListBean.bankName
                        , openInvoiceListBean.bankAccount
                        , id
                        , openInvoiceListBean.email
                        , "82"
                        ,token)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handle_Result())
                .subscribeWith(new ResourceSubscriber<Optional>() {

                    @Override
                    public void onNext( Optional optional) {
                        view.dismissProgress();
                        // handle_Result makes the stream carry an Optional instead of a typed
                        // payload, and that Optional goes to the view as is.
                        view.showOptionalInvoice(optional);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        view.dismissProgress();
                        view.showErrorMessage(ExceptionHelper.handleException(throwable));
                    }

                    @Override
                    public void onComplete() {

                    }

                }));

    }

    @Override
    public void onInvoiceSaved(String token) {
        addSubscribe(MyOkHttpClient.getManagerInstance().getApiService()
                .getInvoiceTitleList()
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new ResourceSubscriber<List<OpenInvoiceListBean>>() {
                   @Override
                   public void onNext( List<OpenInvoiceListBean> openInvoiceListBeen) {
                       view.dismissProgress();
                       view.showInvoiceList(openInvoiceListBeen);
                   }

                   @Override
                   public void onError(Throwable throwable) {
                       view.dismissProgress();
                       // A failure gives the generic request error, not the ExceptionHelper
                       // message that saveInvoice shows.
                       view.showRequestError();
                   }

                   @Override
                   public void onComplete() {

                   }
               }
                ));
    }

}
