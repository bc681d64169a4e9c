package app.contract.cert;

import android.graphics.Bitmap;

import base.BasePresenter;

import okhttp3.u_2;
import okhttp3.y_2;

/**
 * Presenter-side contract for signature images. Uploads take two request bodies and one multipart
 * part.
 */
public interface SignImageUploadView extends BasePresenter {
    void getFilterConditionList();

    void onUploadResult(int code, String message);

    void setSignImageInfo(String imageId, String imageName, String type);

    void showSignBitmap(Bitmap bitmap, boolean saved, String path);

    void uploadSignImage(y_2 body, y_2 otherBody, u_2.b_2 part);
}
