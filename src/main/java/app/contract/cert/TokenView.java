package app.contract.cert;

import base.BasePresenter;

/**
 * Presenter-side contract that hands back the token string it obtained.
 */
public interface TokenView extends BasePresenter {
    void onTokenResult(String token);
}
