/*
 * Opens the in-app web page screen in a new task, passing the url and title as the web_url and
 * web_title extras. It is shared through a lazily created singleton.
 */
package app.util;

import android.content.Context;
import android.os.Bundle;

import com.garsator.expertsign.view.activity.PublicWebActivity;

/**
 * Web导航
 */
public class WebNavigator extends ActivityNavigator {
    private static WebNavigator instance;

    public static WebNavigator getInstance() {
        if (instance == null) {
            // Double-checked creation: the lock is taken only while instance is still null, and
            // the second check inside prevents creating two instances.
            synchronized (WebNavigator.class) {
                if (instance == null) {
                    instance = new WebNavigator();
                }
            }
        }
        return instance;
    }

    public void openWebPage(Context context, String url, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("web_url", url);
        bundle.putString("web_title", title);
        launchActivityNewTask(context, PublicWebActivity.class, bundle);
    }
}
