/*
 * Launches SplashActivity under Robolectric to check the first-run consent dialog. Agreeing stores
 * sp_user_protocol and moves on to Login, and disagreeing finishes without storing it. A user with
 * an access token is routed to Home instead, and a screen created with saved state sends the user
 * back to SplashActivity. Preferences survive between launches within a test, so a second launch
 * shows whether the stored choice is honoured. ShadowDialog.reset is called first so that the
 * latest-dialog lookup reflects only the new launch.
 */
package com.garsator.expertsign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.garsator.expertsign.app.application.App;
import com.garsator.expertsign.app.bean.UserInfoBean;
import com.garsator.expertsign.view.activity.HomeActivity;
import com.garsator.expertsign.view.activity.LoginActivity;
import com.garsator.expertsign.view.activity.SignatureActivity;
import com.garsator.expertsign.view.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.util.PrefsUtil;
import theme.ThemeManager;

import static org.robolectric.Shadows.shadowOf;

/** J1: first-run consent on SplashActivity. */
@RunWith(RobolectricTestRunner.class)
public class ConsentTest {

    private SplashActivity launch() {
        // setup runs the activity through create, start and resume, by which point the consent
        // dialog is showing.
        ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).setup();
        return c.get();
    }

    @Test
    public void agreeStoresFlagAndOpensLogin_laterLaunchSkipsDialog() {
        SplashActivity splash = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("consent dialog shown on first launch", dialog);
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.ok).performClick();

        // The flag is read through PrefsUtil, the same store the next launch checks.
        assertTrue(PrefsUtil.getBoolean(splash, "sp_user_protocol"));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertFalse(dialog.isShowing());

        ShadowDialog.reset();
        SplashActivity again = launch();
        assertNull("no dialog once agreed", ShadowDialog.getLatestDialog());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void disagreeFinishesAndNextLaunchAsksAgain() {
        SplashActivity splash = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Both halves of a back key press are sent, and the dialog must stay up.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue("back does not close the consent dialog", dialog.isShowing());
        dialog.findViewById(R.id.disagree).performClick();
        assertTrue(splash.isFinishing());
        // Disagreeing starts no other screen.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(PrefsUtil.getBoolean(splash, "sp_user_protocol"));

        ShadowDialog.reset();
        launch();
        assertNotNull("dialog shown again", ShadowDialog.getLatestDialog());
    }

    @Test
    public void loggedInUserGoesHome_loginScreenBindsItsViews() {
        launch();
        // Consent is agreed first so that the later launch goes straight to routing.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        // A user with an access token counts as logged in, so the next launch starts HomeActivity.
        UserInfoBean user = new UserInfoBean();
        user.accessToken = "token-1";
        App.getInstance().setUserInfo(user);
        assertEquals(HomeActivity.class.getName(),
                shadowOf(launch()).getNextStartedActivity().getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(login.findViewById(R.id.login) instanceof android.widget.Button);
        // A click listener on the login button shows that the ButterKnife bindings ran.
        assertNotNull("ButterKnife bound the login click", shadowOf((android.view.View) login.findViewById(R.id.login)).getOnClickListener());
    }

    /** A screen the system recreates after the app's process died goes back to the launch screen, once. */
    @Test
    public void recreatedScreenStartsTheLaunchScreenOnce() {
        ThemeManager.getInstance().setTheme(-1);
        // Passing a saved-state Bundle to create makes the activity look recreated.
        SignatureActivity screen = Robolectric.buildActivity(SignatureActivity.class).create(new Bundle()).get();
        assertTrue(screen.isFinishing());
        assertEquals(SplashActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // getNextStartedActivity consumes each intent it returns, so null here shows that only one
        // screen was started.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
