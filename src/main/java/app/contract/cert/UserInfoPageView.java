/*
 * A BaseView told a page number, or shown user info together with a tip string.
 */
package app.contract.cert;

import base.BaseView;

import com.garsator.expertsign.app.bean.UserInfoBean;

public interface UserInfoPageView extends BaseView {
    void onUserInfoPage(int page);

    void showUserInfoWithTip(UserInfoBean userInfoBean, String tip);
}
