/*
 * Recovery callbacks: an error message, a step name, or a phone and code pair.
 */
package app.contract.cert;

public interface AccountRecoverView {
    void onRecoverError(String message);

    void onRecoverStart(String phone, String code);

    void onRecoverStep(String step);

    void onRecoverVerify(String phone, String code);
}
