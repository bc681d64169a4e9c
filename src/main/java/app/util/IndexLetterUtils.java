/*
 * Picks the index letter for a name: the first character of the pinyin that PinyinHelper gives for
 * the name's first character. That character is returned only if it is an ASCII letter; otherwise
 * the result is "#".
 */
package app.util;

import android.text.TextUtils;

import app.pinyin.PinyinHelper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IndexLetterUtils {
    public static String getIndexLetter(String name) {
        // "#" is the fallback for an empty name, an empty pinyin result, or a first pinyin
        // character that is not a letter.
        String index = "#";
        if (!TextUtils.isEmpty(name)) {
            char target = name.charAt(0);
            String letter = PinyinHelper.toPinyin(target);
            if (!TextUtils.isEmpty(letter)) {
                char indexLetter = letter.charAt(0);
                String indexStr = String.valueOf(indexLetter);
                // Letter case is not normalized, so a lowercase first letter is returned in
                // lowercase.
                Pattern indexCheck = Pattern.compile("[a-zA-Z]");
                Matcher mat = indexCheck.matcher(indexStr);
                if (mat.matches()) {
                    index = indexStr;
                }
            }
        }
        return index;
    }
}
