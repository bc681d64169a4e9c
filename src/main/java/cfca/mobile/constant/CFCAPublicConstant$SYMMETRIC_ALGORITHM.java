package cfca.mobile.constant;

/**
 * SYMMETRIC_ALGORITHM Digital envelope encryption algorithm option
 *
 * {
 *     ALG_DES3CBC,
 *     ALG_RC4,
 *     ALG_SM4
 * }
 */

public enum CFCAPublicConstant$SYMMETRIC_ALGORITHM {
    /**
     * Codes are set explicitly, so getValue() does not depend on declaration order.
     */
    ALG_DES3CBC(0),
    ALG_RC4(1),
    ALG_SM4(2);

    private final int value;


    CFCAPublicConstant$SYMMETRIC_ALGORITHM(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
