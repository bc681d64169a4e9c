/*
 * Uploads an image as two request bodies plus one multipart part, and receives a bitmap or a code
 * and message result.
 */
package app.contract.cert;

import android.graphics.Bitmap;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public interface ImageUploadView {
    void onImageResult(String code, String message);

    void showImage(Bitmap bitmap);

    void uploadImage(RequestBody body, RequestBody otherBody, MultipartBody.Part part);
}
