/*
 * Sends an expert-sign authentication request made of three text form parts plus a MultipartBody
 * built by the caller. Success is reported as showResult(1, null) after loading is hidden. Failure
 * is reported as a toast of the ExceptionHelper message followed by hiding loading.
 */
package app.presenter;

import android.app.Activity;

import base.BasePresenter;
import app.util.StringUtils;
import base.BaseView;

import com.garsator.expertsign.http.ExceptionHelper;
import com.garsator.expertsign.http.MyOkHttpClient;
import com.garsator.expertsign.http.Optional;
import com.garsator.expertsign.http.RxUtil;

import io.reactivex.subscribers.ResourceSubscriber;

public class ExpertSignPresenter extends BasePresenter {

    public final int mode = 1;

    public ExpertSignPresenter(Activity context, BaseView view) {
        super(context, view);
    }

    public void uploadAuthentication(String certNo, okhttp3.MultipartBody part) {
        // Builds three multipart text bodies: the fixed values "02" and "01", and the cert number.
        // The cert number becomes an empty string when StringUtils.isEmpty reports it empty, so
        // that field is still sent even without a value.
        okhttp3.RequestBody agW = okhttp3.RequestBody.create(okhttp3.MediaType.parse("multipart/form-data"), "02");
        okhttp3.RequestBody userType = okhttp3.RequestBody.create(okhttp3.MediaType.parse("multipart/form-data"), "01");
        okhttp3.RequestBody certNoBody = okhttp3.RequestBody.create(okhttp3.MediaType.parse("multipart/form-data"), StringUtils.isEmpty(certNo) ? "" : certNo);
        addSubscription(MyOkHttpClient
                .getManagerInstance()
                .getApiService()
                .expertSignAuthentication(agW,userType,certNoBody,part)
                .compose(RxUtil.<Optional>rxSchedulerHelper())
                .compose(RxUtil.<Optional>handle_Result())
                .subscribeWith(new ResourceSubscriber<Optional>() {
                    @Override
                    public void onError(Throwable e) {
                        view.showToast(ExceptionHelper.handleException(e));
                        view.hideLoading();
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(Optional o) {
                        view.hideLoading();
                        view.showResult(1, null);
                    }
                }));
    }
}
