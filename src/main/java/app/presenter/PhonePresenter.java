/*
 * Changes a phone number and requests a check code by token, reporting both to a LoadingView. As
 * the TokenVerificationView implementation, the presenter receives onTokenVerify and
 * sendPhoneCheckCodeByToken from callers. Each becomes one API request whose subscriber goes to
 * addSubscribe. The two calls are independent here, so any order between sending a code and
 * verifying it is left to the caller.
 */
package app.presenter;

import android.app.Activity;

import base.BasePresenter;
import app.contract.cert.LoadingView;
import app.contract.cert.TokenVerificationView;
import app.util.SystemInfoUtil;

import com.garsator.expertsign.R;
import com.garsator.expertsign.http.ExceptionHelper;
import com.garsator.expertsign.http.MyOkHttpClient;
import com.garsator.expertsign.http.Optional;
import com.garsator.expertsign.http.RxUtil;

import io.reactivex.subscribers.ResourceSubscriber;

public class PhonePresenter extends BasePresenter<LoadingView> implements TokenVerificationView {


    public PhonePresenter(Activity context, LoadingView loadingView) {
        super(context, loadingView);
    }

    @Override
    public void onTokenVerify(String phone, String newPhone, String checkCode, String accessToken, String phone_area_code, String token) {
        // The device model is read on the calling thread before the request is built. It is sent
        // along with fixed platform and version strings.
        String deviceSystemInfo = SystemInfoUtil.getDeviceModel();
        addSubscribe(MyOkHttpClient.getManagerInstance().getApiService()
                .modifyPhone(newPhone, checkCode, accessToken, "Android", phone_area_code, "2.8.0", deviceSystemInfo,token)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handle_Result())
                .subscribeWith(new ResourceSubscriber<Optional>() {
                    @Override
                    public void onNext( Optional optional) {
                        view.dismissProgress();
                        // On success the view gets showLoading after dismissProgress, and the
                        // content of the Optional is not read.
                        view.showLoading();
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
    public void sendPhoneCheckCodeByToken(String id, String token) {
        addSubscribe(MyOkHttpClient.getManagerInstance().getApiService()
                .sendPhoneCheckCodeByToken(id, token)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handle_Result())
                .subscribeWith(new ResourceSubscriber<Optional>() {
                    @Override
                    public void onNext( Optional optional) {
                        view.dismissProgress();
                        // A successful send hides loading and then shows the fixed success string.
                        // Nothing from the response is shown.
                        view.hideLoading();
                        view.showMessage(R.string.get_check_code_success);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        view.dismissProgress();
                        view.showRequestError();
                        // A failure is reported twice: first the generic request error, then the
                        // ExceptionHelper message.
                        view.showErrorMessage(ExceptionHelper.handleException(throwable));
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }
}
