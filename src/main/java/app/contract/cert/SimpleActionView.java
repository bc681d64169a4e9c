package app.contract.cert;

import base.BasePresenter;

/**
 * Presenter-side contract with a single parameterless action.
 */
public interface SimpleActionView extends BasePresenter {
    void onSimpleAction();
}
