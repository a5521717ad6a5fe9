package jobs.maintenance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.fenlerel.fenlerel.R;
import com.fenlerel.fenlerel.ui.main.MainActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J21: the tariff of an end user, from the details screen (single-price page). */
@RunWith(RobolectricTestRunner.class)
public class TariffSettingsTest {

    private static final String INSTALLER = "installer@sunworks.example";

    private static MainActivity openTariffs(String name) throws InterruptedException {
        MainActivity main = Flow.openDetails(INSTALLER, name);
        main.findViewById(R.id.widget_end_user_details_edit_tariff_settings_iv).performClick();
        Flow.idleUntil(() -> main.findViewById(R.id.single_tariff_price_et) != null
                && ((EditText) main.findViewById(R.id.single_tariff_price_et)).getText().length() > 0);
        return main;
    }

    private static JsonObject settingsOf(String id) {
        try {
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
        Flow.idleUntil(() -> Math.abs(settingsOf("eu-carla").get("singleTariff").getAsDouble() - 0.31) < 1e-4
                && main.findViewById(R.id.single_tariff_price_et) == null);
        assertEquals(0.31, settingsOf("eu-carla").get("singleTariff").getAsDouble(), 1e-4);
        assertNotNull(main.findViewById(R.id.widget_end_user_details_edit_tariff_settings_iv));
    }

    @Test
    public void emptyPriceShowsAnError() throws Exception {
        MainActivity main = openTariffs("Carla");
        ((EditText) main.findViewById(R.id.single_tariff_price_et)).setText("");
        main.findViewById(R.id.toolbar_edit_save_tv).performClick();
        Flow.idleUntil(() -> errorDialog(main.getSupportFragmentManager()) != null);
        assertNotNull(errorDialog(main.getSupportFragmentManager()));
        // The screen stays open for a correction.
        assertNotNull(main.findViewById(R.id.single_tariff_price_et));
    }

    private static Fragment errorDialog(FragmentManager fm) {
        Fragment found = fm.findFragmentByTag("error_description_dialog");
        for (Fragment f : fm.getFragments()) {
            if (found == null && f.isAdded()) found = errorDialog(f.getChildFragmentManager());
        }
        return found;
    }
}
