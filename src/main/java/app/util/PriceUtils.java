package app.util;

import java.util.Locale;

/** Prices and counts that arrive as text. Text that is not a number counts as 0. */
public class PriceUtils {

    public static double toDouble(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public static int toInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** Two decimals, e.g. 12.5 gives "12.50". */
    public static String formatPrice(float price) {
        return String.format(Locale.US, "%.2f", price);
    }
}
