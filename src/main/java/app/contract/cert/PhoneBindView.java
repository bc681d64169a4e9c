package app.contract.cert;

import base.BasePresenter;

/**
 * Presenter-side contract reporting phone binding progress, success and errors.
 */
public interface PhoneBindView extends BasePresenter {
    void onPhoneBindError(String message);

    void onPhoneBindSent(String phone, String code);

    void onPhoneBound(String phone);
}
