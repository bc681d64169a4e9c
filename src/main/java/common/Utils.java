/*
 * Static helpers for UTF-8 decoding, dp-to-pixel conversion, date parsing and formatting by
 * pattern, and falling back from empty text to a default.
 */
package common;

import android.content.Context;
import android.graphics.RectF;
import android.util.TypedValue;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Small helpers of the PDF signing code. */
public class Utils {
    public static final RectF[] EMPTY_RECTF_ARRAY = new RectF[0];

    /** UTF-8 text of the bytes; null for null. */
    public static String bytesToString(byte[] bytes) {
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }

    public static int dpToPx(Context context, int dp) {
        // The cast truncates: at density 1.5, 3 dp gives 4.5, which becomes 4 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    public static Date parseDate(String text, String pattern) throws ParseException {
        // A new SimpleDateFormat on each call means concurrent callers never share one, which that
        // class does not support. Locale.US keeps month and day names in English whatever the
        // device language is.
        return new SimpleDateFormat(pattern, Locale.US).parse(text);
    }

    public static String formatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }

    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    public static String orDefault(String text, String defaultText) {
        // Both null and "" give defaultText; text made only of spaces is returned unchanged.
        return isEmpty(text) ? defaultText : text;
    }
}
