/*
 * Sends create, delete and modify requests for invoice titles through the shared API service and
 * reports each outcome to a ViewStateView. Every call follows the same path: build the request,
 * switch threads with rxSchedulerHelper, then unwrap the response with handle_Result into an
 * Optional whose content is ignored. Each subscription is registered with addSubscription. On
 * success the loading indicator is hidden, the view moves to a state that depends on the
 * operation, and the success message is shown. On any failure the indicator is hidden and the
 * no-connection message is shown.
 */
package app.presenter;

import app.contract.cert.InvoiceTitleView;
import app.contract.cert.ViewStateView;

import android.app.Activity;

import com.garsator.expertsign.R;
import com.garsator.expertsign.app.bean.OpenInvoiceListBean;
import com.garsator.expertsign.http.MyOkHttpClient;
import com.garsator.expertsign.http.Optional;
import com.garsator.expertsign.http.RxUtil;

import base.BasePresenter;

public class InvoiceTitlePresenterImpl extends BasePresenter<ViewStateView> implements InvoiceTitleView {

    /**
     * Despite its name this method adds a new invoice title. The bean fields go out in a fixed
     * order, followed by the literal "82" and the user id; modifyInvoiceTitle uses the same order
     * after its id.
     */
    @Override
    public void showInvoiceTitle(OpenInvoiceListBean bean, String userId) {
        addSubscription(MyOkHttpClient.getManagerInstance().getApiService()
                .addInvoiceTitle(bean.invoiceType,bean.invoiceTitle,bean.taxNumber,
                        bean.address, bean.telephoneNum,bean.bankName, bean.bankAccount,bean.email,"82",userId)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handle_Result())
                .subscribeWith(new io.reactivex.subscribers.ResourceSubscriber<Optional>() {
                    @Override
                    public void onComplete() {
                        //do nothing
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Every error, whatever its cause, is shown as the no-connection message;
                        // the same holds in the two methods below.
                        view.hideLoading();
                        view.showMessage(R.string.err_msg_current_no_connection_network);
                    }

                    @Override
                    public void onNext(Optional optional) {
                        view.hideLoading();
                        // After an add the view is sent to its empty state, while delete and save
                        // send onLoading and onLoaded. The view tells the three operations apart
                        // only by which state callback arrives.
                        view.onEmpty();
                        view.showMessage(R.string.msg_success);

                    }
                }));
    }

    @Override
    public void deleteInvoiceTitle(String id) {
        addSubscription(MyOkHttpClient.getManagerInstance().getApiService()
                .deleteInvoiceTitle(id)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handle_Result())
                .subscribeWith(new io.reactivex.subscribers.ResourceSubscriber<Optional>() {
                    @Override
                    public void onComplete() {
                        //do nothing
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        view.showMessage(R.string.err_msg_current_no_connection_network);
                    }

                    @Override
                    public void onNext(Optional optional) {
                        view.hideLoading();
                        view.onLoading();
                        view.showMessage(R.string.msg_success);
                    }
                }));
    }

    /**
     * The id selects the title to overwrite; every bean field is sent again, not only the ones
     * that changed.
     */
    @Override
    public void saveInvoiceTitle(String id,OpenInvoiceListBean bean, String userId) {
        addSubscription(MyOkHttpClient.getManagerInstance().getApiService()
                .modifyInvoiceTitle(id,bean.invoiceType,bean.invoiceTitle,bean.taxNumber,
                        bean.address, bean.telephoneNum,bean.bankName, bean.bankAccount,bean.email,"82",userId)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handle_Result())
                .subscribeWith(new io.reactivex.subscribers.ResourceSubscriber<Optional>() {
                    @Override
                    public void onComplete() {
                        //do nothing
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        view.showMessage(R.string.err_msg_current_no_connection_network);
                    }

                    @Override
                    public void onNext(Optional optional) {
                        view.hideLoading();
                        view.onLoaded();
                        view.showMessage(R.string.msg_success);
                    }
                }));
    }

    public InvoiceTitlePresenterImpl(Activity context, ViewStateView viewStateView) {
        super(context, viewStateView);
    }
}
