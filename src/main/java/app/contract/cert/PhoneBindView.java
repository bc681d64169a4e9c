/*
 * Phone binding callbacks: an error message, a code sent for a phone, a phone bound.
 */
package app.contract.cert;

public interface PhoneBindView {
    void onPhoneBindError(String message);

    void onPhoneBindSent(String phone, String code);

    void onPhoneBound(String phone);
}
