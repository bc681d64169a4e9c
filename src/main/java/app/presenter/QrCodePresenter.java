/*
 * Handles QR code requests for a PayStatusView: marking a code as scanned, loading a code's detail
 * and querying the payment status of an order. The scan mark sends the phone stored under
 * "sp_user_phone" together with a fixed "01". Detail results come back tagged 101, through
 * onDataLoaded or onLoadError. The pay check hands a CheckPayStatusBean to showPayResult. Each
 * call is independent and registers its subscriber through addDisposable.
 */
package app.presenter;

import android.app.Activity;

import com.garsator.expertsign.app.bean.CheckPayStatusBean;
import com.garsator.expertsign.app.bean.QRCodeBean;
import com.garsator.expertsign.http.ExceptionHelper;
import com.garsator.expertsign.http.MyOkHttpClient;
import com.garsator.expertsign.http.MyResourceSubscriber;
import com.garsator.expertsign.http.Optional;
import com.garsator.expertsign.http.RxUtil;

import app.contract.cert.PayStatusView;
import app.contract.cert.QrCodeView;
import app.util.PrefsUtil;
import base.BasePresenter;
import io.reactivex.subscribers.ResourceSubscriber;

/**
 * Results go to the PayStatusView, while callers use the QrCodeView method names.
 */
public class QrCodePresenter extends BasePresenter<PayStatusView> implements QrCodeView {

    public QrCodePresenter(Activity context, PayStatusView payStatusView) {
        super(context, payStatusView);
    }

    /**
     * 标记二维码已被扫
     */
    @Override
    public void onQrCodeCreated(String qrcodeId, String qrcodeStr, String subject) {
        // The phone number comes from preferences rather than from the caller. It is sent with the
        // code id, the code string, the fixed "01" and the subject.
        final String phone = PrefsUtil.getString(activity, "sp_user_phone");
        addDisposable(MyOkHttpClient.getManagerInstance().getApiService().setQRCodeIsScaned(qrcodeId, qrcodeStr, phone, "01", subject)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handle_Result())
                .subscribeWith(new ResourceSubscriber<Optional>() {

                    // Success and failure both only hide loading, so the view is not told whether
                    // the scan mark was accepted.
                    @Override
                    public void onNext(Optional s) {
                        view.hideLoading();
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        view.hideLoading();
                    }
                }));
    }

    /**
     * 获取二维码详情
     */
    @Override
    public void appGetQRCodeDetailInfoFromAppService(String qrcodeStr, String subject) {
        // qrcodeStr and subject are passed unchanged. handleResult yields a QRCodeBean for onNext.
        addDisposable(MyOkHttpClient.getManagerInstance().getApiService().appGetQRCodeDetailInfoFromAppService(qrcodeStr, subject)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new MyResourceSubscriber<QRCodeBean>() {

                    @Override
                    public void onNext(QRCodeBean s) {
                       // 101 tags QR detail results, and the error path uses the same tag so the
                       // view can pair them. This success path does not hide loading.
                       view.onDataLoaded(101,s);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        view.hideLoading();
                        // The error path hides loading first, then reports the mapped exception
                        // text with tag 101.
                        view.onLoadError(101, ExceptionHelper.handleException(throwable));
                    }
                }));
    }

    /**
     * 查询用户支付状态
     *
     * @param payOrderId 订单ID
     */
    @Override
    public void checkUserPayStatus(String payOrderId) {
        // payOrderId is sent as given. Each call makes one request, so repeated status checks need
        // repeated calls.
        addDisposable(MyOkHttpClient.getManagerInstance().getApiService().checkUserPayStatus(payOrderId)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new ResourceSubscriber<CheckPayStatusBean>() {

                    @Override
                    public void onNext(CheckPayStatusBean s) {
                        // Loading is hidden before the CheckPayStatusBean is passed to
                        // showPayResult.
                        view.hideLoading();
                        view.showPayResult(s);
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
