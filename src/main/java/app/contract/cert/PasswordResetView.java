/*
 * Password reset calls over strings: checking, sending and verifying a phone and code, an error
 * message, and two five-field calls carrying password, confirmation and type.
 */
package app.contract.cert;

public interface PasswordResetView {
    void onResetCheck(String phone, String code, String type);

    void onResetError(String message);

    void onResetSent(String phone, String code);

    void onResetStep(String phone, String code, String password, String confirmPassword, String type);

    void onResetVerify(String phone, String code, String name, String idNumber);

    void updateResetPassword(String phone, String code, String password, String confirmPassword, String type);
}
