/*
 * Date helpers: reformatting a date-time string as "yyyy-MM-dd HH:mm", reading the current year,
 * month and day from the default calendar, and formatting a Date with a given pattern.
 */
package app.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {
    public static String normalizeDateTime(String input) {
        // Null and empty input both give an empty string.
        if (TextUtils.isEmpty(input) || input.equals("")) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = null;
        try {
            // Parsing is lenient and ignores trailing text, so "2021-3-5 9:07:30" becomes
            // "2021-03-05 09:07". Text that doesn't begin with a matching date is returned
            // unchanged.
            date = sdf.parse(input);
        } catch (Exception e) {
            e.printStackTrace();
            return input;
        }
        return sdf.format(date);
    }

    public static int getDayOfMonth() {
        Calendar calendar = Calendar.getInstance();
        // Field 5 is Calendar.DAY_OF_MONTH, which counts from 1.
        return calendar.get(5);
    }

    public static int getMonth() {
        Calendar calendar = Calendar.getInstance();
        // Field 2 is Calendar.MONTH, which counts from 0, so January becomes 1.
        return calendar.get(2) + 1;
    }

    public static String formatDate(Date date, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(date);
    }

    public static int getYear() {
        Calendar calendar = Calendar.getInstance();
        // Field 1 is Calendar.YEAR.
        return calendar.get(1);
    }
}
