package app.contract.cert;

import base.BasePresenter;

/**
 * Presenter-side contract with the same paged statute query signature as TsPolicyView.
 */
public interface TsPolicyListView extends BasePresenter {
    void getTsPolicyStatuteList(String type, String keyword, int pageNum, int pageSize);
}
