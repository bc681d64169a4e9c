/*
 * Returns the MD5 digest of a string as 32 lowercase hex characters, or "" for empty input or when
 * the algorithm is unavailable.
 */
package app.util;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {

    public static String md5(String str) {
        if (TextUtils.isEmpty(str))
            return "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so for non-ASCII text the digest depends
            // on that charset.
            byte[] byteArray = md.digest(str.getBytes());
            StringBuilder md5StrBuff = new StringBuilder();

            for (byte b : byteArray) {
                // Masking with 0xFF gives a value from 0 to 255, and single digits are padded. For
                // example, byte 0x0A becomes "a" and then "0a", so each of the 16 bytes adds
                // exactly two characters.
                String shaHex = Integer.toHexString(b & 0xFF);
                if (shaHex.length() == 1)
                    md5StrBuff.append("0");
                md5StrBuff.append(shaHex);
            }

            return md5StrBuff.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }
}
