// Stand-in for SwipeBackLayout's Utils: makes the window see-through so the screen below shows during a swipe.
package me.imid.swipebacklayout.lib;

import android.app.Activity;

public class Utils {
    private Utils() {
    }

    public static void convertActivityToTranslucent(Activity activity) {
        activity.setTranslucent(true);
    }
}
