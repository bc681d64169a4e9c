/*
 * A BaseView that is handed a list of policy beans.
 */
package app.contract.cert;

import base.BaseView;

import com.garsator.expertsign.app.bean.PolicyBean;

import java.util.List;

public interface PolicyListView extends BaseView {
    void showPolicies(List<PolicyBean> list);
}
