package app.contract.cert;

import base.BasePresenter;

import okhttp3.u_2;
import okhttp3.y_2;

/**
 * Presenter-side contract that uploads a signing file as two bodies and a part.
 */
public interface SignFileView extends BasePresenter {
    void onSignFileError(String message);

    void onSignFileResult(String result);

    void onSignFileSent(String code, String message);

    void uploadSignFile(y_2 body, y_2 otherBody, u_2.b_2 part);
}
