/*
 * Runs the three steps of an invoiced payment: fetching the available pay modes, creating an order
 * that carries invoice details, and checking an order's status. Each success first hides loading
 * and then hands the decoded bean or list to the view. It is tagged with one of the MODEL_ID
 * constants so a single view can tell the replies apart. Each failure hides loading and shows
 * ExceptionHelper's mapped message. The presenter keeps no state between calls, so the order id
 * passed to checkPayOrder comes from the caller.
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

public class InvoicePayPresenter extends BasePresenter {
    /**
     * 0x00065 is 101 in decimal, so list replies carry the same tag value as SimplePayPresenter's
     * MODEL_ID_101. The other two tags are written in decimal.
     */
    public final int MODEL_ID_101 = 0x00065;
    public final int MODEL_ID_201 = 201;
    public final int MODEL_ID_301 = 301;
    public InvoicePayPresenter(Activity activity, BaseView baseView) {
        super(activity, baseView);
    }

    public void loadPayModeList(String userId, String appId, String ctpAuthCode) {
        // This overload also sends ctpAuthCode as a third argument, which the two-argument call in
        // SimplePayPresenter does not send.
        addDisposable(MyOkHttpClient.getManagerInstance().getApiService().getPayModeInfoList(userId, appId, ctpAuthCode)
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
                        // The pay modes arrive as a List and go to onListLoaded, not to
                        // onDataLoaded like the other two replies.
                        view.onListLoaded(MODEL_ID_101, payModeBeen);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    public void createPayOrder(String totalCount, String appId, String userId, String code, String type,
                               String ctpAuthCode, OpenInvoiceListBean infoBean) {
        // The arguments are positional. After totalCount and appId come the fixed "1", then
        // userId, code, type and ctpAuthCode. Next come infoBean's invoice fields: title, type,
        // tax number, address, telephone, bank name, bank account and email. Last come the fixed
        // "82" and infoBean.getExist(). infoBean is read while the call is built, so a null bean
        // throws before any request is made.
        addDisposable(MyOkHttpClient.getManagerInstance().getApiService().createPayCaOrder(totalCount, appId,
                "1", userId, code, type, ctpAuthCode,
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
                        // The created order arrives tagged MODEL_ID_201.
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
     * Looks up an order by id. The result reaches the view tagged with MODEL_ID_301, and a
     * failure hides loading before the error is shown.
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
