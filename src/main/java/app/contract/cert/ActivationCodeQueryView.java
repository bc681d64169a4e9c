package app.contract.cert;

import base.BasePresenter;

/**
 * Presenter-side despite the name; takes a keyword plus page number and size.
 */
public interface ActivationCodeQueryView extends BasePresenter {
    void onQueryResult(String keyword, int pageNum, int pageSize);
}
