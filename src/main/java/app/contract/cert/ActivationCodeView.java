/*
 * Looks up an activation code record by card number, or saves one.
 */
package app.contract.cert;

public interface ActivationCodeView {
    void getActivationCodeManagementByCardNo(String cardNo);

    void saveActivationCodeManagement(String cardNo, String activationCode);
}
