/*
 * Fetches ID-card and face-comparison images and submits a sign-authentication form. Each success
 * goes to the view's onRequestSuccess with an int tag that tells which request finished. Both
 * image loads pass the decoded bean straight through, while the submission carries no data and
 * only signals that it completed. Failures go to showError with ExceptionHelper's mapped message
 * instead of onRequestSuccess. Only signAuthentication hides loading itself.
 */
package app.presenter;

import android.app.Activity;

import com.garsator.expertsign.app.bean.UserIdCardBean;
import com.garsator.expertsign.http.ExceptionHelper;
import com.garsator.expertsign.http.MyOkHttpClient;
import com.garsator.expertsign.http.Optional;
import com.garsator.expertsign.http.RxUtil;

import io.reactivex.subscribers.ResourceSubscriber;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import base.BaseView;
import base.BasePresenter;

/**
 * Loads ID-card and face images and submits sign authentication. Every result reaches the same
 * onRequestSuccess, keyed by the type constants below.
 */
public class IdCardPresenter extends BasePresenter {

    /**
     * The tags are instance fields, not static ones, so callers compare against them through a
     * presenter instance. Their values are 1, 2 and 3.
     */
    public final int idCardFrontType = 0x00001;
    public final int idCardBackType = 0x00002;
    public final int faceType = 0x00003;

    public IdCardPresenter(Activity activity, BaseView baseView) {
        super(activity, baseView);
    }

    public void loadIdCardImage(String userId) {
        // handleResult unwraps the reply to a UserIdCardBean, which reaches the view tagged
        // idCardFrontType.
        addDisposable(MyOkHttpClient.getManagerInstance().getApiService().getUserIdCardImage()
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new ResourceSubscriber<UserIdCardBean>() {
                    @Override
                    public void onNext(UserIdCardBean userALLBean) {
                        view.onRequestSuccess(idCardFrontType, userALLBean);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        view.showError(ExceptionHelper.handleException(throwable));
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    public void signAuthentication(String type, MultipartBody applyBody) {
        // signType and certType are both the fixed text "01"; only type comes from the caller. The
        // three text parts come before applyBody, in the order the service method takes them.
        RequestBody signType  = RequestBody.create(MediaType.parse("multipart/form-data"), "01");
        RequestBody certType  = RequestBody.create(MediaType.parse("multipart/form-data"), "01");
        RequestBody typeBody  = RequestBody.create(MediaType.parse("multipart/form-data"), type);
        addDisposable(MyOkHttpClient.getManagerInstance().getApiService().expertSignAuthentication(signType, certType, typeBody, applyBody)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handle_Result())
                .subscribeWith(new ResourceSubscriber<Optional>() {
                    @Override
                    public void onNext(Optional payResultBean) {
                        view.hideLoading();
                        // Success is reported under idCardBackType with null data, so the view's
                        // handler for that tag must not read the payload.
                        view.onRequestSuccess(idCardBackType, null);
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

    public void loadFaceContrastImage(String userId) {
        addDisposable(MyOkHttpClient.getManagerInstance().getApiService().getFaceContrastImg()
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new ResourceSubscriber<UserIdCardBean>() {
                    @Override
                    public void onNext(UserIdCardBean userIdCardBean) {
                        // The face-comparison image also arrives as a UserIdCardBean. It is tagged
                        // faceType so the view can tell it apart from the front-card load.
                        view.onRequestSuccess(faceType, userIdCardBean);
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        view.showError(ExceptionHelper.handleException(throwable));
                    }
                }));
    }
}
