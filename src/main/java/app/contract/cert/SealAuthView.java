package app.contract.cert;

import base.BasePresenter;

/**
 * Presenter-side contract reporting seal authorization as a code and a message.
 */
public interface SealAuthView extends BasePresenter {
    void onSealAuth(String code, String message);
}
