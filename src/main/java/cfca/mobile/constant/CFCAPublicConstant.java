/*
 * Groups the options of certificate operations (key type, hash, signature format, key usage,
 * single or dual certificate system, envelope cipher) as enums whose constants each carry a fixed
 * int code, read through getValue. The codes are written out rather than taken from ordinal(), so
 * reordering constants leaves them unchanged.
 */
package cfca.mobile.constant;

public class CFCAPublicConstant {

    /**
     * CERT_TYPE Enumeration
     *
     * {
     *     CERT_RSA1024,
     *     CERT_RSA2048,
     *     CERT_SM2
     * }
     */

    public enum CERT_TYPE {

        CERT_RSA1024(0),
        CERT_RSA2048(1),
        CERT_SM2(2);

        /**
         * Fixed per constant; codes repeat across enums (2 is CERT_SM2 here and HASH_SM3 below),
         * so a bare int only means something together with its enum type.
         */
        private final int value;


        CERT_TYPE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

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

    public enum  HASH_TYPE {

        HASH_SHA1(0),
        HASH_SHA256(1),
        HASH_SM3(2);

        /**
         * Same scheme as CERT_TYPE: codes 0 to 2 in declaration order.
         */
        private final int value;


        HASH_TYPE(int value) {
            this.value = value;
        }
        public int getValue() {
            return value;
        }
    }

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

    public enum  SIGN_FORMAT {


        SIGN_PKCS1(0),
        SIGN_PKCS7_A(1),
        SIGN_PKCS7_D(2);
        private final int value;


        SIGN_FORMAT(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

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

    public enum KEY_USAGE {


        /**
         * USAGE_SIGN_AND_ENCRYPT's code 3 equals USAGE_SIGN | USAGE_ENCRYPT (1 | 2), while
         * USAGE_NONE is 0.
         */
        USAGE_NONE(0),
        USAGE_SIGN(1),
        USAGE_ENCRYPT(2),
        USAGE_SIGN_AND_ENCRYPT(3);
        private final int value;


        KEY_USAGE(int value) {
            this.value = value;
        }
        public int getValue() {
            return value;
        }
    }

    /**
     * CERT_SYS Single certificate system or dual certificate system
     *
     * {
     *     SINGLE_CERT,
     *     DUAL_CERT
     * }
     *
     */
    public enum  CERT_SYS {
        /**
         * Only two codes, 0 and 1, so this option could be held as a boolean without losing a
         * case.
         */
        SINGLE_CERT(0),
        DUAL_CERT(1);

        private final int value;


        CERT_SYS(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * SYMMETRIC_ALGORITHM Digital envelope encryption algorithm option
     *
     * {
     *     ALG_DES3CBC,
     *     ALG_RC4,
     *     ALG_SM4
     * }
     */

    public enum SYMMETRIC_ALGORITHM {
        /**
         * Codes 0 to 2, one per cipher listed in the enum's comment.
         */
        ALG_DES3CBC(0),
        ALG_RC4(1),
        ALG_SM4(2);

        private final int value;


        SYMMETRIC_ALGORITHM(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

}
