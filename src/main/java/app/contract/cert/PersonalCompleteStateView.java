/*
 * Requests personal completion state, or uploads a file as two bodies, a part and an int type.
 */
package app.contract.cert;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public interface PersonalCompleteStateView {
    void getPersonalComplete();

    void uploadPersonalFile(RequestBody body, RequestBody otherBody, MultipartBody.Part part, int type);
}
