/*
 * Maps a numeric string code to a screen. Some codes start an activity through the inherited
 * startAuthenticated or launchActivityNewTask, one opens a web page under the configured base URL,
 * and unknown codes do nothing. getInstance creates a single instance lazily.
 */
package app.util;

import android.content.Context;
import android.os.Bundle;

import com.garsator.expertsign.app.bean.JumpBean;
import com.garsator.expertsign.view.activity.BiddingAuthorizationActivity;
import com.garsator.expertsign.view.activity.OrderCenterActivity;
import com.garsator.expertsign.view.activity.PersonalCerPayActivity;
import com.garsator.expertsign.view.activity.PolicyStatuteActivity;
import com.garsator.expertsign.view.activity.key.KeyActivity;

import config.AppConfig;

public class JumpRouter extends ActivityNavigator {
    private static JumpRouter instance;

    /**
     * Double-checked locking: only the first call, or first calls that race each other, enter the
     * synchronized block.
     */
    public static JumpRouter getInstance() {
        if (instance == null) {
            synchronized (JumpRouter.class) {
                if (instance == null) {
                    instance = new JumpRouter();
                }
            }
        }
        return instance;
    }

    public void jump(Context ctx, String code, JumpBean bean) {
        // Every activity started here gets this empty bundle; no extras are added.
        Bundle bundle = new Bundle();
        switch (code) {
            // Codes 101 and 102 go through startAuthenticated; 105, 202 and 203 go through
            // launchActivityNewTask.
            case "101":
                startAuthenticated(ctx, PersonalCerPayActivity.class, bundle);
                break;
            case "102":
                startAuthenticated(ctx, BiddingAuthorizationActivity.class, bundle);
                break;
            case "103":
                // Opens personCertificate.html under AppConfig.pageBaseUrl with a fixed page
                // title.
                WebNavigator.getInstance().openWebPage(ctx, AppConfig.pageBaseUrl + "personCertificate.html", "个人证书引导");
                break;
            case "105":
                launchActivityNewTask(ctx, PolicyStatuteActivity.class, bundle);
                break;
            case "202":
                launchActivityNewTask(ctx, OrderCenterActivity.class, bundle);
                break;
            case "203":
                launchActivityNewTask(ctx, KeyActivity.class, bundle);
                break;
            // Unknown codes are ignored without any logging.
            default:
                break;
        }
    }
}
