package cfca.mobile.scap;

import android.os.Parcelable;

import cfca.mobile.constant.CFCAPublicConstant;

import java.util.Date;

/**
 * Certificate container, including all fields defined in X509.
 *
 */
public interface CFCACertificate extends Parcelable {

    /**
     * Return the certificate encoding content
     *
     * @return Returns encoded binary content
     */
    byte[] getDercode();

    /**
     * Return the BASE64 encoded content of the certificate
     *
     * @return Certificate String
     */
    String getCertEncode();

    /**
     * Return certificate serial number
     *
     * @return Serial number content
     */
    String getSerialNumber();

    /**
     * Full subject DN of the certificate
     *
     * @return SubjectDN
     */
    String getSubjectDN();

    /**
     * Subject DN with ", " separators replaced by ","
     *
     * @return SubjectDN for RA, or null if the subject DN is empty
     */
    String getSubjectDNForRA();

    /**
     * Issuer DN of the certificate
     *
     * @return Issuer DN
     */
    String getIssuerDN();

    /**
     * Start of the certificate's validity period
     *
     * @return Certificate start time
     */
    Date getNotBefore();

    /**
     * Certificate expiration time
     *
     * @return Certificate expiration time
     */
    Date getNotAfter();

    /**
     * Certificate type
     *
     * @return Certificate type
     */
    @Deprecated
    CFCAPublicConstant.CERT_TYPE getCert();

    /**
     * Certificate type
     * @return Certificate type
     */
    CFCAPublicConstant.CERT_TYPE getCertType();

    /**
     * Common name (CN) of the subject
     *
     * @return Subject CN
     */
    String getSubjectCN();


    /**
     * Certificate usage
     *
     * @return KEY USAGE
     */
    CFCAPublicConstant.KEY_USAGE getKeyUsage();
}
