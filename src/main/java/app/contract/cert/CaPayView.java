/*
 * A BaseView that is handed one CA payment count bean.
 */
package app.contract.cert;

import base.BaseView;

import com.garsator.expertsign.app.bean.CaPayByOrgIdCount;

public interface CaPayView extends BaseView {
    void showCaPayCount(CaPayByOrgIdCount caPayByOrgIdCount);
}
