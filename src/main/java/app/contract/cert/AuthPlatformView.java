package app.contract.cert;

import base.BasePresenter;

/**
 * Presenter-side contract that fetches authorized platforms without parameters.
 */
public interface AuthPlatformView extends BasePresenter {
    void getAuthorizedPlatformList();
}
