/*
 * Masks ID and bank card numbers by keeping a few characters at each end and replacing the middle
 * with stars. Short, null or empty input is returned as it is.
 */
package app.util;

import android.text.TextUtils;

public class MaskUtil {
    public static String maskIdCard(String idCard) {
        if (!TextUtils.isEmpty(idCard) && idCard.length() > 8) {
            String prefix = idCard.substring(0, 2);
            // Keeps two characters at each end and adds length - 4 stars, so the length is kept:
            // "ABCDEFGHIJ" becomes "AB******IJ".
            for (int i = 0; i < idCard.length() - 4; i++) {
                prefix = prefix + "*";
            }
            return prefix + idCard.substring(idCard.length() - 2);
        }
        return idCard;
    }

    public static String maskBankCard(String bankCard) {
        if (!TextUtils.isEmpty(bankCard) && bankCard.length() > 5) {
            String prefix = bankCard.substring(0, 3);
            // Keeps three characters at the front and two at the back, with length - 5 stars:
            // "1234567890123456" becomes "123***********56".
            for (int i = 0; i < bankCard.length() - 5; i++) {
                prefix = prefix + "*";
            }
            return prefix + bankCard.substring(bankCard.length() - 2);
        }
        return bankCard;
    }
}
