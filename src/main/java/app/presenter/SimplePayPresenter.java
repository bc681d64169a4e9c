/*
 * Runs a payment without an authorization code: fetching pay modes, creating an order with invoice
 * details, and checking an order. Each success hides loading and then passes the decoded reply to
 * the view. The tag is 101 for the pay-mode list, 201 for the new order and 301 for the order
 * check. Each failure hides loading and shows ExceptionHelper's mapped message. The presenter
 * holds no per-request state, so every id and amount comes from the caller.
 */
package app.presenter;

import android.app.Activity;

import com.garsator.expertsign.app.bean.OpenInvoiceListBean;
import com.garsator.expertsign.app.bean.PayModeBean;
import com.garsator.expertsign.app.bean.PayOrderBean;
import com.garsator.expertsign.app.bean.PayResultBean;
import com.garsator.expertsign.http.ExceptionHelper;
import com.garsator.expertsign.http.MyOkHttpClient;
import com.garsator.expertsign.http.RxUtil;

import java.util.List;

import io.reactivex.subscribers.ResourceSubscriber;

import base.BasePresenter;
import base.BaseView;

public class SimplePayPresenter extends BasePresenter {
    /**
     * The tags are per-instance final fields, read through the presenter when the view sorts
     * replies from onListLoaded and onDataLoaded.
     */
    public final int MODEL_ID_101 = 101;
    public final int MODEL_ID_201 = 201;
    public final int MODEL_ID_301 = 301;

    public SimplePayPresenter(Activity activity, BaseView baseView) {
        super(activity, baseView);
    }

    public void loadPayModeList(String userId, String appId) {
        // Only userId and appId are sent, unlike InvoicePayPresenter's overload, which adds an
        // authorization code.
        addDisposable(MyOkHttpClient.getManagerInstance().getApiService().getPayModeInfoList(userId, appId)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new ResourceSubscriber<List<PayModeBean>>() {
                    @Override
                    public void onError(Throwable throwable) {
                        view.hideLoading();
                        view.showError(ExceptionHelper.handleException(throwable));
                    }

                    @Override
                    public void onNext(List<PayModeBean> payModeBeen) {
                        view.hideLoading();
                        // The pay-mode list goes to onListLoaded; the other two replies use
                        // onDataLoaded.
                        view.onListLoaded(MODEL_ID_101, payModeBeen);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    public void createPayOrder(String userId, String appId, String totalCount, String type,
                               OpenInvoiceListBean infoBean, String body) {
        // The arguments are positional. userId, totalCount, the fixed "1" and "01", appId, type
        // and body fill the first seven slots. After them come infoBean's invoice fields, the
        // fixed "82" and infoBean.getExist(). A null infoBean throws while the call is built,
        // before any request is made.
        addDisposable(MyOkHttpClient.getManagerInstance().getApiService().createPayCaOrder(userId, totalCount,
                "1", "01", appId, type, body,
                infoBean.invoiceTitle, infoBean.invoiceType,infoBean.taxNumber,
                infoBean.address, infoBean.telephoneNum, infoBean.bankName,
                infoBean.bankAccount, infoBean.email, "82",
                infoBean.getExist())
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new ResourceSubscriber<PayOrderBean>() {
                    @Override
                    public void onNext(PayOrderBean payOrderBean) {
                        view.hideLoading();
                        // The created order arrives tagged MODEL_ID_201; checkPayOrder reports
                        // under MODEL_ID_301.
                        view. onDataLoaded(MODEL_ID_201, payOrderBean);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        view.hideLoading();
                        view.showError(ExceptionHelper.handleException(throwable));
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Success is tagged with MODEL_ID_301. Every failure hides loading before the mapped
     * error message is shown.
     */
    public void checkPayOrder(String orderId) {
        addDisposable(MyOkHttpClient.getManagerInstance().getApiService().getCheckOrder(orderId)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new ResourceSubscriber<PayResultBean>() {
                    @Override
                    public void onNext(PayResultBean payResultBean) {
                        view.hideLoading();
                        view. onDataLoaded(MODEL_ID_301, payResultBean);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        view.hideLoading();
                        view.showError(ExceptionHelper.handleException(throwable));
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }
}
