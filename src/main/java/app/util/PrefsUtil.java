/*
 * Reads and writes string and boolean values in one private SharedPreferences file. Writes use
 * commit, which saves synchronously, blocks the calling thread and returns whether the save
 * succeeded. The short getters default to false and null.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsUtil {
    /**
     * The single file name used by every method, so all keys share one namespace.
     */
    private static String prefsName = "preferences";

    public static boolean getBoolean(Context ctx, String key, boolean defaultValue) {
        return ctx.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }

    public static String getString(Context ctx, String key, String defaultValue) {
        return ctx.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    public static boolean putBoolean(Context ctx, String key, boolean value) {
        SharedPreferences sp = ctx.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        // commit, unlike apply, waits for the disk write and reports success.
        return editor.commit();
    }

    public static boolean putString(Context ctx, String key, String value) {
        SharedPreferences sp = ctx.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        return editor.commit();
    }

    public static boolean getBoolean(Context ctx, String key) {
        return getBoolean(ctx, key, false);
    }

    public static String getString(Context ctx, String key) {
        // Defaults to null, so callers such as getUserKey must handle a missing value.
        return getString(ctx, key, null);
    }
}
