/*
 * Covers phone login and registration, the area-code picker and the hidden server-address screen,
 * driving LoginActivity through AppDriver. Each test starts its own driver; launch opens the app,
 * and tapping ok clears the first dialog before login. The checks read the backend's sessions and
 * SMS log, the saved token, toasts and dialogs. The address test changes AppConfig.httpUrl through
 * the app and restores it in finally, so later tests use the original address.
 */
package com.garsator.expertsign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.garsator.expertsign.view.activity.AppConfigurationActivity;
import com.garsator.expertsign.view.activity.CountryListActivity;
import com.garsator.expertsign.view.activity.HomeActivity;
import com.garsator.expertsign.view.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util.PrefsUtil;
import config.AppConfig;

/** J2 log in or register by phone and SMS code, with the area-code picker; J10 the hidden server address. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void registersWithCaptchaAndSmsCode_nextLaunchGoesHome() {
        AppDriver app = new AppDriver().login("13800000001");
        app.top(HomeActivity.class);
        // The saved token must map to a session for the phone that logged in, and Home must be the
        // only screen left.
        String token = PrefsUtil.getString(app.top(), "sp_user_token");
        assertEquals("13800000001", app.backend.sessions.get(token).telephoneNum);
        assertEquals(1, app.screens().size());

        // With the token kept, a fresh launch skips login and opens Home.
        new AppDriver().launch().top(HomeActivity.class);
    }

    @Test
    public void codeButtonCountsDown_andAreaCodeComesFromCountryList() {
        AppDriver app = new AppDriver().launch().tap("ok").tap("ll_country_code");
        app.top(CountryListActivity.class);
        app.tap("中国香港").top(LoginActivity.class);
        // Picking 中国香港 sets the prefix to +852, and the SMS is then logged to +852 plus the
        // number.
        assertEquals("+852", ((TextView) app.find("tvCode")).getText().toString());

        app.type("accountEditor", "61234567").tap("getcheckcode").slide("seekBar", "@captcha");
        String[] sms = app.backend.smsLog.get(app.backend.smsLog.size() - 1);
        assertEquals("+852 61234567", sms[0]);
        TextView button = (TextView) app.find("getcheckcode");
        // After sending, the button is disabled and shows a countdown.
        assertFalse(button.isEnabled());
        assertTrue(button.getText().toString().startsWith("获取验证码("));
    }

    @Test
    public void checksBeforeAndAfterTheServer() {
        AppDriver app = new AppDriver().launch().tap("ok");
        app.tap("getcheckcode");
        assertEquals("请输入手机号", app.newToast());
        app.type("accountEditor", "13800000002").tap("login");
        assertEquals("请输入验证码", app.newToast());
        app.type("pswEditor", "123456").tap("login");
        assertEquals("请阅读并同意《用户协议》和《隐私政策》", app.newToast());

        // Sliding to 0 misses the puzzle: a new puzzle shows, and no SMS goes to this number.
        app.tap("getcheckcode").slide("seekBar", 0f);
        assertTrue("a missed puzzle gets a new one", app.dialog().isShowing());
        assertTrue(app.backend.smsLog.isEmpty() || !app.backend.smsLog.get(app.backend.smsLog.size() - 1)[0].endsWith("13800000002"));
        app.slide("seekBar", "@captcha");
        // Types a code that differs from the one just sent, ticks the agreement and logs in; the
        // server's refusal shows as a dialog and login stays open.
        app.type("pswEditor", app.backend.lastSmsCode().equals("000000") ? "111111" : "000000").tap("personReg").tap("login");
        assertNotNull("the server's refusal shows", app.dialog());
        app.top(LoginActivity.class);

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, login is refused before any request.
        shadowOf(cm).setActiveNetworkInfo(null);
        app.back().tap("login");
        assertEquals("网络不可用，请检查网络连接", app.newToast());
    }

    @Test
    public void hiddenScreenSetsTheAddressRequestsGoTo() {
        AppDriver app = new AppDriver().launch().tap("ok");
        // Five taps then a long press on the logo open the hidden configuration screen.
        for (int i = 0; i < 5; i++) app.tap("img_login_logo");
        app.longPress("img_login_logo").top(AppConfigurationActivity.class);
        String saved = AppConfig.httpUrl;
        try {
            // Pointing requests at a path under the saved address makes the code request fail with
            // a network error; putting the saved address back brings the puzzle back.
            app.type("etHttpUrl", saved + "elsewhere/").tap("保存").top(LoginActivity.class);
            app.type("accountEditor", "13800000003").tap("getcheckcode");
            assertEquals("网络错误!", app.newToast());

            for (int i = 0; i < 5; i++) app.tap("img_login_logo");
            app.longPress("img_login_logo").type("etHttpUrl", saved).tap("保存");
            app.tap("getcheckcode");
            assertTrue("the puzzle comes from the server again", app.dialog().isShowing());
        } finally {
            AppConfig.httpUrl = saved;
        }
    }
}
