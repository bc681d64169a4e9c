package app.util;

import java.util.regex.Pattern;

/** Text checks of the invoice and profile forms. */
public class TaxNumberValidator {
    private static final Pattern PLAIN = Pattern.compile("^[A-Za-z0-9\\u4e00-\\u9fa5]+$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    private static final Pattern ID_CARD = Pattern.compile("^(\\d{15}|\\d{17}[\\dXx])$");

    /** Letters, digits and Chinese characters only (a tax number, a name): no blanks or symbols. */
    public static boolean isValid(String text) {
        return text != null && PLAIN.matcher(text).matches();
    }

    public static boolean isEmail(String text) {
        return text != null && EMAIL.matcher(text).matches();
    }

    /** A mainland identity-card number: 15 digits, or 17 digits and a digit or X. */
    public static boolean isIdCard(String text) {
        return text != null && ID_CARD.matcher(text).matches();
    }
}
