/*
 * A BaseView that is handed a list of org certificate beans.
 */
package app.contract.cert;

import base.BaseView;

import com.garsator.expertsign.app.bean.GetOrgCertBean;

import java.util.List;

public interface OrgCertView extends BaseView {
    void showOrgCerts(List<GetOrgCertBean> list);
}
