package cfca.mobile.constant;

/**
 * CERT_SYS Single certificate system or dual certificate system
 *
 * {
 *     SINGLE_CERT,
 *     DUAL_CERT
 * }
 *
 */
public enum  CFCAPublicConstant$CERT_SYS {
    /**
     * Codes are fixed here rather than taken from ordinal(), so getValue() stays stable.
     */
    SINGLE_CERT(0),
    DUAL_CERT(1);

    private final int value;


    CFCAPublicConstant$CERT_SYS(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
