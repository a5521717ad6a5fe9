/*
 * Robolectric UI tests that open an end user's details in MainActivity, tap through to the
 * Versions screen and work its buttons and checkboxes. Each test then checks the result in two
 * ways: dialog fragments found by tag, and requests recorded in TestFenleRelApp.BACKEND's outbox
 * or read back with a GET through Flow.call. Every test starts with openVersions, which waits for
 * the installed version text before anything is read or clicked. After each click the test waits
 * through Flow.idleUntil, because the screen's reaction may come after performClick returns.
 */
package jobs.maintenance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.TextView;

import com.fenlerel.fenlerel.R;
import com.fenlerel.fenlerel.TestFenleRelApp;
import com.fenlerel.fenlerel.ui.main.MainActivity;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Versions screen opened from an end user's details. */
@RunWith(RobolectricTestRunner.class)
public class VersionsTest {

    /**
     * The account three of the four tests act as. The read-only test passes its viewer address
     * inline instead.
     */
    private static final String INSTALLER = "installer@sunworks.example";

    /**
     * Opens the details through Flow, taps the versions widget and returns only once the
     * installed-version TextView exists and shows non-empty text. Without this wait, text() could
     * read an empty string, or fail on a view that is not inflated yet, and the clicks could land
     * on a screen still loading.
     */
    private static MainActivity openVersions(String email, String name) throws InterruptedException {
        MainActivity main = Flow.openDetails(email, name);
        main.findViewById(R.id.widget_end_user_versions_info).performClick();
        Flow.idleUntil(() -> main.findViewById(R.id.fragment_versions_installed_version_code_tv) != null
                && ((TextView) main.findViewById(R.id.fragment_versions_installed_version_code_tv)).getText().length() > 0);
        return main;
    }

    /**
     * Throws a NullPointerException if the id is not in the current view tree, and a
     * ClassCastException if the view is not a TextView.
     */
    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /**
     * Scans from the end so that the newest message of that kind wins. For example, an outbox of
     * [reboot gw-a, status, reboot gw-b] gives gw-b. It returns null when no message matches, so a
     * caller's .get(...) then fails the test with a NullPointerException. A message without a
     * "kind" field also throws here.
     */
    private static JsonObject lastOutbox(String kind) {
        List<JsonObject> out = TestFenleRelApp.BACKEND.outbox();
        for (int i = out.size() - 1; i >= 0; i--) {
            if (kind.equals(out.get(i).get("kind").getAsString())) return out.get(i);
        }
        return null;
    }

    /** "Reboot" sends a reboot request for the end user's gateway and confirms it in a dialog. */
    @Test
    public void installerRebootsTheGateway() throws Exception {
        MainActivity main = openVersions(INSTALLER, "Anna");
        // The size is taken before the click, so the later greater-than check proves that this
        // click added a message rather than counting ones already queued.
        int before = TestFenleRelApp.BACKEND.outbox().size();
        main.findViewById(R.id.fragment_versions_reboot_btn).performClick();
        // Waits for the dialog by its tag before asserting, since it is shown after the click is
        // handled, not inside performClick.
        Flow.idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag("versions_reboot_dialog") != null);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("versions_reboot_dialog") != null);
        assertTrue(TestFenleRelApp.BACKEND.outbox().size() > before);
        assertEquals("gw-eu-anna", lastOutbox("reboot").get("gateway").getAsString());
    }

    /** The screen shows installed and latest firmware; "Update" pushes the latest one. */
    @Test
    public void installerUpdatesTheFirmware() throws Exception {
        MainActivity main = openVersions(INSTALLER, "Carla");
        // Carla's installed version is older than the latest one, which is the case in which the
        // update container is clickable. Compare Bruno in the read-only test, where installed
        // equals latest.
        assertEquals("1.13.0", text(main, R.id.fragment_versions_installed_version_code_tv));
        assertEquals("1.14.2", text(main, R.id.fragment_versions_latest_version_code_tv));
        main.findViewById(R.id.fragment_versions_update_btn_container).performClick();
        Flow.idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag("versions_se_dialog") != null);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("versions_se_dialog") != null);
        assertEquals("gw-eu-carla", lastOutbox("firmware-update").get("gateway").getAsString());
    }

    /** Ticking "installation finished" and "support contract" is stored for the end user. */
    @Test
    public void installerFinishesInstallationAndSetsSupportContract() throws Exception {
        MainActivity main = openVersions(INSTALLER, "Bruno");
        CheckBox finished = main.findViewById(R.id.fragment_versions_installation_finished_cb);
        assertFalse(finished.isChecked());
        finished.performClick();
        CheckBox contract = main.findViewById(R.id.fragment_versions_support_contract_cb);
        // The support-contract box is only clicked after it becomes enabled, which here follows
        // the first tick on "installation finished".
        Flow.idleUntil(contract::isEnabled);
        contract.performClick();
        // A one-element array, because the lambda below may only capture effectively final locals.
        // It keeps the last user fetched, so the assertions read the same object the wait
        // accepted.
        JsonObject[] bruno = new JsonObject[1];
        // The two ticks are two requests that may arrive in either order: wait for both.
        Flow.idleUntil(() -> (bruno[0] = bruno()).get("flags").toString().contains("supportContract")
                && bruno[0].toString().contains("\"isInstallationCompleted\":true"));
        assertTrue(bruno[0].toString(), bruno[0].toString().contains("\"isInstallationCompleted\":true"));
        assertTrue(bruno[0].toString(), bruno[0].get("flags").toString().contains("supportContract"));
    }

    /**
     * Fetches Bruno's stored user with a GET. Any exception is rethrown as an AssertionError, so
     * the method needs no throws clause, can be called inside the wait condition, and fails the
     * test with the cause attached.
     */
    private static JsonObject bruno() {
        try {
            return Flow.call(INSTALLER, "GET", "users/solar-managers-users/eu-bruno", null);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A read-only employee may not change anything; firmware that is up to date offers no update. */
    @Test
    public void readOnlyEmployeeAndUpToDateFirmwareGetNoActions() throws Exception {
        MainActivity main = openVersions("viewer@sunworks.example", "Bruno");
        assertEquals("1.14.2", text(main, R.id.fragment_versions_installed_version_code_tv));
        // The update entry is checked as not clickable rather than hidden, and the reboot button
        // as having no click listener at all rather than being disabled.
        assertFalse(main.findViewById(R.id.fragment_versions_update_btn_container).isClickable());
        assertFalse(main.findViewById(R.id.fragment_versions_installation_finished_cb).isEnabled());
        assertFalse(main.findViewById(R.id.fragment_versions_support_contract_cb).isEnabled());
        assertFalse(main.findViewById(R.id.fragment_versions_reboot_btn).hasOnClickListeners());
    }
}
