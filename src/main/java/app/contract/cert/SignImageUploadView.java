/*
 * Signature image upload: fetch filter conditions, set image id, name and type, show a bitmap with
 * a saved flag and path, upload two bodies and a part, and receive an int code result.
 */
package app.contract.cert;

import android.graphics.Bitmap;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public interface SignImageUploadView {
    void getFilterConditionList();

    void onUploadResult(int code, String message);

    void setSignImageInfo(String imageId, String imageName, String type);

    void showSignBitmap(Bitmap bitmap, boolean saved, String path);

    void uploadSignImage(RequestBody body, RequestBody otherBody, MultipartBody.Part part);
}
