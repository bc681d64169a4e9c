/*
 * One callback delivering a seal authorisation code and message.
 */
package app.contract.cert;

public interface SealAuthView {
    void onSealAuth(String code, String message);
}
