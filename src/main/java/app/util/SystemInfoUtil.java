/*
 * Device facts: a "manufacturer-model" string, whether any app handles the alipays URI scheme, and
 * a random UUID without dashes.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import java.util.UUID;

public class SystemInfoUtil {
    public static String getDeviceModel() {
        String model = Build.MODEL;
        String manufacturer = Build.MANUFACTURER;
        return manufacturer + "-" + model;
    }

    public static boolean isAlipayInstalled(Context ctx) {
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        // True only if some installed activity resolves the URI; no app is launched.
        return intent.resolveActivity(ctx.getPackageManager()) != null;
    }

    public static String generateUuid() {
        // Removing the dashes leaves 32 hexadecimal characters.
        return UUID.randomUUID().toString().replace("-", "");
    }
}
