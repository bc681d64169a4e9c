package helper;

import android.content.Context;
import android.provider.Settings;

/** The device's id as the server knows it (ANDROID_ID). */
public class DeviceIdUtil {
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
