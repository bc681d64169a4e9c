package app.contract.cert;

import base.BasePresenter;

/**
 * Presenter-side contract; signing authorization takes an id, a type and a value.
 */
public interface SignAuthView extends BasePresenter {
    void onSignAuth(String id, String type, String value);
}
