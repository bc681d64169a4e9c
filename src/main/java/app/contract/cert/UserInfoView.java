/*
 * A BaseView that shows a user info bean or signals an error.
 */
package app.contract.cert;

import base.BaseView;

import com.garsator.expertsign.app.bean.UserInfoBean;

public interface UserInfoView extends BaseView {
    void onUserInfoError();

    void showUserInfo(UserInfoBean userInfoBean);
}
