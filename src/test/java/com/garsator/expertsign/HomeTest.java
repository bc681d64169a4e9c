/*
 * Drives the Home and Me tabs through AppDriver against the in-process backend. It covers the feed
 * and header, avatar upload, logout, a token the backend no longer accepts, the customer service
 * dialog, the double back press to exit, and the identity gate in front of the certificate
 * password tile. Users are created on the backend before logging in, and their fields are changed
 * between taps to move them through the gate.
 */
package com.garsator.expertsign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.garsator.expertsign.view.activity.CertPasswordActivity;
import com.garsator.expertsign.view.activity.HomeActivity;
import com.garsator.expertsign.view.activity.IdentityAuthenticationActivity;
import com.garsator.expertsign.view.activity.LoginActivity;
import com.garsator.expertsign.view.activity.PolicyStatuteActivity;
import com.garsator.expertsign.view.activity.StatusAuthenticationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.util.PrefsUtil;
import com.garsator.expertsign.app.application.App;
import backend.User;

/** J51 the Home feed, J9 the Me header, J3 log out, J4 forced logout, J8 customer service, J59 back twice, the identity gate. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void feedAndMeHeaderShowTheUser_logoutEndsTheSession() {
        AppDriver app = new AppDriver();
        // The user exists on the backend before login so that the identity fields and an unread
        // message are in place when Home loads.
        User user = app.backend.account.user("86", "13800000010");
        user.realName = "张三";
        user.idNumber = "11010119900307001X";
        user.uploadIdCard = "01";
        app.backend.notices.addMessage(user.userId, "01", "证书到期提醒", "您的证书即将到期", "01");
        app.login("13800000010").top(HomeActivity.class);

        assertEquals("张三", app.text("name"));
        // The unread message makes the unread dot show.
        assertEquals(View.VISIBLE, app.find("is_unread").getVisibility());
        assertEquals(5, ((RecyclerView) app.find("recyclerView")).getAdapter().getItemCount());
        app.tap("policyMore").top(PolicyStatuteActivity.class);
        app.back();

        app.tap("我的");
        // The phone number is masked to its first three and last two digits.
        assertEquals("138******10", app.text("phone"));
        assertEquals("已认证", app.text("isRealNameText"));
        // Answering the picker with an image uploads it; the URL lands on the backend user and in
        // preferences, and the loading dialog closes.
        app.tap("header").answer(TestImages.face("avatar"));
        assertNull("the loading dialog closes", app.dialog());
        assertTrue(user.headPortraitUrl, user.headPortraitUrl.length() > 0);
        assertEquals(user.headPortraitUrl, PrefsUtil.getString(app.top(), "sp_user_headportraiturl"));
        // The token is read before logout so the test can check afterwards that its session is
        // gone.
        String token = PrefsUtil.getString(app.top(), "sp_user_token");
        app.tap("delete_account");
        assertTrue(app.texts(), app.texts().contains("确定要退出登录吗？"));
        app.tap("confirm");
        app.top(LoginActivity.class);
        // Logout leaves only the login screen.
        assertEquals(1, app.screens().size());
        assertFalse(app.backend.sessions.containsKey(token));
        assertFalse(((App) app.top().getApplication()).isLoggedIn());
    }

    @Test
    public void rejectedTokenAsksToLogInAgain() {
        AppDriver app = new AppDriver().login("13800000011");
        // Dropping the session on the backend makes the next request with the stored token fail.
        app.backend.sessions.remove(PrefsUtil.getString(app.top(), "sp_user_token"));
        app.tap("我的");
        assertEquals("登录已失效，请重新登录", app.text("title"));
        app.back();
        // Back leaves the forced-logout dialog showing.
        assertTrue("the dialog can't be dismissed", app.dialog() != null && app.dialog().isShowing());
        app.tap("actionSure").top(LoginActivity.class);
        assertEquals(1, app.screens().size());
        assertFalse(((App) app.top().getApplication()).isLoggedIn());
    }

    @Test
    public void serviceDialogDials_backTwiceExits() {
        AppDriver app = new AppDriver().login("13800000012").tap("我的").tap("service");
        assertTrue(app.text("tv_service_qq").startsWith("QQ客服群:"));
        String number = app.text("tv_service_tel");
        app.tap("tv_service_tel");
        // outside records intents that leave the app; the last one dials the number shown.
        Intent dial = app.outside.get(app.outside.size() - 1).intent;
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + number, dial.getDataString());

        app.back();
        // The first back press on Home only warns; the second closes the app.
        assertEquals("再按一次退出程序", app.newToast());
        app.top(HomeActivity.class);
        app.back();
        assertNull("the app has closed", app.top());
    }

    @Test
    public void tilesGoThroughTheIdentityGate() {
        AppDriver app = new AppDriver();
        User user = app.backend.account.user("86", "13800000013");
        app.login("13800000013");
        // A user with no identity yet sees the guide, which is gone after it has been opened once.
        assertEquals("the guide shows to a user without identity", View.VISIBLE, app.find("relativeLayout").getVisibility());
        app.tap("relativeLayout").top(StatusAuthenticationActivity.class);
        app.back();
        assertEquals(View.GONE, app.top().findViewById(R.id.relativeLayout).getVisibility());
        // With name and ID missing, the tile goes to status authentication.
        app.tap("ll_person_seal").top(StatusAuthenticationActivity.class);

        user.realName = "李四";
        user.idNumber = "110101199003074514";
        // With name and ID set but uploadIdCard not "01", identity authentication comes next.
        app.back().tap("我的").tap("首页").tap("ll_person_seal").top(IdentityAuthenticationActivity.class);

        user.uploadIdCard = "01";
        // With uploadIdCard "01" as well, the tile opens the certificate password screen.
        app.back().tap("我的").tap("首页").tap("ll_person_seal").top(CertPasswordActivity.class);
    }
}
