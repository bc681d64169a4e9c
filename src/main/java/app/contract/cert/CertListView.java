/*
 * A single argument-free call requesting the certificate list.
 */
package app.contract.cert;

public interface CertListView {
    void getCertList();
}
