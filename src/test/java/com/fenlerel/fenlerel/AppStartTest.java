/*
 * Checks which screen the launcher activity opens on start. Each test builds SplashActivity and
 * reads the one intent it starts during setup. The second test first runs SignInTest.signIn so
 * that a session is stored, then starts the splash again within the same test.
 */
package com.fenlerel.fenlerel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.login.SignInTest;

import com.fenlerel.fenlerel.ui.login.LoginActivity;
import com.fenlerel.fenlerel.ui.main.MainActivity;
import com.fenlerel.fenlerel.ui.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The app starts (FenleRelApp, then SplashActivity): with no stored sign-in it opens the login
 * screen, and with a session stored by signing in it opens the installer home.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void splashOpensSignInWhenNoTokenIsStored() {
        // The controller is closed when the block ends; the splash starts its next screen within
        // setup, so no looper idling is needed.
        try (ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup()) {
            Intent next = shadowOf(splash.get()).getNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void splashOpensTheInstallerHomeOnceSignedIn() throws InterruptedException {
        // The returned intent is ignored; the call matters only for the session it leaves stored
        // for the splash built next.
        SignInTest.signIn("installer@sunworks.example", "solar123");
        try (ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup()) {
            Intent next = shadowOf(splash.get()).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        }
    }
}
