package app.util;

public class ClickThrottle {
    private static long lastClickTime;

    // True when called again within one second of the last accepted click.
    public static boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        boolean isFast = currentTime - lastClickTime < 1000;
        if (isFast) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }
}
