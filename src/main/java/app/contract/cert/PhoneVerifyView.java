/*
 * Phone verification calls: fetch a code, check it against a key, send a phone check code, and
 * submit identity and password fields.
 */
package app.contract.cert;

public interface PhoneVerifyView {
    void checkVerificationCode(String codeKey, String code);

    void getVerificationCode();

    void sendPhoneCheckCode(String phone, String codeKey, String code);

    void submitPhoneVerify(String phone, String code, String name, String idNumber, String password, String type);
}
