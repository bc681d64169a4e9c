package cfca.mobile.constant;

/**
 * Certificate usage
 *
 * {
 *    USAGE_NONE,
 *    USAGE_SIGN,
 *    USAGE_ENCRYPT,
 *    USAGE_SIGN_AND_ENCRYPT
 * }
 *
 */

public enum CFCAPublicConstant$KEY_USAGE {


    /**
     * CFCACertificateImpl maps 0 to 2 by code and every other int to USAGE_SIGN_AND_ENCRYPT.
     */
    USAGE_NONE(0),
    USAGE_SIGN(1),
    USAGE_ENCRYPT(2),
    USAGE_SIGN_AND_ENCRYPT(3);
    private final int value;


    CFCAPublicConstant$KEY_USAGE(int value) {
        this.value = value;
    }
    public int getValue() {
        return value;
    }
}
