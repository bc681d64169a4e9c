/*
 * Covers the settings area opened from the 我的 tab: the version shown in settings and about, the
 * agreement pages, the update check from settings and the prompt Home shows once a newer release
 * is published, changing the phone number through two SMS checks, and cancelling the account so a
 * later login is refused. Each test logs in its own number and checks screens, toasts and the
 * backend's users and sessions.
 */
package com.garsator.expertsign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.garsator.expertsign.view.activity.AboutWeActivity;
import com.garsator.expertsign.view.activity.ChangePhoneActivity;
import com.garsator.expertsign.view.activity.HomeActivity;
import com.garsator.expertsign.view.activity.ImportantHintActivity;
import com.garsator.expertsign.view.activity.LoginActivity;
import com.garsator.expertsign.view.activity.PhoneVerificationActivity;
import com.garsator.expertsign.view.activity.PublicWebActivity;
import com.garsator.expertsign.view.activity.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.util.PrefsUtil;
import backend.User;
import config.AppConfig;

/** J56 settings, J57 about, J58 the update check, J6 phone change, J7 account cancellation. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private static String text(AppDriver app, int id) {
        // Reads the text of the view with that id on the activity now on top.
        return ((TextView) app.top().findViewById(id)).getText().toString();
    }

    private static AppDriver settings(String phone) {
        // Logs in, opens the 我的 tab and taps its setting entry.
        return new AppDriver().login(phone).tap("我的").tap("setting");
    }

    @Test
    public void settingsAndAbout_versionAndAgreementPages() {
        AppDriver app = settings("13100000201");
        assertEquals("2.8.0", text(app, R.id.version_name));
        app.tap("tv_aboutUs");
        app.top(AboutWeActivity.class);
        assertEquals("Version:2.8.0", text(app, R.id.tvVersion));
        // Each row holds the view to tap, the page under AppConfig.pageBaseUrl it must load, and
        // the title expected on the web screen; back returns to About before the next row.
        String[][] pages = {{"tvAgreement", "userLicenseExpert.html", "用户协议"}, {"tvPrivacy", "policyExpert.html", "隐私政策"}};
        for (String[] p : pages) {
            app.tap(p[0]);
            WebView web = app.top(PublicWebActivity.class).findViewById(R.id.webview);
            assertEquals(AppConfig.pageBaseUrl + p[1], shadowOf(web).getLastLoadedUrl());
            assertNotNull(app.find(p[2]));
            app.back();
        }
    }

    @Test
    public void updateCheck_latestFromSettingsThenHomePromptsNewReleaseAndDownloads() {
        AppDriver app = settings("13100000202");
        app.tap("checkUpdate");
        assertEquals("当前已是最新版本!", app.newToast());
        try {
            // Publishing release 32 gives Home's check an update to offer; the finally block
            // publishes 31 with no package again whether or not the assertions pass.
            app.backend.notices.publishRelease("32", "修复已知问题", false, "apk".getBytes());
            // Home checks again each time it comes back
            app.back();
            app.top(HomeActivity.class);
            assertTrue(app.find("是否升级到32版本？").isShown());
            assertTrue(app.find("修复已知问题").isShown());
            app.tap("升级");
            // installing the package is the device's: the app asks the installer for the download
            Intent install = app.outside.get(app.outside.size() - 1).intent;
            assertEquals("application/vnd.android.package-archive", install.getType());
        } finally {
            app.backend.notices.publishRelease("31", "", false, null);
        }
    }

    @Test
    public void changePhone_verifyOldNumberThenMoveToNewOne() {
        AppDriver app = settings("13100000203");
        User u = app.backend.users.get("8613100000203");
        app.tap("tv_mobile").tap("tv_get_code");
        // A wrong code is refused with a toast, and the get-code button stays disabled during its
        // one-minute wait.
        app.type("et_code", "000000").tap("btn_next");
        assertEquals("验证码错误或已过期", app.newToast());
        assertFalse("the code can't be sent again for a minute", app.find("tv_get_code").isEnabled());
        app.type("et_code", "@sms").tap("btn_next");
        app.top(ChangePhoneActivity.class);
        // The new number gets its own code; after submit the same backend user holds the new
        // number under the "86" key, the old key is gone, and the app's stored sp_user_phone is
        // updated.
        app.type("et_phone", "13100000204").tap("tv_get_code").type("et_code", "@sms").tap("btn_submit");
        app.top(SettingActivity.class);
        assertEquals("手机号修改成功", app.newToast());
        assertEquals("13100000204", u.telephoneNum);
        assertEquals(u, app.backend.users.get("8613100000204"));
        assertNull(app.backend.users.get("8613100000203"));
        assertEquals("13100000204", PrefsUtil.getString(app.top(), "sp_user_phone"));
    }

    @Test
    public void cancelAccount_thenItsLoginIsRefused() {
        AppDriver app = settings("13100000205");
        User u = app.backend.users.get("8613100000205");
        app.tap("user_cancellation").tap("tv_next");
        // The cancellation hint is a page bundled in the app's assets.
        WebView hint = app.top(ImportantHintActivity.class).findViewById(R.id.wvImportant);
        assertEquals("file:///android_asset/zjq_important.html", shadowOf(hint).getLastLoadedUrl());
        app.tap("btn_change_phone");
        app.top(PhoneVerificationActivity.class);
        // After the SMS check the app returns to the login screen with the 30-day cancellation
        // notice, and the backend holds no session for the user.
        app.tap("tv_get_code").type("et_code", "@sms").tap("btn_next");
        app.top(LoginActivity.class);
        assertTrue(app.find("此帐号注销中，请在30天内不再登录此帐号，以保证成功注销。如果再次点击登录，将会撤销注销申请").isShown());
        assertFalse(app.backend.sessions.containsValue(u));

        app.tap("确定").type("accountEditor", "13100000205").tap("getcheckcode");
        // The captcha dialog may not appear, so the slider is dragged only when one is up.
        if (app.dialog() != null) app.slide("seekBar", "@captcha");
        app.type("pswEditor", "@sms").tap("login");
        // Logging in again stays on the login screen with the account-cancelled message and still
        // creates no session.
        app.top(LoginActivity.class);
        assertTrue(app.find("该账号已注销").isShown());
        assertFalse(app.backend.sessions.containsValue(u));
    }
}
