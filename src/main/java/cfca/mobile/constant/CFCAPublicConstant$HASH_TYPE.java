package cfca.mobile.constant;

/**
 * HASH_TYPE Enumerated data type
 *
 * {
 *     HASH_SHA1,
 *     HASH_SHA256,
 *     HASH_SM3
 * }
 *
 */

public enum  CFCAPublicConstant$HASH_TYPE {

    /**
     * Codes are fixed here rather than taken from ordinal(), so getValue() stays stable.
     */
    HASH_SHA1(0),
    HASH_SHA256(1),
    HASH_SM3(2);

    private final int value;


    CFCAPublicConstant$HASH_TYPE(int value) {
        this.value = value;
    }
    public int getValue() {
        return value;
    }
}
