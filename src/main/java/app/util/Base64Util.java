/*
 * Base64-encodes a string's default-charset bytes. Flag 0 means DEFAULT, which adds line breaks.
 */
package app.util;

import android.util.Base64;

public class Base64Util {
    public static String encodeBase64(String input) {
        return Base64.encodeToString(input.getBytes(), 0);
    }
}
