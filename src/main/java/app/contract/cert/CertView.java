/*
 * One callback delivering a certificate result as a string.
 */
package app.contract.cert;

public interface CertView {
    void onCertResult(String result);
}
