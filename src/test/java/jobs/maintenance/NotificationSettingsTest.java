/*
 * Tests the push-notification settings of two seeded end users, reached through Flow.openDetails.
 * settingsOf reads the stored notificationSettings and turns failures into AssertionError so it
 * can run inside wait lambdas. One test switches notifications off and checks the server and the
 * return to the details. The other checks that a licence without the feature shows the upgrade
 * dialog and keeps the switch off.
 */
package jobs.maintenance;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.CompoundButton;

import com.fenlerel.fenlerel.R;
import com.fenlerel.fenlerel.ui.main.MainActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Push-notification settings of an end user, from the details screen. */
@RunWith(RobolectricTestRunner.class)
public class NotificationSettingsTest {

    private static final String INSTALLER = "installer@sunworks.example";

    private static MainActivity openSettings(String name) throws InterruptedException {
        MainActivity main = Flow.openDetails(INSTALLER, name);
        main.findViewById(R.id.widget_end_user_notification_edit_iv).performClick();
        Flow.idleUntil(() -> main.findViewById(R.id.fragment_notification_send_switcher_sw) != null);
        return main;
    }

    private static JsonObject settingsOf(String id) {
        try {
            return Flow.call(INSTALLER, "GET", "users/solar-managers-users/" + id, null).getAsJsonObject("notificationSettings");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void installerTurnsPushNotificationsOff() throws Exception {
        MainActivity main = openSettings("Bruno");
        CompoundButton send = main.findViewById(R.id.fragment_notification_send_switcher_sw);
        // The seeded user starts with notifications on, so the single click below turns them off.
        assertTrue(send.isChecked());
        send.performClick();
        main.findViewById(R.id.fragment_notification_settings_finish_btn).performClick();
        // Polls the backend until the flag reads false and the settings screen is gone, so the
        // checks after it see the finished save.
        Flow.idleUntil(() -> !settingsOf("eu-bruno").get("isNotificationEnabled").getAsBoolean()
                && main.findViewById(R.id.fragment_notification_send_switcher_sw) == null);
        assertFalse(settingsOf("eu-bruno").get("isNotificationEnabled").getAsBoolean());
        // Saving closes the screen and returns to the details.
        assertNotNull(main.findViewById(R.id.widget_end_user_notification_edit_iv));
    }

    /** Gate G5: the Starter licence has no push notifications; the premium dialog shows and the switch stays off. */
    @Test
    public void starterLicenceShowsThePremiumDialog() throws Exception {
        MainActivity main = openSettings("Carla");
        // No click is needed here: the upgrade dialog is already present once the screen has
        // opened.
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("upgrade_subscription_info_dialog"));
        CompoundButton send = main.findViewById(R.id.fragment_notification_send_switcher_sw);
        send.performClick();
        assertFalse(send.isChecked());
    }
}
