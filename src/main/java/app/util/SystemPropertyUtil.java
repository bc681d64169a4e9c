/*
 * Reads platform properties through reflection on classes that are not in the public SDK.
 * isHarmonyOs asks a brand method for the OS name, and getEmuiVersion reads one system property.
 * Any reflection failure gives false or the default value instead of an exception.
 */
package app.util;

import android.text.TextUtils;

import java.lang.reflect.Method;

public class SystemPropertyUtil {
    // Reads a hidden system property via reflection; falls back to defaultValue when unset or on failure.
    private static String getSystemProperty(String propName, String defaultValue) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method getter = clazz.getDeclaredMethod("get", String.class);
            // The method is static, so the receiver passed to invoke is ignored.
            String result = (String) getter.invoke(clazz, propName);
            if (TextUtils.isEmpty(result)) {
                return defaultValue;
            }
            return result;
        } catch (Throwable th) {
            th.printStackTrace();
            return defaultValue;
        }
    }

    public static boolean isHarmonyOs() {
        try {
            Class<?> buildExClass = Class.forName("");
            Object brand = buildExClass.getMethod("getOsBrand").invoke(buildExClass);
            // The match ignores case, so "harmony" also counts. A null brand throws inside the try
            // and gives false.
            return "Harmony".equalsIgnoreCase(brand.toString());
        } catch (Throwable th) {
            return false;
        }
    }

    public static String getEmuiVersion() {
        // Gives an empty string when the property is unset or can't be read.
        return getSystemProperty("hw_sc.build.platform.version", "");
    }
}
