// Stand-in for the crypto SDK's CFCAUtil: the argument and result-code checks SCAP calls.
package cfca.mobile.scap.util;

import android.text.TextUtils;
import android.util.Base64;

import cfca.mobile.exception.CodeException;

public final class CFCAUtil {
    private CFCAUtil() {
    }

    public static void checkNotNull(Object value, String message) {
        if (value == null) throw new IllegalArgumentException(message);
    }

    public static void checkNotEmpty(String value, String message) {
        if (TextUtils.isEmpty(value)) throw new IllegalArgumentException(message);
    }

    public static void checkArgument(boolean condition, String message) {
        if (!condition) throw new IllegalArgumentException(message);
    }

    public static void checkResultCode(long code, String message) throws CodeException {
        if (code != 0) throw new CodeException(code, message);
    }

    public static byte[] checkAndParseBase64(String value) {
        checkNotEmpty(value, "Parameter must not be empty");
        return Base64.decode(value, Base64.DEFAULT);
    }
}
