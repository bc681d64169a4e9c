/*
 * A BaseView for registration: it receives verification code beans when a code is sent or checked,
 * an expiry signal, start and done signals, a registered user info bean, and failures as the http
 * package's ApiException.
 */
package app.contract.cert;

import base.BaseView;

import com.garsator.expertsign.app.bean.CheckVerificationCodeBean;
import com.garsator.expertsign.app.bean.UserInfoBean;
import com.garsator.expertsign.app.bean.VerificationCodeBean;
import com.garsator.expertsign.http.ApiException;

public interface RegisterView extends BaseView {
    void onCodeChecked(CheckVerificationCodeBean checkVerificationCodeBean);

    void onCodeExpired();

    void onCodeSent(VerificationCodeBean verificationCodeBean);

    void onRegisterDone();

    void onRegisterError(ApiException apiException);

    void onRegisterStart();

    void showRegisteredUser(UserInfoBean userInfoBean);
}
