package app.contract.cert;

import base.BasePresenter;

/**
 * Presenter-side contract taking a name, an ID number and a type to start face verification.
 */
public interface FaceVerifyView extends BasePresenter {
    void checkAndBeginFaceVerify(String name, String idNumber, String type);
}
