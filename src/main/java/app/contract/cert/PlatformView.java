package app.contract.cert;

import base.BasePresenter;

/**
 * Presenter-side contract that looks up platforms by user, type and keyword.
 */
public interface PlatformView extends BasePresenter {
    void getPlatformByUserId(String userId, String platformType, String keyword);
}
