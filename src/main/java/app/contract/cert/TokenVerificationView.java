/*
 * Sends a phone check code by token, or verifies identity and password fields.
 */
package app.contract.cert;

public interface TokenVerificationView {
    void onTokenVerify(String phone, String code, String name, String idNumber, String password, String type);

    void sendPhoneCheckCodeByToken(String token, String phone);
}
