package app.contract.cert;

import base.BasePresenter;

/**
 * Presenter-side contract for paged policy statute lists filtered by type and keyword.
 */
public interface TsPolicyView extends BasePresenter {
    void getTsPolicyStatuteList(String type, String keyword, int pageNum, int pageSize);
}
