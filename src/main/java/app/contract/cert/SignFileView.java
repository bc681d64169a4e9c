/*
 * Uploads a signing file as two request bodies and one part, and receives an error, a result, or a
 * code and message.
 */
package app.contract.cert;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public interface SignFileView {
    void onSignFileError(String message);

    void onSignFileResult(String result);

    void onSignFileSent(String code, String message);

    void uploadSignFile(RequestBody body, RequestBody otherBody, MultipartBody.Part part);
}
