/*
 * Presenter for the payment account screen. It sends four account and payment requests to the API
 * service and reports each outcome to a PayListView. Every request goes through the RxUtil
 * scheduler composer and a result-unwrapping composer, then is registered with addSubscription
 * from BasePresenter. Requests using handleResult deliver a typed bean; those using handle_Result
 * deliver an Optional, which only signals success. The view callbacks called on success and on
 * failure differ from method to method, as noted on each.
 */
package app.presenter;

import android.app.Activity;

import com.garsator.expertsign.app.bean.CheckPayStatusBean;
import com.garsator.expertsign.app.bean.SupportPlatformBean;
import com.garsator.expertsign.http.ExceptionHelper;
import com.garsator.expertsign.http.MyOkHttpClient;
import com.garsator.expertsign.http.Optional;
import com.garsator.expertsign.http.RxUtil;

import base.BasePresenter;
import app.contract.cert.AccountContract;
import app.contract.cert.PayListView;
import io.reactivex.subscribers.ResourceSubscriber;

public class AccountPresenter extends BasePresenter<PayListView> implements AccountContract {



    public AccountPresenter(Activity context, PayListView view) {
        super(context, view);
    }

    @Override
    public void getPlatformByCode(String code) {
        // On success the platform bean goes to showPayPlatform. On failure the text built by
        // ExceptionHelper goes to showErrorMessage. Neither path hides the loading indicator.
        addSubscription(MyOkHttpClient.getManagerInstance().getApiService().getPlatformByCode(code)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new ResourceSubscriber<SupportPlatformBean>() {
                    @Override
                    public void onNext(SupportPlatformBean supportPlatformBean) {
                        view.showPayPlatform(supportPlatformBean);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showErrorMessage(ExceptionHelper.handleException(e));
                    }
                }));
    }

    @Override
    public void checkPayStatus(String shoppingDomain, String userID) {
        // Only userID is sent with the request. On success the status bean is shown before loading
        // is hidden. On failure loading is hidden without any message.
        addSubscription(MyOkHttpClient.getManagerInstance().getApiService().checkUserPayStatus(userID)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new ResourceSubscriber<CheckPayStatusBean>() {
                    @Override
                    public void onNext(CheckPayStatusBean checkPayStatusBean) {
                        view.showPayCheck(checkPayStatusBean);
                        view.hideLoading();
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                    }
                }));
    }

    @Override
    public void verifyTransactionPassword(String type,String TradingPassword, String msgId) {
        // Only the password and msgId are sent. On success loading is hidden and onPayListEmpty is
        // called. On failure the error message is reported with code 11 after loading is hidden.
        addSubscription(MyOkHttpClient.getManagerInstance().getApiService().verificationTransactionPassword(TradingPassword,msgId)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handle_Result())
                .subscribeWith(new ResourceSubscriber<Optional>() {
                    @Override
                    public void onNext(Optional t) {
                        view.hideLoading();
                        view.onPayListEmpty();
                    }

                    @Override
                    public void onError(Throwable error) {
                      view.hideLoading();
                      view.onError(11,ExceptionHelper.handleException(error));
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    @Override
    public void appSetLoginInfoToAppService(String qrCodeId, String qrCodeUrl, String userId, String expertSign_appIP, String userIP, String userMac, String loginInfo, String ts, String expSign, String pvKey, String macStr, String notice) {
        // Passes all twelve arguments through in the same order.
        addSubscription(MyOkHttpClient.getManagerInstance().getApiService().appSetLoginInfoToAppService(qrCodeId, qrCodeUrl, userId, expertSign_appIP, userIP, userMac, loginInfo, ts, expSign, pvKey, macStr, notice)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handle_Result())
                .subscribeWith(new ResourceSubscriber<Optional>() {
                    @Override
                    public void onError(Throwable error) {
                        // Failures use code 0 and then hide loading.
                        view.onError(0, ExceptionHelper.handleException(error));
                        view.hideLoading();

                    }

                    @Override
                    public void onNext(Optional t) {
                        // Success only calls onPayListError with no data, and loading stays
                        // visible on this path.
                        view.onPayListError();
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

}
