package app.contract.cert;

import base.BasePresenter;

/**
 * Presenter-side contract; SMS codes here are sent using a token.
 */
public interface TokenVerificationView extends BasePresenter {
    void onTokenVerify(String phone, String code, String name, String idNumber, String password, String type);

    void sendPhoneCheckCodeByToken(String token, String phone);
}
