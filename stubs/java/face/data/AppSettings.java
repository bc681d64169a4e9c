// Stand-in for the face SDK's settings singleton (face.data.AppSettings; SDK not served): the dark
// mode it reports is the device's current night mode.
package face.data;

import android.content.res.Configuration;
import android.content.res.Resources;

public class AppSettings {
    private static final AppSettings INSTANCE = new AppSettings();

    public static AppSettings getInstance() {
        return INSTANCE;
    }

    public boolean isDarkMode() {
        return (Resources.getSystem().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }
}
