/*
 * A BaseView that displays a list of policy beans.
 */
package app.contract.cert;

import base.BaseView;

import com.garsator.expertsign.app.bean.PolicyBean;

import java.util.List;

public interface PolicyView extends BaseView {
    void showPolicyList(List<PolicyBean> list);
}
