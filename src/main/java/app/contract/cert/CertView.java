package app.contract.cert;

import base.BasePresenter;

/**
 * Presenter-side contract returning the certificate result as a string.
 */
public interface CertView extends BasePresenter {
    void onCertResult(String result);
}
