/*
 * A BaseView receiving a user ID card bean, or an empty signal, or an error message.
 */
package app.contract.cert;

import base.BaseView;

import com.garsator.expertsign.app.bean.UserIdCardBean;

public interface IdCardView extends BaseView {
    void onIdCardEmpty();

    void onIdCardError(String message);

    void showIdCard(UserIdCardBean userIdCardBean);
}
