package app.contract.cert;

import base.BasePresenter;

/**
 * Presenter-side contract that requests one page of activation codes matching the keyword.
 */
public interface ActivationCodePageView extends BasePresenter {
    void listActivationCodeManagementPages(String keyword, int pageNum, int pageSize);
}
