/*
 * Drives the real splash and login screens in Robolectric, the way an installer signs in. The
 * splash's started intent builds the login screen, the two fields are typed, and the button is
 * clicked. Steps.await then idles the main looper until the progress view hides, and whatever
 * activity the login screen started is returned, or null if it stayed. The tests expect
 * MainActivity for the seeded installer and null for a wrong password or an end-user account.
 * Other test classes reuse signIn and waitForNextActivity to reach a signed-in state or to follow
 * a screen change.
 */
package app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.fenlerel.fenlerel.R;
import com.fenlerel.fenlerel.ui.login.LoginActivity;
import com.fenlerel.fenlerel.ui.main.MainActivity;
import com.fenlerel.fenlerel.ui.splash.SplashActivity;

import jobs.Steps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The installer signs in on the login screen against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /** Lets the background network call finish and its result reach the main thread: the screen it opens. */
    public static Intent waitForNextActivity(android.app.Activity activity) throws InterruptedException {
        // Steps.await counts null as "not yet", so this polls until an intent appears.
        // getNextStartedActivity removes the intent it returns, so each call hands over the next
        // started screen only once.
        return Steps.await(activity.getClass().getSimpleName() + " opened no screen", () -> shadowOf(activity).getNextStartedActivity());
    }

    public static Intent signIn(String email, String password) throws InterruptedException {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // The splash decides during setup, so its intent is already queued and needs no wait.
        Intent toLogin = shadowOf(splash.get()).getNextStartedActivity();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        // Runs the posted work of setup so that the login fragment's fields exist before they are
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) login.findViewById(R.id.fragment_login_email_et)).setText(email);
        ((EditText) login.findViewById(R.id.fragment_login_password_et)).setText(password);
        // The click starts the background request; the wait below is what lets its answer reach
        // the screen.
        login.findViewById(R.id.fragment_login_login_btn).performClick();
        // Every answer (home, or a refusal in a snackbar) hides the progress that the click shows.
        Steps.await("sign-in got no answer", () -> login.findViewById(R.id.activity_base_progress).getVisibility() != View.VISIBLE);
        // Read only after the progress hid, so a missing intent means the sign-in was refused
        // rather than still running.
        return shadowOf(login).getNextStartedActivity();
    }

    @Test
    public void installerSignsInAndReachesTheMainScreen() throws InterruptedException {
        Intent next = signIn("installer@sunworks.example", "solar123");
        // The latest toast goes into the message so that a failure shows what the app reported.
        assertNotNull("no screen opened after sign-in; toast: " + ShadowToast.getTextOfLatestToast(), next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void wrongPasswordAndEndUserAccountsStayOnSignIn() throws InterruptedException {
        // The seeded installer with a wrong password gets no screen.
        assertNull(signIn("installer@sunworks.example", "wrong"));
        // Only installer roles may use the app; an end user's own account is turned away.
        assertNull(signIn("homeowner@example.com", "home1234"));
    }
}
