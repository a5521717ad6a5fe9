/*
 * Covers the two ways out of an end user's details screen: the embedded web dashboard and the end
 * user's own app on the phone. Both tests start with Stand.openHome and Stand.openDetails, then
 * tap one button. The first checks the URL loaded into the WebView and the orientation the
 * activity requests. The second checks the intent handed to the other package and the session
 * token it carries.
 */
package jobs.endusers;

import static com.fenlerel.fenlerel.TestFenleRelApp.BACKEND;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.fenlerel.fenlerel.R;
import com.fenlerel.fenlerel.ui.main.MainActivity;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** From an end user's details the installer opens the web dashboard, then the end-user app. */
@RunWith(RobolectricTestRunner.class)
public class EndUserDashboardTest {

    @Test
    public void installerOpensWebDashboard() throws Exception {
        MainActivity main = Stand.openHome();
        View root = Stand.openDetails(main, "keller");
        root.findViewById(R.id.widget_end_user_details_info_dashboard_btn).performClick();
        // Runs the work the click queued on the main thread, so the dashboard fragment and its
        // WebView exist before they are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = root.findViewById(R.id.fragment_end_user_dashboard_webview);
        // The web dashboard of this end user opens in landscape, signed in with the installer's session.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(BACKEND.baseUrl() + "dashboard-app-v2/eu-anna/ey"));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, main.getRequestedOrientation());
        // Closing the dashboard must put the orientation back to portrait and leave the details
        // screen as it was, which the name check below confirms.
        root.findViewById(R.id.fragment_end_user_dashboard_close_iv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, main.getRequestedOrientation());
        assertEquals("Anna Keller", Stand.text(root, R.id.toolbar_end_user_detail_name_tv));
    }

    @Test
    public void installerOpensEndUserApp() throws Exception {
        MainActivity main = Stand.openHome();
        View root = Stand.openDetails(main, "keller");
        // The end user's OEM app (Alpha Home) is installed on this phone.
        ComponentName alphaHome = new ComponentName("com.example.alphahome", "com.example.alphahome.Main");
        // Robolectric's package manager knows no other apps, so an activity with a MAIN and
        // LAUNCHER filter is registered under that package; without it the app has no end-user app
        // to send to.
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(alphaHome);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(alphaHome, launcher);
        root.findViewById(R.id.widget_end_user_details_info_enduserapp_btn).performClick();
        // Reuses the sign-in test's helper, which waits for the activity start the click queues
        // and returns its intent.
        Intent next = app.login.SignInTest.waitForNextActivity(main);
        // The app receives the end user's own session token from the stand-in.
        assertEquals(Intent.ACTION_SEND, next.getAction());
        assertEquals("com.example.alphahome", next.getPackage());
        // The EXTRA_TEXT is a JWT: it is split at the dots, and the middle part, the JSON payload,
        // is base64url-decoded. Finding the quoted end-user id in it shows the token belongs to
        // that end user and not to the installer.
        String payload = next.getStringExtra(Intent.EXTRA_TEXT).split("\\.")[1];
        assertTrue(new String(Base64.getUrlDecoder().decode(payload), StandardCharsets.UTF_8).contains("\"eu-anna\""));
    }
}
