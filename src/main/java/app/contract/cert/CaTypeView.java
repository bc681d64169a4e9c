package app.contract.cert;

import base.BasePresenter;

/**
 * Presenter-side contract listing CA types for an organisation and a platform.
 */
public interface CaTypeView extends BasePresenter {
    void getAllCaTypeList(String orgId, String platformId);
}
