package cfca.mobile.constant;

/**
 * SIGN_FORMAT Format of signature data
 *
 * {
 *      SIGN_PKCS1,
 *      SIGN_PKCS7_A,
 *      SIGN_PKCS7_D
 * }
 *
 */

public enum  CFCAPublicConstant$SIGN_FORMAT {


    /**
     * Codes are set explicitly, so getValue() does not depend on declaration order.
     */
    SIGN_PKCS1(0),
    SIGN_PKCS7_A(1),
    SIGN_PKCS7_D(2);
    private final int value;


    CFCAPublicConstant$SIGN_FORMAT(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
