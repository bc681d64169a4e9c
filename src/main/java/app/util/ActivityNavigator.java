/*
 * Starts app screens through explicit intents, optionally adding extras and flags. Most launch
 * helpers go through startActivityWithFlags. startActivityForResultCode is the exception: it needs
 * an Activity so the result comes back to that activity. openIdentityAuth and startAuthenticated
 * read stored user fields through PrefsUtil to choose which screen opens, so the outcome depends
 * on what those preferences hold at call time.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.garsator.expertsign.view.activity.ForeignIdentityAuthenticationActivity;
import com.garsator.expertsign.view.activity.IdentityAuthenticationActivity;
import com.garsator.expertsign.view.activity.StatusAuthenticationActivity;

public class ActivityNavigator {
    public void startActivityWithFlags(Context context, Class clazz, Bundle bundle, int flags) {
        Intent intent = new Intent(context, clazz);
        // A flags value of zero leaves the intent's default flags alone; launchActivity passes 0
        // for exactly that reason.
        if (flags != 0)
            intent.setFlags(flags);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    public void startActivityForResultCode(Activity context, Class clazz, Bundle bundle, int requestCode) {
        // The intent is built from the application context but started from the activity, so
        // onActivityResult still reaches that activity with the same requestCode.
        Intent intent = new Intent(context.getApplicationContext(), clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivityForResult(intent, requestCode);
    }

    public void openIdentityAuth(Context context) {
        // Only an identity type of exactly "01" selects the foreign screen, which also receives
        // bundle_type 1; a missing value falls to the other branch.
        if ("01".equals(PrefsUtil.getString(context, "sp_user_identityType"))) {
            Bundle bundle = new Bundle();
            bundle.putInt("bundle_type", 1);
            launchActivityNewTask(context, ForeignIdentityAuthenticationActivity.class, bundle);
        } else {
            launchActivityNewTask(context, IdentityAuthenticationActivity.class, null);
        }
    }

    /**
     * 经过认证后跳转
     *
     * @param clazz 类名
     */
    protected void startAuthenticated(Context context, Class clazz, Bundle bundle) {
        //判断是否实名认证
        if (TextUtils.isEmpty(PrefsUtil.getString(context, "sp_user_real_name"))
                || TextUtils.isEmpty(PrefsUtil.getString(context, "sp_user_idnumber"))) {
            // If either the real name or the ID number is empty or missing, the status screen
            // opens instead, and clazz and its bundle are not used.
            launchActivityNewTask(context, StatusAuthenticationActivity.class, null);
        } else {
            //判断是否身份认证
            if (!"01".equals(PrefsUtil.getString(context, "sp_user_uploadIdCard"))) {
                // Real-name data exists but the upload flag is not "01", so identity
                // authentication opens in place of clazz and the bundle is dropped.
                openIdentityAuth(context);
            } else {
                launchActivityNewTask(context, clazz, bundle);
            }
        }
    }

    public void launchActivity(Context context, Class clazz) {
        startActivityWithFlags(context, clazz, null, 0);
    }

    public void launchActivityNewTask(Context context, Class clazz, Bundle bundle) {
        // FLAG_ACTIVITY_NEW_TASK allows this launch from a non-activity context, such as the
        // application context.
        startActivityWithFlags(context, clazz, bundle, Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
