/*
 * Handles account-binding uploads for a progress view: sending an image with account credentials,
 * binding an account through two chained requests, and submitting personal details. The image
 * methods wrap the file and the text fields as multipart bodies. bindAccount runs the servlet
 * upload first and only then sends uploadOrgFile. It switches between the io and main threads
 * itself instead of using rxSchedulerHelper. Every request is registered with addSubscription.
 */
package app.presenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import android.app.Activity;

import app.contract.cert.AccountBindView;
import app.contract.cert.ProgressView;
import base.BasePresenter;

import com.garsator.expertsign.R;
import com.garsator.expertsign.http.ExceptionHelper;
import com.garsator.expertsign.http.HttpResult;
import com.garsator.expertsign.http.MyOkHttpClient;
import com.garsator.expertsign.http.Optional;
import com.garsator.expertsign.http.RxUtil;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.subscribers.ResourceSubscriber;

import java.io.File;

import org.reactivestreams.Publisher;

public class UploadPresenter extends BasePresenter<ProgressView> implements AccountBindView {
    public UploadPresenter(Activity context, ProgressView view) {
        super(context, view);
    }

    @Override
    public void onAccountBind(String accountId, String accountPassword, String filePath) {
        // Creating the File and its RequestBody does not read the file; OkHttp reads it when the
        // request body is written. The file part is named "file" and ".jpg" is appended to the
        // file's own name even if it already has an extension, so id.jpg is sent as id.jpg.jpg.
        File imgFile = new File(filePath);
        // 将参数转化为表单数据
        okhttp3.RequestBody fileBody = okhttp3.RequestBody.create(okhttp3.MediaType.parse("multipart/form-data"), imgFile);
        okhttp3.RequestBody accountIdBody = okhttp3.RequestBody.create(okhttp3.MediaType.parse("multipart/form-data"), accountId);
        okhttp3.RequestBody accountPasswordBody = okhttp3.RequestBody.create(okhttp3.MediaType.parse("multipart/form-data"),
            accountPassword);
        // 图片封装为MultipartBody.Part，设置name为file
        okhttp3.MultipartBody
            .Part part =
            okhttp3.MultipartBody.Part.createFormData("file", imgFile.getName() + ".jpg", fileBody);
        // Only onError hides loading here. On success, onNext hands over to view.onIdCardUploaded() and
        // leaves the indicator as it is.
        addSubscription(MyOkHttpClient.getManagerInstance()
            .getApiService()
            .uploadFileServlet(accountIdBody, accountPasswordBody, part)
            .compose(RxUtil.<Optional>rxSchedulerHelper())
            .compose(RxUtil.<Optional>handle_Result())
            .subscribeWith(new ResourceSubscriber<Optional>() {
                @Override
                public void onError(Throwable e) {
                    view.showToast(ExceptionHelper.handleException(e));
                    view.hideLoading();
                }
                @Override
                public void onNext(Optional optional) {
                    view.onIdCardUploaded();
                }

                @Override
                public void onComplete() {

                }
            }));
    }

    @Override
    public void bindAccount(String accountId, String accountPassword, String deviceId, String create,
                            String filePath) {
        final File imgFile = new File(filePath);
        // 将参数转化为表单数据
        okhttp3.RequestBody fileBody = okhttp3.RequestBody.create(okhttp3.MediaType.parse("multipart/form-data"), imgFile);
        // Here the text field built from create fills the accountId slot of uploadFileServlet,
        // while accountId itself goes only to uploadOrgFile below.
        okhttp3.RequestBody accountIdBody = okhttp3.RequestBody.create(okhttp3.MediaType.parse("multipart/form-data"), create);
        okhttp3.RequestBody accountPasswordBody = okhttp3.RequestBody.create(okhttp3.MediaType.parse("multipart/form-data"),
            accountPassword);
        okhttp3.MultipartBody
            .Part part =
            okhttp3.MultipartBody.Part.createFormData("file", imgFile.getName() + ".jpg", fileBody);
        // This Flowable is subscribed to only inside the flatMap below, which runs after the
        // servlet upload emits its result.
        final Flowable<HttpResult<Optional>>
            uploadObservable =
            MyOkHttpClient.getManagerInstance()
                .getApiService()
                .uploadOrgFile(accountId, accountPassword, deviceId, create);
        // The flatMap ignores the servlet upload's HttpResult and switches to uploadOrgFile, so
        // handle_Result below sees only the second response. An error from either request still
        // reaches the error Consumer. The doOnNext step has an empty body.
        addSubscription(MyOkHttpClient.getManagerInstance()
            .getApiService()
            .uploadFileServlet(accountIdBody, accountPasswordBody, part)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(new Consumer<HttpResult<Optional>>() {
                @Override
                public void accept(HttpResult<Optional> aBooleanHttpResult) throws Exception {

                }
            })
            .observeOn(Schedulers.io())
            .flatMap(new Function<HttpResult<Optional>, Publisher<HttpResult<Optional>>>() {
                @Override
                public Publisher<HttpResult<Optional>> apply(HttpResult<Optional> optionalHttpResult)
                    throws Exception {
                    return uploadObservable;
                }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .compose(RxUtil.<Optional>handle_Result())
            .subscribe(new Consumer<Optional>() {
                // When the whole chain succeeds, loading is hidden and onFinish is called. A
                // failure at any step hides loading and toasts the mapped message.
                @Override
                public void accept(Optional aBooleanHttpResult) throws Exception {
                    view.hideLoading();
                    view.onFinish();
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    view.hideLoading();
                    view.showToast(ExceptionHelper.handleException(throwable));
                }
            }));
    }

    /**
     * userId is accepted but not sent; the six personal fields go to perfectingPersonalInfo in
     * order. On success the view's onRetry runs before loading is hidden, then the string resource
     * perfect_info_success is shown.
     */
    @Override
    public void submitAccountBind(String userId, String name, String certNo, String address, String post, String phone, String bankCard){
        addSubscription(MyOkHttpClient
                .getManagerInstance()
                .getApiService()
                .perfectingPersonalInfo(name, certNo, address, post, phone, bankCard)
                .compose(RxUtil.<Optional>rxSchedulerHelper())
                .compose(RxUtil.<Optional>handle_Result())
                .subscribeWith(new ResourceSubscriber<Optional>() {
                    @Override
                    public void onNext(Optional optional) {
                            view.onRetry();
                            view.hideLoading();
                            view.showMessage(R.string.perfect_info_success);
                        }

                    @Override
                    public void onError(Throwable e) {
                            view.hideLoading();
                            view.showToast(ExceptionHelper.handleException(e));
                        }

                    @Override
                    public void onComplete() {

                    }
                }));
    }
}
