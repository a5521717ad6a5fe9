/*
 * Exercises the general-settings form of one seeded end user. field finds the input inside each
 * settings widget. openSettings opens the form once the stored values have filled it. saveAndRead
 * saves, waits for the screen to close and fetches the stored settings object. The tests cover two
 * refusals made on the form, a full valid save, and the load-management box being cleared when the
 * house fuse is emptied.
 */
package jobs.endusers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.fenlerel.fenlerel.R;
import com.fenlerel.fenlerel.ui.main.MainActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** From an end user's details the installer edits offset, kWp, house fuse and load management. */
@RunWith(RobolectricTestRunner.class)
public class GeneralSettingsTest {

    /**
     * Every settings widget holds an EditText with the same inner id, so the widget is found first
     * and the field inside it second; searching the root for the inner id would always return the
     * first widget's field.
     */
    private static EditText field(View root, int id) {
        return root.findViewById(id).findViewById(R.id.fragment_general_settings_et);
    }

    /**
     * Opens Carla's general settings once the stored values fill the fields (typing before that
     * would be overwritten).
     */
    private static View openSettings(MainActivity main) throws Exception {
        View root = Stand.openDetails(main, "rossi");
        root.findViewById(R.id.widget_end_user_details_edit_offset_iv).performClick();
        Stand.await(() -> root.findViewById(R.id.fragment_general_settings_offset) != null
                && field(root, R.id.fragment_general_settings_offset).length() > 0);
        return root;
    }

    /** Saves, waits for the screen to close, and returns the settings the stand-in stored. */
    private static JsonObject saveAndRead(View root) throws Exception {
        root.findViewById(R.id.toolbar_end_user_general_settings_save_tv).performClick();
        // The offset field disappearing means the screen closed after the save answered, so the
        // backend is read only after that.
        Stand.await(() -> root.findViewById(R.id.fragment_general_settings_offset) == null);
        return Stand.get("users/solar-managers-users/eu-carla").getAsJsonObject().getAsJsonObject("settings");
    }

    @Test
    public void installerSavesGeneralSettings() throws Exception {
        MainActivity main = Stand.openHome();
        View root = openSettings(main);
        CheckBox loadManagement = root.findViewById(R.id.load_management_cb);
        // Load management is refused while the house fuse is 0.
        field(root, R.id.fragment_general_settings_house_fuse).setText("0");
        loadManagement.setChecked(true);
        assertEquals(main.getString(R.string.load_management_error), ShadowToast.getTextOfLatestToast());
        assertFalse(loadManagement.isChecked());
        // An empty offset is refused before anything is sent.
        field(root, R.id.fragment_general_settings_offset).setText("");
        root.findViewById(R.id.toolbar_end_user_general_settings_save_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(main.getString(R.string.error_should_not_be_empty_title), Stand.snackbar(main));
        field(root, R.id.fragment_general_settings_offset).setText("150");
        field(root, R.id.fragment_general_settings_kwp).setText("9.5");
        field(root, R.id.fragment_general_settings_house_fuse).setText("25");
        loadManagement.setChecked(true);
        // The fuse is set to 25 before the box is ticked again; ticking it while the fuse still
        // read 0 would hit the refusal tested above.
        JsonObject settings = saveAndRead(root);
        assertEquals(150, settings.get("offset_watt").getAsInt());
        assertEquals(9.5, settings.get("kWp").getAsDouble(), 0.001);
        assertEquals(25, settings.get("houseFuse").getAsInt());
        assertTrue(settings.get("loadManagement").getAsBoolean());
    }

    @Test
    public void loadManagementIsClearedWhenTheHouseFuseIsEmptied() throws Exception {
        View root = openSettings(Stand.openHome());
        field(root, R.id.fragment_general_settings_house_fuse).setText("25");
        CheckBox loadManagement = root.findViewById(R.id.load_management_cb);
        loadManagement.setChecked(true);
        // Emptying the fuse after ticking the box is expected to untick it again, and the stored
        // false flag shows the form sent the cleared value.
        field(root, R.id.fragment_general_settings_house_fuse).setText("");
        JsonObject settings = saveAndRead(root);
        assertFalse(settings.get("loadManagement").getAsBoolean());
    }
}
