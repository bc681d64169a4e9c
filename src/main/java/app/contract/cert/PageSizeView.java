package app.contract.cert;

import base.BasePresenter;

/**
 * Presenter-side contract taking an id with either a type or a page size.
 */
public interface PageSizeView extends BasePresenter {
    void onPageLoad(String id, String type);

    void onPageSize(String id, int pageSize);
}
