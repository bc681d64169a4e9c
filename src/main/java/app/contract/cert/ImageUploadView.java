package app.contract.cert;

import android.graphics.Bitmap;

import base.BasePresenter;

import okhttp3.u_2;
import okhttp3.y_2;

/**
 * Presenter-side contract that uploads an image as two bodies and a part.
 */
public interface ImageUploadView extends BasePresenter {
    void onImageResult(String code, String message);

    void showImage(Bitmap bitmap);

    void uploadImage(y_2 body, y_2 otherBody, u_2.b_2 part);
}
