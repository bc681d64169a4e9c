/*
 * Input helpers: PNG encoding of a bitmap, a per-user key hashed from stored preferences, and an
 * EditText filter that caps length and blocks spaces and newlines.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.EditText;

import java.io.ByteArrayOutputStream;

public class InputUtil {
    public static byte[] bitmapToPngBytes(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    public static String getUserKey(Context ctx) {
        String userId = PrefsUtil.getString(ctx, "sp_user_id");
        String idNumber = PrefsUtil.getString(ctx, "sp_user_idnumber");
        // If either stored value is missing or empty, the key is an empty string and no hashing is
        // done.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(idNumber)) {
            return "";
        }
        // The ID number comes first, then the user ID; reversing them would change the key.
        return Md5Utils.md5(idNumber + userId);
    }

    // Rejects spaces, newlines and any input into a field that, without the replaced part, already
    // holds maxLength characters.
    public static void setMaxLength(EditText editText, int maxLength) {
        // setFilters replaces every filter already on the field, including a maxLength set in XML.
        editText.setFilters(new InputFilter[]{new InputFilter() {
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Example with a maximum of 10: when the field holds 10 characters, a typed
                // character is rejected (10 - 0 ≥ 10). With 2 characters selected, the replacement
                // is accepted (10 - 2 < 10). Only input that is exactly one space or one newline
                // is blocked, so a pasted "a b" passes.
                if (source.equals(" ") || source.toString().contentEquals("\n") || dest.length() - (dend - dstart) >= maxLength) {
                    return "";
                }
                return source;
            }
        }});
    }
}
