/*
 * Checks the two support contacts on the login screen, which is reached through the splash
 * screen's launch intent. The mail link must start a SENDTO intent at once. The phone link first
 * requests the call permission; the test grants it in the shadow application and delivers the
 * permission result by hand, after which a call intent is expected.
 */
package jobs.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.fenlerel.fenlerel.R;
import com.fenlerel.fenlerel.ui.login.LoginActivity;
import com.fenlerel.fenlerel.ui.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** On the login screen, the support e-mail opens a mail to support; the phone calls once the permission is given. */
@RunWith(RobolectricTestRunner.class)
public class SupportContactTest {

    @Test
    public void supportMailAndCallFromTheLoginScreen() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity screen = shadowOf(login);

        login.findViewById(R.id.activity_login_support_email_tv).performClick();
        // getNextStartedActivity removes the intent it returns, so each later check sees only what
        // the following click started.
        Intent mail = screen.getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("support@vendor.example", mail.getData().getSchemeSpecificPart());

        // Without the phone permission the app asks for it first and places no call.
        login.findViewById(R.id.activity_login_support_phone_tv).performClick();
        ShadowActivity.PermissionsRequest asked = screen.getLastRequestedPermission();
        assertEquals(108, asked.requestCode);
        // The permission request is recorded as a started activity as well. Consuming it here
        // leaves the call intent next in the queue.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, screen.getNextStartedActivity().getAction());
        shadowOf(login.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // The permission result is delivered by calling the callback directly, with the request
        // code and permissions taken from the recorded request, after the permission has been
        // granted on the application.
        login.onRequestPermissionsResult(108, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        Intent call = screen.getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("+41 00 000 00 00", call.getData().getSchemeSpecificPart());
    }
}
