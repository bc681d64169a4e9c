package app.contract.cert;

import base.BasePresenter;

/**
 * Presenter-side contract with a single start trigger.
 */
public interface StartView extends BasePresenter {
    void onStart();
}
