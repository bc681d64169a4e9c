/*
 * A BaseView that is handed an updated user info bean.
 */
package app.contract.cert;

import base.BaseView;

import com.garsator.expertsign.app.bean.UserInfoBean;

public interface UserInfoUpdateView extends BaseView {
    void showUpdatedUserInfo(UserInfoBean userInfoBean);
}
