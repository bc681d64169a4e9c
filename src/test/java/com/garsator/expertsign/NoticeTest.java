/*
 * Drives the signed-in app through Robolectric across its notice features: the message list and
 * how opening an item marks it read, the policy tabs, search and detail, pushes routed by jump
 * code, and the web pages opened from Home and from the purchase screens. Each test logs in its
 * own phone number through AppDriver, acts by tapping views or texts by name, and checks both the
 * screen on top and the state held in app.backend. The helpers join a view tree's texts, count a
 * user's unread messages on the backend, and read the URL last loaded into the public web screen.
 */
package com.garsator.expertsign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.garsator.expertsign.view.activity.FloatContainerActivity;
import com.garsator.expertsign.view.activity.MessageActivity;
import com.garsator.expertsign.view.activity.PolicyActivity;
import com.garsator.expertsign.view.activity.PolicySearchResultActivity;
import com.garsator.expertsign.view.activity.PolicyStatuteActivity;
import com.garsator.expertsign.view.activity.PublicWebActivity;
import com.garsator.expertsign.view.activity.StatusAuthenticationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Map;

import backend.User;
import config.AppConfig;
import fragment.PolicyStatuteFragment;

/** J52 messages, J53 policies, J54 push, J55 web pages. */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {

    /**
     * Joins what AppDriver.texts gathers from v's tree, passing 0 and a fresh list as its starting
     * arguments, one text per line, so a single contains() can check for any visible string.
     */
    private static String texts(View v) {
        return String.join("\n", AppDriver.texts(v, 0, new ArrayList<>()));
    }

    /**
     * Counts the backend messages addressed to u whose readType is "00", the value these tests
     * treat as unread; a message the app marks read drops out of the count, which is how reading
     * is observed.
     */
    private static long unread(AppDriver app, User u) {
        return app.backend.notices.messages.stream()
                .filter(m -> u.userId.equals(m.get("userId")) && "00".equals(m.get("readType"))).count();
    }

    /**
     * Takes the web screen that must be on top and asks Robolectric's WebView shadow for the last
     * URL handed to it, so the check is on what was requested, not on rendered content.
     */
    private static String loadedUrl(AppDriver app) {
        return shadowOf((WebView) app.top(PublicWebActivity.class).findViewById(R.id.webview)).getLastLoadedUrl();
    }

    @Test
    public void messages_listMarkReadAndIdentityGate() {
        AppDriver app = new AppDriver().login("13100000101");
        User u = app.backend.users.get("8613100000101");
        // The badge shows right after login because the account already holds one unread message,
        // the real-name reminder opened later; adding the certificate expiry message therefore
        // makes the count 2.
        assertEquals(View.VISIBLE, app.top().findViewById(R.id.is_unread).getVisibility());
        app.backend.notices.addMessage(u.userId, "02", "证书到期提醒", "您的证书即将到期", "");
        assertEquals(2, unread(app, u));

        app.tap("news");
        String list = texts(app.top(MessageActivity.class).getWindow().getDecorView());
        assertTrue(list, list.contains("证书到期提醒") && list.contains("实名认证提醒"));
        // Opening a plain message marks it read and leaves the message screen on top, so the count
        // falls from 2 to 1.
        app.tap("证书到期提醒");
        app.top(MessageActivity.class);
        assertEquals(1, unread(app, u));
        // applyType 07 asks a user without a real name to give it first
        app.tap("实名认证提醒");
        // Opening the real-name reminder also marks it read, leaving 0, and sends this user, who
        // has no real name yet, to the identity screen instead.
        app.top(StatusAuthenticationActivity.class);
        assertEquals(0, unread(app, u));
        app.back().back();
        // Two backs return to Home, whose badge is now hidden because no unread message is left.
        assertEquals(View.GONE, app.top().findViewById(R.id.is_unread).getVisibility());
    }

    @Test
    public void policies_tabsByTypeSearchAndDetail() {
        AppDriver app = new AppDriver().login("13100000102");
        // Adds a type 01 policy whose date has no time part, to check that the list prints it
        // unchanged; the returned map is kept so the same entry can be taken off the backend
        // afterwards.
        Map<String, Object> dated = app.backend.notices.addPolicy("01", "中华人民共和国密码法", "2019-10-26", "密码法全文。");
        app.tap("policyText").tap("行政法规");
        PolicyStatuteFragment tab = null;
        // Several tab fragments can be attached at once, so the one for type 01 is picked by its
        // "type" argument rather than by position.
        for (Fragment f : app.top(PolicyStatuteActivity.class).getSupportFragmentManager().getFragments()) {
            if (f instanceof PolicyStatuteFragment && "01".equals(f.getArguments().getString("type"))) tab = (PolicyStatuteFragment) f;
        }
        String shown = texts(tab.getView());
        assertTrue(shown, shown.contains("电子签名法") && shown.contains("中华人民共和国数据安全法"));
        assertTrue("a date without a time shows as given: " + shown, shown.contains("2019-10-26"));
        app.backend.notices.policies.remove(dated);
        assertFalse(shown, shown.contains("电子招标投标办法"));

        // the search opens with no keyword: the empty state, no list asked for
        app.tap("search");
        String empty = texts(app.top(PolicySearchResultActivity.class).getWindow().getDecorView());
        assertTrue(empty, empty.contains("暂无数据") && !empty.contains("电子签名法"));
        // Typing the keyword and pressing enter runs the search; the result must hold both titles
        // containing it and not the data security law, whose title lacks it.
        app.type("search", "电子").enter("search");
        String found = texts(app.top().getWindow().getDecorView());
        assertTrue(found, found.contains("电子签名法") && found.contains("电子认证服务管理办法"));
        assertFalse(found, found.contains("数据安全法"));

        app.tap("电子签名法");
        PolicyActivity detail = app.top(PolicyActivity.class);
        assertEquals("电子签名法全文。", ((TextView) detail.findViewById(R.id.content)).getText().toString());
        // Download is expected to do nothing but show the "not supported" toast.
        app.tap("download");
        assertEquals("暂不支持该功能", app.newToast());
    }

    @Test
    public void push_messageNotificationPageAndJumpCodes() {
        AppDriver app = new AppDriver().login("13100000103");
        // A push with only its second argument set opens the floating container screen, showing
        // that text as its title.
        app.push(null, "系统维护通知", null);
        assertEquals("系统维护通知", ((TextView) app.top(FloatContainerActivity.class).findViewById(R.id.tv_title)).getText().toString());
        app.back();

        String page = AppConfig.pageBaseUrl + "notice.html";
        // Jump code 01 takes the second argument as a page URL and loads it in the public web
        // screen, with the third argument shown as the title.
        app.push("01", page, "平台公告");
        assertEquals(page, loadedUrl(app));
        assertTrue(texts(app.top().getWindow().getDecorView()).contains("平台公告"));
        app.back();

        // Jump code 02 takes a screen code in the second argument; 105 opens the policy statutes
        // screen.
        app.push("02", "105", "");
        app.top(PolicyStatuteActivity.class);
        app.back();
        // 101 (buy a certificate) is gated: this user has no real name yet
        app.push("02", "101", "");
        app.top(StatusAuthenticationActivity.class);
    }

    @Test
    public void webPages_guideFromHomeAndBundledClause() throws Exception {
        AppDriver app = new AppDriver().login("13100000104");
        // The guide tile on Home loads the personal certificate page under AppConfig.pageBaseUrl.
        app.tap("certGuide");
        assertEquals(AppConfig.pageBaseUrl + "personCertificate.html", loadedUrl(app));
        assertTrue(texts(app.top().getWindow().getDecorView()).contains("个人证书引导"));

        // the certificate service clause, as the purchase screens open it
        Intent clause = new Intent(RuntimeEnvironment.getApplication(), PublicWebActivity.class)
                .putExtra("web_url", "file:///android_asset/clause.html").putExtra("web_title", "服务协议");
        // The screen is built directly with the web_url and web_title extras the purchase screens
        // pass, so no purchase has to be walked through here.
        PublicWebActivity web = Robolectric.buildActivity(PublicWebActivity.class, clause).setup().get();
        assertEquals("file:///android_asset/clause.html", shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        // The shadow only records the URL, so the asset itself is opened; a positive first byte
        // shows clause.html is bundled and not empty.
        assertTrue(web.getAssets().open("clause.html").read() > 0);
    }
}
