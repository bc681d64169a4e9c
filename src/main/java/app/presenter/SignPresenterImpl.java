/*
 * Turns a drawn signature into a 300 by 120 PNG, uploads images and stores sign image settings,
 * reporting to a TextActionView. showImage scales the bitmap on an io thread inside
 * Observable.create and delivers the saved file path to onTextAction on the main thread.
 * uploadImage and onImageResult are server calls through the shared scheduler and handle_Result
 * transformers. On success they signal onTextActionStart and onTextActionDone respectively; on
 * failure they hide loading, reset the view and show the message from ExceptionHelper.
 */
package app.presenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import app.contract.cert.ImageUploadView;
import app.contract.cert.TextActionView;

import android.app.Activity;
import android.graphics.Bitmap;

import com.garsator.expertsign.http.ExceptionHelper;
import com.garsator.expertsign.http.MyOkHttpClient;
import com.garsator.expertsign.http.Optional;
import com.garsator.expertsign.http.RxUtil;

import app.util.BitmapUtils;
import base.BasePresenter;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.observers.DisposableObserver;

public class SignPresenterImpl extends BasePresenter<TextActionView> implements ImageUploadView {

    @Override
    public void uploadImage(okhttp3.RequestBody id, okhttp3.RequestBody signType, okhttp3.MultipartBody.Part stream) {
        addSubscription(MyOkHttpClient.getManagerInstance().getApiService()
                .uploadFileServlet(id, signType, stream)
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
                        view.resetView();
                        view.showError(ExceptionHelper.handleException(e));
                    }

                    @Override
                    public void onNext(Optional optional) {
                        view.onTextActionStart();
                    }
                }));
    }

    @Override
    public void showImage(Bitmap bitmap) {
        // Any failure while generating the file is shown as the fixed signature-failure text; the
        // message carried by the emitted Throwable is not displayed.
        addSubscription(Observable
                .<String>create(emitter -> generateSignImage(bitmap, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<String>() {

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        view.showError("签名生成失败");
                    }

                    @Override
                    public void onNext(String s) {
                        view.onTextAction(s);
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    private void generateSignImage(Bitmap bitmap, ObservableEmitter<String> emitter) throws Exception{
        try {
            // The size is fixed at 300 by 120, so the input's aspect ratio is not kept.
            int width = 300;
            int height = 120;
            Bitmap scaledBitmap = scaleBitmapTo(bitmap, width, height);
            String path = BitmapUtils.savePngBytes(context, scaledBitmap);
            // Recycled only after savePngBytes has returned, since the PNG is written from this
            // bitmap; the caller's original bitmap is left alone.
            scaledBitmap.recycle();
            emitter.onNext(path);
        } catch (Exception e) {
            emitter.onError(new Throwable("印章扫描失败"));
        }finally {
            // After onError the emitter is already terminated, so this onComplete only takes
            // effect on the success path.
            emitter.onComplete();
        }
    }

    /**
     * Scales in two steps when both half-dimensions exceed the target: first to double the target
     * size, then to the target. 1000 by 400 to 300 by 120 goes through 600 by 240, while 500 by
     * 400 is scaled directly because 250 is not above 300.
     */
    public static Bitmap scaleBitmapTo(Bitmap bitmap, int dstWidth, int dstHeight) {
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();

        if (bitmapWidth / 2 > dstWidth && bitmapHeight / 2 > dstHeight) {
            Bitmap temp = Bitmap.createScaledBitmap(bitmap, dstWidth * 2, dstHeight * 2, true);
            return Bitmap.createScaledBitmap(temp, dstWidth, dstHeight, true);
        }
        return Bitmap.createScaledBitmap(bitmap, dstWidth, dstHeight, true);
    }

    @Override
    public void onImageResult(String imagePath, String imageId) {
        // Sends the image id with the fixed values "00" and "01" as type and isLegalPers, in the
        // same argument order SealScanPresenterImpl.setSignImageInfo uses.
        addSubscription(MyOkHttpClient.getManagerInstance().getApiService()
                .setSignImageInfo(imageId, "00", "01")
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
                        view.resetView();
                        view.showError(ExceptionHelper.handleException(e));
                    }

                    @Override
                    public void onNext(Optional optional) {
                        view.hideLoading();
                        view.onTextActionDone();
                    }
                }));
    }

    public SignPresenterImpl(Activity context, TextActionView view) {
        super(context, view);
    }

}
