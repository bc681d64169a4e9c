package helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status-bar setup of the screens: the content is laid out under a transparent status bar and
 * the title bar pads itself by the status bar's height.
 */
public class ActivityHelper {

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** The height the title bar adds on top of its own: the status bar it is drawn under. */
    public static int getTitleBarHeight(Activity activity) {
        return getStatusBarHeight(activity);
    }

    /**
     * @param dark        dark status bar (light icons); otherwise dark icons on a light bar
     * @param layoutBehind the content is laid out under the status bar
     * @param transparent the status bar has no colour of its own
     */
    public static void setStatusBar(Window window, boolean dark, boolean layoutBehind, boolean transparent) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int flags = View.SYSTEM_UI_FLAG_VISIBLE;
        if (layoutBehind) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }
        if (!dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
        if (transparent) {
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    public static void setStatusBar(Activity activity, boolean dark, boolean layoutBehind, boolean transparent) {
        setStatusBar(activity.getWindow(), dark, layoutBehind, transparent);
    }

    public static void setupWindow(Activity activity, boolean dark, boolean layoutBehind, boolean transparent) {
        setStatusBar(activity, dark, layoutBehind, transparent);
    }

    public static void setStatusBarStyle(Activity activity, boolean dark, boolean layoutBehind, boolean transparent) {
        setStatusBar(activity, dark, layoutBehind, transparent);
    }

    /** The usual screen: content under a transparent status bar with dark icons. */
    public static void setStatusBarTranslucent(Activity activity) {
        setStatusBar(activity, false, true, true);
    }

    public static void initActivity(Activity activity) {
        setStatusBarTranslucent(activity);
    }

    public static void init(Activity activity) {
        setStatusBarTranslucent(activity);
    }

    public static void initStatusBar(Activity activity) {
        setStatusBarTranslucent(activity);
    }
}
