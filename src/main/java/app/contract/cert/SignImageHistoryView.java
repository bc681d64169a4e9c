package app.contract.cert;

import base.BasePresenter;

/**
 * Presenter-side contract listing signature image history one page at a time.
 */
public interface SignImageHistoryView extends BasePresenter {
    void listSignImageHistory(int pageNum, int pageSize);
}
