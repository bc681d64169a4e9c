package cfca.mobile.constant;

/**
 * CERT_TYPE Enumeration
 *
 * {
 *     CERT_RSA1024,
 *     CERT_RSA2048,
 *     CERT_SM2
 * }
 */

public enum CFCAPublicConstant$CERT_TYPE {

    /**
     * CFCACertificateImpl maps 0 and 1 by code and every other int to CERT_SM2.
     */
    CERT_RSA1024(0),
    CERT_RSA2048(1),
    CERT_SM2(2);

    private final int value;


    CFCAPublicConstant$CERT_TYPE(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
