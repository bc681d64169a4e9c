package app.contract.cert;

import base.BasePresenter;

/**
 * Presenter-side contract that fetches the certificate list without parameters.
 */
public interface CertListView extends BasePresenter {
    void getCertList();
}
