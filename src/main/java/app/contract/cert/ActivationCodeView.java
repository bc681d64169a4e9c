package app.contract.cert;

import base.BasePresenter;

/**
 * Presenter-side contract to look up and save activation codes by card number.
 */
public interface ActivationCodeView extends BasePresenter {
    void getActivationCodeManagementByCardNo(String cardNo);

    void saveActivationCodeManagement(String cardNo, String activationCode);
}
