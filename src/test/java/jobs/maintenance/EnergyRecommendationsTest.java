/*
 * Tests the energy-recommendation settings of two seeded end users. openSettings reaches the
 * details through Flow.openDetails and opens the settings screen. settingsOf reads the stored
 * moostNotificationSettings through Flow.call. One test switches everything on and checks the
 * stored flags. The other checks that a licence without the feature shows the lock text and the
 * upgrade dialog and leaves the switch off.
 */
package jobs.maintenance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CompoundButton;

import com.fenlerel.fenlerel.R;
import com.fenlerel.fenlerel.ui.main.MainActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Energy recommendations ("moost") of an end user, from the details screen. */
@RunWith(RobolectricTestRunner.class)
public class EnergyRecommendationsTest {

    private static final String INSTALLER = "installer@sunworks.example";

    private static MainActivity openSettings(String name) throws InterruptedException {
        MainActivity main = Flow.openDetails(INSTALLER, name);
        main.findViewById(R.id.widget_end_user_energy_recommendations_edit_iv).performClick();
        Flow.idleUntil(() -> main.findViewById(R.id.fragment_moost_notifications_send_switcher_sw) != null);
        return main;
    }

    /**
     * Used inside wait lambdas, which cannot throw checked exceptions, so failures are rethrown as
     * AssertionError.
     */
    private static JsonObject settingsOf(String id) {
        try {
            return Flow.call(INSTALLER, "GET", "users/solar-managers-users/" + id, null).getAsJsonObject("moostNotificationSettings");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void installerTurnsEnergyRecommendationsOn() throws Exception {
        MainActivity main = openSettings("Anna");
        CompoundButton all = main.findViewById(R.id.fragment_moost_notifications_send_switcher_sw);
        // One click on the main switch is expected to turn on every topic switch as well; the
        // failure-messages switch is checked as a sample.
        all.performClick();
        // Every topic follows the main switch.
        assertTrue(((CompoundButton) main.findViewById(R.id.fragment_moost_failure_messages_sw)).isChecked());
        main.findViewById(R.id.toolbar_positive_btn_tv).performClick();
        // The wait polls the backend on each pass and also requires the screen to have closed, so
        // the read below sees the finished save.
        Flow.idleUntil(() -> settingsOf("eu-anna").get("isMoostNotificationEnabled").getAsBoolean()
                && main.findViewById(R.id.fragment_moost_notifications_send_switcher_sw) == null);
        JsonObject stored = settingsOf("eu-anna");
        assertTrue(stored.toString(), stored.get("isMoostNotificationEnabled").getAsBoolean());
        assertTrue(stored.toString(), stored.get("periodicEnergyReports").getAsBoolean());
        assertTrue(stored.toString(), stored.get("anomalyDetection").getAsBoolean());
    }

    /** Gate G6: the Standard licence has no energy recommendations: lock text, premium dialog, switch reverted. */
    @Test
    public void standardLicenceShowsLockAndPremiumDialog() throws Exception {
        MainActivity main = openSettings("Bruno");
        assertEquals(View.VISIBLE, main.findViewById(R.id.fragment_notification_subscription_restriction_tv).getVisibility());
        CompoundButton all = main.findViewById(R.id.fragment_moost_notifications_send_switcher_sw);
        all.performClick();
        // The upgrade dialog is added after the click through queued work, so its tag is awaited
        // before asserting that the switch went back off.
        Flow.idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag("upgrade_subscription_info_dialog") != null);
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("upgrade_subscription_info_dialog"));
        assertFalse(all.isChecked());
    }
}
