/*
 * Decrypts Base64 text with AES in ECB mode with PKCS5 padding and turns the result back into a
 * string.
 */
package app.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesUtil {
    private static String transformation = "AES/ECB/PKCS5Padding";

    public static String decrypt(String key, String encrypted) throws Exception {
        // The key bytes come from the platform default charset, and AES needs 16, 24 or 32 of
        // them; any other length makes init throw.
        SecretKeySpec spec = new SecretKeySpec(key.getBytes(), "AES");
        Cipher cipher = Cipher.getInstance(transformation);
        // 2 = Cipher.DECRYPT_MODE
        cipher.init(2, spec);
        // Flag 0 is Base64.DEFAULT, which accepts line breaks in the input.
        byte[] decoded = Base64.decode(encrypted.getBytes(), 0);
        return new String(cipher.doFinal(decoded));
    }

    /**
     * Catches every exception and returns an empty string instead, so a failure looks the same as
     * empty plaintext.
     */
    public static String decryptSafe(String encrypted) {
        try {
            return decrypt("", encrypted);
        } catch (Exception e) {
            return "";
        }
    }
}
