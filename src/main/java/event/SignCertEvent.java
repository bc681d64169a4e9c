/*
 * Carries the certificate chosen for signing: the signing certificate, its CaBean, an encryption
 * certificate and a usage code, all held in public mutable fields.
 */
package event;

import cfca.mobile.scap.CFCACertificate;

import com.garsator.expertsign.app.bean.CaBean;

/** The certificate chosen to sign a document with. */
public class SignCertEvent {
    public CFCACertificate signCert;
    public CaBean ca;
    public CFCACertificate encryptCert;
    public int certUsage;

    public SignCertEvent(CFCACertificate signCert, CaBean ca, CFCACertificate encryptCert, int certUsage) {
        this.signCert = signCert;
        this.ca = ca;
        this.encryptCert = encryptCert;
        this.certUsage = certUsage;
    }
}
