/*
 * A BaseView for user certification: it receives a user info bean and a certification bean, or
 * argument-free empty and error signals.
 */
package app.contract.cert;

import base.BaseView;

import com.garsator.expertsign.app.bean.UserCertificationBean;
import com.garsator.expertsign.app.bean.UserInfoBean;

public interface UserCertView extends BaseView {
    void onCertEmpty();

    void onCertError();

    void showCertUserInfo(UserInfoBean userInfoBean);

    void showUserCertification(UserCertificationBean userCertificationBean);
}
