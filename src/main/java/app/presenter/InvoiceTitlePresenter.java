/*
 * Loads the invoice title list and submits changes to a title, reporting both to an
 * InvoiceEmptyView. The presenter implements InvoiceTitleContract, which callers use to reach
 * loadInvoiceTitles and modifyInvoiceTitle. Each call issues its own request through the API
 * service and the RxUtil steps, with a subscriber handed to addSubscribe.
 */
package app.presenter;

import android.app.Activity;

import base.BasePresenter;
import app.contract.cert.InvoiceEmptyView;
import app.contract.cert.InvoiceTitleContract;

import com.garsator.expertsign.R;
import com.garsator.expertsign.app.bean.OpenInvoiceListBean;
import com.garsator.expertsign.http.MyOkHttpClient;
import com.garsator.expertsign.http.Optional;
import com.garsator.expertsign.http.RxUtil;

import io.reactivex.subscribers.ResourceSubscriber;

import java.util.List;

public class InvoiceTitlePresenter extends BasePresenter<InvoiceEmptyView> implements InvoiceTitleContract {


    public InvoiceTitlePresenter(Activity context, InvoiceEmptyView invoiceEmptyView) {
        super(context, invoiceEmptyView);
    }

    @Override
    public void loadInvoiceTitles(String status) {

        addSubscribe(MyOkHttpClient.getManagerInstance().getApiService()
                .getInvoiceTitleList()
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new ResourceSubscriber<List<OpenInvoiceListBean>>() {

                    @Override
                    public void onNext( List<OpenInvoiceListBean> invoiceListBeen) {
                        view.dismissProgress();
                        view.showInvoiceRecords(invoiceListBeen);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.dismissProgress();
                        view.showRequestError();

                    }

                    @Override
                    public void onComplete() {

                    }

                }));
    }

    @Override
    public void modifyInvoiceTitle(String addInvoiceType, String addInvoiceTitle, String addTaxpayerIdentification_input, String addRegisterAddress, String addRegisterPhone, String addBank, String addBankAccount, String addMail, String id, String token) {
        // The ten string arguments go to modifyInvoiceTitle in the order received, with the fixed
        // string "82" inserted before token. DrawInvoicePresenter sends the same value.
        addSubscribe(MyOkHttpClient.getManagerInstance().getApiService()
                .modifyInvoiceTitle(addInvoiceType, addInvoiceTitle, addTaxpayerIdentification_input, addRegisterAddress, addRegisterPhone, addBank, addBankAccount, addMail, id, "82",token)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handle_Result())
                .subscribeWith(new ResourceSubscriber<Optional>() {
                       @Override
                       public void onNext( Optional optional) {
                           view.dismissProgress();
                           // The Optional body is ignored. Success is reported only through
                           // onInvoiceEmpty, and the list is not reloaded here.
                           view.onInvoiceEmpty();
                       }

                       @Override
                       public void onError(Throwable e) {
                           view.dismissProgress();
                           // A failure shows the fixed app_fail string instead of a message built
                           // from the Throwable.
                           view.showMessage(R.string.app_fail);
                       }

                       @Override
                       public void onComplete() {

                       }
                   }
                ));
    }
}
