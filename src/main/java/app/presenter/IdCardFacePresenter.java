/*
 * Handles face and ID-card requests for the bound IdCardView through the AccountRecoverView
 * methods, which callers invoke on the presenter itself. Each method builds one service call and
 * passes it through RxUtil's two transformers. The subscriber that results is registered with
 * addDisposable. Local image files are sent as multipart parts: one upload uses the file alone,
 * the other adds text parts for a type and an id. Results and failures reach the caller only
 * through view callbacks, and the presenter keeps no state between calls.
 */
package app.presenter;

import android.app.Activity;

import app.contract.cert.AccountRecoverView;
import app.contract.cert.IdCardView;

import com.garsator.expertsign.app.bean.MobileVerificationBean;
import com.garsator.expertsign.app.bean.UserIdCardBean;
import com.garsator.expertsign.http.ExceptionHelper;
import com.garsator.expertsign.http.MyOkHttpClient;
import com.garsator.expertsign.http.Optional;
import com.garsator.expertsign.http.RxUtil;

import java.io.File;

import io.reactivex.subscribers.ResourceSubscriber;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import base.BasePresenter;

public class IdCardFacePresenter extends BasePresenter<IdCardView> implements AccountRecoverView {

    public IdCardFacePresenter(Activity activity, IdCardView baseView) {
        super(activity, baseView);
    }

    @Override
    public void onRecoverStart(String faceVerifyId,String faceUrl) {
        // handle_Result emits an Optional, so a success has no payload to pass on and the view
        // just gets onIdCardEmpty. Any failure becomes onLoadFailed, which carries no message.
        addDisposable(MyOkHttpClient.getManagerInstance().getApiService().setFaceIdentification(faceUrl)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handle_Result())
                .subscribeWith(new ResourceSubscriber<Optional>() {
                    @Override
                    public void onNext(Optional payResultBean) {
                        view.onIdCardEmpty();
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        view.onLoadFailed();
                    }
                }));
    }

    @Override
    public void onRecoverStep(String authId) {
        // authId is treated as a local file path here. When nothing exists at that path, the view
        // hides loading and gets error code 0 with a fixed upload-failure message, and no request
        // is made.
        File faceFile = new File(authId);
        if(!faceFile.exists()){
            view.hideLoading();
            view.onError(0, "文件上传失败，请重试");
            return;
        }
        // The part uses form field "imgFile" and the fixed file name "imgFile.jpg" whatever the
        // real name is. OkHttp reads the file's bytes when the request body is written, not at
        // this line.
        MultipartBody.Part faceParams = MultipartBody.Part.createFormData("imgFile", "imgFile.jpg",
                RequestBody.create(MediaType.parse("multipart/form-data"), faceFile));
        addDisposable(MyOkHttpClient.getManagerInstance().getApiService().faceVerify(faceParams)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new ResourceSubscriber<MobileVerificationBean>() {
                    // Failures report code 2 with ExceptionHelper's mapped message, which keeps
                    // them apart from the code 0 missing-file case above.
                    @Override
                    public void onError(Throwable throwable) {
                        view.hideLoading();
                        view.onError(2, ExceptionHelper.handleException(throwable));
                    }

                    @Override
                    public void onNext(MobileVerificationBean mobileVerificationBean) {
                        // Loading is hidden first in both outcomes. Only the returned
                        // mobileVerifyId is passed on to the view.
                        view.hideLoading();
                        view.onIdCardError(mobileVerificationBean.getMobileVerifyId());
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    @Override
    public void onRecoverVerify(String authId,String faceFilePath) {
        File faceFile = new File(faceFilePath);
        // The face part keeps the file's own name under form field "file". The type and the id
        // travel as separate text parts.
        RequestBody faceBody  = RequestBody.create(MediaType.parse("multipart/form-data"), faceFile);
        //type:分类信息
        RequestBody type = RequestBody.create(MediaType.parse("multipart/form-data"), "faceContrast");
        // authId travels as the mobileVerifyId part. uploadFileServlet takes type, id and file in
        // that order, the same call PersonalCompletePresenter makes with parts its caller builds.
        RequestBody mobileVerifyId  = RequestBody.create(MediaType.parse("multipart/form-data"), authId);
        MultipartBody.Part faceParams = MultipartBody.Part.createFormData("file", faceFile.getName(), faceBody);
        addDisposable(MyOkHttpClient.getManagerInstance().getApiService().uploadFileServlet(type, mobileVerifyId, faceParams)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handle_Result())
                .subscribeWith(new ResourceSubscriber<Optional>() {
                    @Override
                    public void onNext(Optional faceBean) {
                        // Success reports result code 1 with no data. Failures go to showError
                        // rather than to a coded onResult.
                        view.onResult(1, null);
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

    @Override
    public void onRecoverError(String ecaCode) {
        addDisposable(MyOkHttpClient.getManagerInstance().getApiService().getUserIdCardImage()
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new ResourceSubscriber<UserIdCardBean>() {
                    @Override
                    public void onNext(UserIdCardBean userAllBean) {
                        view.showIdCard(userAllBean);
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
