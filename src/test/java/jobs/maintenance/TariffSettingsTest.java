/*
 * Edits an end user's tariff as the installer and checks both the screen and the settings stored
 * on the server. Flow opens the end user's details, and settingsOf reads the settings back.
 * openTariffs waits until the editor has loaded the existing single price. The two double-tariff
 * tests first write their settings with a PUT and only then open the details, so the screen loads
 * the written values. The last test types into the new-time-block dialog, which newTimeBlock finds
 * wherever it sits among nested fragments.
 */
package jobs.maintenance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.dialog.timeblock.NewTimeBlockDialog;

import com.fenlerel.fenlerel.R;
import com.fenlerel.fenlerel.ui.main.MainActivity;
import com.fenlerel.fenlerel.ui.widget.SpinnerWidget;
import com.google.gson.JsonObject;

import java.net.HttpURLConnection;
import java.net.URL;

import jobs.Steps;
import jobs.account.SsoLoginTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The tariff of an end user, from the details screen (single-price page, OAuth provider), and a double tariff's windows. */
@RunWith(RobolectricTestRunner.class)
public class TariffSettingsTest {

    private static final String INSTALLER = "installer@sunworks.example";

    private static MainActivity openTariffs(String name) throws InterruptedException {
        MainActivity main = Flow.openDetails(INSTALLER, name);
        main.findViewById(R.id.widget_end_user_details_edit_tariff_settings_iv).performClick();
        // Waiting for non-empty text, not just the field, ensures the stored price has been loaded
        // before a test edits it.
        Flow.idleUntil(() -> main.findViewById(R.id.single_tariff_price_et) != null
                && ((EditText) main.findViewById(R.id.single_tariff_price_et)).getText().length() > 0);
        return main;
    }

    private static JsonObject settingsOf(String id) {
        try {
            // Any failure becomes an AssertionError, so callers and their wait probes need not
            // handle checked exceptions.
            return Flow.call(INSTALLER, "GET", "users/solar-managers-users/" + id, null).getAsJsonObject("settings");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void installerSavesANewSinglePrice() throws Exception {
        MainActivity main = openTariffs("Carla");
        assertTrue(((RadioButton) main.findViewById(R.id.tariff_single_rb)).isChecked());
        ((EditText) main.findViewById(R.id.single_tariff_price_et)).setText("0,31");
        main.findViewById(R.id.toolbar_edit_save_tv).performClick();
        // Both conditions are awaited: the stored price and the editor having closed, which
        // removes the price field.
        Flow.idleUntil(() -> Math.abs(settingsOf("eu-carla").get("singleTariff").getAsDouble() - 0.31) < 1e-4
                && main.findViewById(R.id.single_tariff_price_et) == null);
        assertEquals(0.31, settingsOf("eu-carla").get("singleTariff").getAsDouble(), 1e-4);
        // The details screen with its edit icon is back.
        assertNotNull(main.findViewById(R.id.widget_end_user_details_edit_tariff_settings_iv));
    }

    @Test
    public void theTariffPagesOutliveARotation() throws Exception {
        MainActivity main = Steps.rotate(openTariffs("Carla"));
        // The dynamic page must still open in the recreated activity.
        main.findViewById(R.id.tariff_dynamic_rb).performClick();
        Flow.idleUntil(() -> main.findViewById(R.id.fragment_dynamic_tariff_spinner) != null
                && main.findViewById(R.id.fragment_dynamic_tariff_spinner).isShown());
    }

    @Test
    public void emptyPriceShowsAnError() throws Exception {
        MainActivity main = openTariffs("Carla");
        ((EditText) main.findViewById(R.id.single_tariff_price_et)).setText("");
        main.findViewById(R.id.toolbar_edit_save_tv).performClick();
        // The error dialog may sit in a nested fragment manager, which errorDialog searches.
        Flow.idleUntil(() -> errorDialog(main.getSupportFragmentManager()) != null);
        assertNotNull(errorDialog(main.getSupportFragmentManager()));
        // The screen stays open for a correction.
        assertNotNull(main.findViewById(R.id.single_tariff_price_et));
    }

    @Test
    public void installerConnectsAnOauthTariffProvider() throws Exception {
        MainActivity main = openTariffs("Anna");
        main.findViewById(R.id.tariff_dynamic_rb).performClick();
        // Tibber, the first provider for Switzerland, signs in on its own page; Connect is tapped once the list has loaded.
        Steps.await("Tibber is not the provider shown", () -> main.findViewById(R.id.fragment_dynamic_tariff_spinner) != null
                && "Tibber".equals(((SpinnerWidget) main.findViewById(R.id.fragment_dynamic_tariff_spinner)).getSelected())
                && main.findViewById(R.id.fragment_dynamic_tariff_connect).isShown());
        main.findViewById(R.id.fragment_dynamic_tariff_connect).performClick();
        // The web view is looked up once and then polled until it is visible and has a URL to
        // load.
        WebView page = main.findViewById(R.id.fragment_tariff_settings_web_view);
        Flow.idleUntil(() -> page.getVisibility() == View.VISIBLE && shadowOf(page).getLastLoadedUrl() != null);
        // The page redirects the web view back to the app's return URL with the token; its client is handed that URL.
        HttpURLConnection c = (HttpURLConnection) new URL(shadowOf(page).getLastLoadedUrl()).openConnection();
        c.setInstanceFollowRedirects(false);
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, SsoLoginTest.redirectTo(Uri.parse(c.getHeaderField("Location"))));
        main.findViewById(R.id.toolbar_edit_save_tv).performClick();
        // The save has finished once the stored tariffType reads "dynamic".
        Flow.idleUntil(() -> "dynamic".equals(settingsOf("eu-anna").get("tariffType").getAsString()));
        JsonObject stored = settingsOf("eu-anna");
        // The whole stored settings object serves as the failure message, so a mismatch shows what
        // was saved.
        assertEquals(stored.toString(), "tibber", stored.get("provider").getAsString());
        assertFalse(stored.toString(), stored.get("oauth2TokenId").isJsonNull());
    }

    @Test
    public void doubleTariffDetailsShowTheLowTariffWindows() throws Exception {
        // The double-tariff windows are set with keys of the form low_<days>_from and
        // low_<days>_to, for the days m_f, sat and sun.
        JsonObject settings = settingsOf("eu-bruno");
        settings.addProperty("tariffType", "double");
        for (String[] w : new String[][] {{"m_f", "21:00", "06:30"}, {"sat", "13:00", "06:30"}, {"sun", "00:00", "23:59"}}) {
            settings.addProperty("low_" + w[0] + "_from", w[1]);
            settings.addProperty("low_" + w[0] + "_to", w[2]);
        }
        Flow.call(INSTALLER, "PUT", "user/settings/eu-bruno", settings.toString());
        MainActivity main = Flow.openDetails(INSTALLER, "Bruno");
        TextView mondayFriday = main.findViewById(R.id.widget_end_user_details_info_tariff_settings_monday_friday_tv);
        // The appearance of "21:00" marks the details as loaded with the new settings.
        Flow.idleUntil(() -> mondayFriday.getText().toString().contains("21:00"));
        // Each line is a day label and the from and to times joined by a hyphen. The Mon–Fri label
        // uses an en dash.
        assertEquals("Mon–Fri: 21:00-06:30", mondayFriday.getText().toString());
        assertEquals("Sat: 13:00-06:30", ((TextView) main.findViewById(R.id.widget_end_user_details_info_tariff_settings_saturday_tv)).getText().toString());
        assertEquals("Sun: 00:00-23:59", ((TextView) main.findViewById(R.id.widget_end_user_details_info_tariff_settings_sunday_tv)).getText().toString());
        assertEquals(View.VISIBLE, mondayFriday.getVisibility());
    }

    @Test
    public void aDoublePriceOfAThousandOrMoreIsSavedUnchanged() throws Exception {
        JsonObject settings = settingsOf("eu-bruno");
        settings.addProperty("tariffType", "double");
        settings.addProperty("lowTariff", 0.2);
        // A high price of 1200 is stored so that the editor has to show a price of a thousand or
        // more.
        settings.addProperty("highTariff", 1200);
        Flow.call(INSTALLER, "PUT", "user/settings/eu-bruno", settings.toString());
        MainActivity main = Flow.openDetails(INSTALLER, "Bruno");
        main.findViewById(R.id.widget_end_user_details_edit_tariff_settings_iv).performClick();
        Flow.idleUntil(() -> main.findViewById(R.id.high_tariff_price_et) != null
                && ((EditText) main.findViewById(R.id.high_tariff_price_et)).getText().length() > 0);
        // The prefilled prices are saved as they stand.
        main.findViewById(R.id.toolbar_edit_save_tv).performClick();
        // The editor has closed once the high price field is gone.
        Flow.idleUntil(() -> main.findViewById(R.id.high_tariff_price_et) == null);
        // After saving the prefilled text unchanged, the stored price must still be 1200.
        assertEquals(1200, settingsOf("eu-bruno").get("highTariff").getAsDouble(), 1e-3);
    }

    @Test
    public void aDigitTypedBeforeTheHourOfANewTimeBlockIsRefused() throws Exception {
        MainActivity main = openTariffs("Carla");
        // Switching to double shows the time-window rows, whose add icon is awaited before the
        // click.
        main.findViewById(R.id.tariff_double_rb).performClick();
        Flow.idleUntil(() -> main.findViewById(R.id.tariff_settings_monday_friday_add_iv) != null
                && main.findViewById(R.id.tariff_settings_monday_friday_add_iv).isShown());
        main.findViewById(R.id.tariff_settings_monday_friday_add_iv).performClick();
        // The dialog may be nested in child fragment managers, and it only counts once its view
        // exists.
        Flow.idleUntil(() -> newTimeBlock(main.getSupportFragmentManager()) != null);
        EditText hours = newTimeBlock(main.getSupportFragmentManager()).getView().findViewById(R.id.dialog_new_time_block_hours_et);
        hours.setText("1");
        // 31 is no hour, and neither is the 3 left after its last digit goes: the field ends empty.
        hours.getText().insert(0, "3");
        assertEquals("", hours.getText().toString());
    }

    /**
     * Depth-first search of this manager and its fragments' child managers. It returns the first
     * NewTimeBlockDialog with a view, or null when there is none.
     */
    private static Fragment newTimeBlock(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            Fragment found = f instanceof NewTimeBlockDialog && f.getView() != null ? f : newTimeBlock(f.getChildFragmentManager());
            if (found != null) return found;
        }
        return null;
    }

    /**
     * The tag in this manager is checked first. Added fragments are searched only while nothing
     * has been found, so a match higher up wins over nested ones.
     */
    private static Fragment errorDialog(FragmentManager fm) {
        Fragment found = fm.findFragmentByTag("error_description_dialog");
        for (Fragment f : fm.getFragments()) {
            if (found == null && f.isAdded()) found = errorDialog(f.getChildFragmentManager());
        }
        return found;
    }
}
