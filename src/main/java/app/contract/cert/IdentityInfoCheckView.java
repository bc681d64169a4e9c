package app.contract.cert;

import base.BasePresenter;

/**
 * Extends BasePresenter, so this is a presenter-side contract despite the name.
 */
public interface IdentityInfoCheckView extends BasePresenter {
    void identityInfoCheck(String name, String idNumber, String phone, String code, String type);

    void onCheckResult(String result);
}
