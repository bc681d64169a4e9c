/*
 * Screen measurements from the default display and resources: content height below the status bar,
 * screen width, status bar height and a px-to-sp conversion. getContentHeight and getScreenWidth
 * both read display sizes into one static Point and overwrite it on each call.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

public class ScreenUtil {
    /**
     * Reused instead of allocating a new Point; its contents hold only until the next call.
     */
    private static Point sizeCache = new Point();

    public static int getContentHeight(Activity act) {
        Display display = act.getWindowManager().getDefaultDisplay();
        if (display != null) {
            display.getSize(sizeCache);
            // Display height minus status bar height; the method returns 0 when there is no
            // display.
            return sizeCache.y - getStatusBarHeight(act);
        }
        return 0;
    }

    public static int getScreenWidth(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        if (display != null) {
            display.getSize(sizeCache);
            return sizeCache.x;
        }
        return 0;
    }

    public static int getStatusBarHeight(Activity act) {
        Resources res = act.getResources();
        // Looks up the platform's status_bar_height dimen by name. An identifier of 0 would make
        // getDimensionPixelSize throw.
        int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
        return res.getDimensionPixelSize(resourceId);
    }

    /** Pixels to scale-independent pixels, rounded to the nearest whole sp. */
    public static int px2sp(Context context, float px) {
        // Adding 0.5 before the cast rounds the value: 31 px at a scaledDensity of 2.0 gives 15.5
        // + 0.5 = 16.
        return (int) (px / context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
