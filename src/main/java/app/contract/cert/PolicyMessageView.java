/*
 * A BaseView with two separate inputs: a list of policy beans, and a bean carrying the user's
 * unread message numbers.
 */
package app.contract.cert;

import base.BaseView;

import com.garsator.expertsign.app.bean.PolicyBean;
import com.garsator.expertsign.app.bean.UserMessageNumberBean;

import java.util.List;

public interface PolicyMessageView extends BaseView {
    void showPolicyMessages(List<PolicyBean> list);

    void showUnreadNum(UserMessageNumberBean userMessageNumberBean);
}
