/*
 * Drives the device edit screen under Robolectric and checks each outcome against the test
 * backend. openEdit creates a boiler through Nav, opens the end user's device list, taps the row
 * and builds the edit activity from the intent the tap queued. It then confirms the expert-mode
 * warning and waits for the device's fields to load. The tests rename, delete or identify the
 * device and read the stored record back over HTTP. The search-IP, switching-time and tag tests
 * use openEdit as their entry point, so each test works on a new device and passes its own name,
 * which is also the tag name and the row text.
 */
package jobs.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.fenlerel.fenlerel.TestFenleRelApp;

import jobs.Steps;

import com.fenlerel.fenlerel.R;
import com.fenlerel.fenlerel.ui.editsensor.EditSensorActivity;
import com.fenlerel.fenlerel.ui.main.MainActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The installer taps a device in the list and edits, deletes or identifies it. */
@RunWith(RobolectricTestRunner.class)
public class EditDeviceTest {

    /**
     * The one-argument form passes name both as the row text and as the text awaited in the
     * fields. This works because openOwnBoiler stores name as the device's name and as its tag.
     */
    static EditSensorActivity openEdit(String name) throws Exception {
        return openEdit(Nav.openOwnBoiler(name), name, name);
    }

    /** Taps the device row showing the given text, confirms the expert-mode warning and waits for the device's name. */
    static EditSensorActivity openEdit(MainActivity main, String row, String name) throws Exception {
        Nav.clickRow(main.getWindow().getDecorView(), R.id.fragment_end_user_devices_rv, row);
        // Robolectric does not start activities on its own; the click only records the intent,
        // which is taken here and built into a real activity. If the click misses, the intent is
        // null and the next line throws.
        Intent edit = shadowOf(main).getNextStartedActivity();
        assertEquals(EditSensorActivity.class.getName(), edit.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so its fragments exist and
        // its server request is running before the dialog is awaited.
        EditSensorActivity a = Robolectric.buildActivity(EditSensorActivity.class, edit).setup().get();
        // The expert-mode warning comes first; the installer confirms it.
        DialogFragment warning = Nav.await(() -> (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("expert_mode_warning_dialog"));
        warning.requireView().findViewById(R.id.expert_mode_warning_btn).performClick();
        // The device's fields arrive from the server; its name shows once they have.
        Nav.await(() -> Nav.withText(a.findViewById(R.id.activity_edit_sensor_fields_container), name));
        return a;
    }

    @Test
    public void installerRenamesADevice() throws Exception {
        EditSensorActivity edit = openEdit("Edited boiler");
        // The id is read before the rename because a lookup by the old name would no longer match
        // afterwards; Nav.sensor accepts either the name or the id.
        String id = Nav.sensor("eu-anna", "devices", "Edited boiler").get("_id").getAsString();
        ((TextView) Nav.withText(edit.findViewById(R.id.activity_edit_sensor_fields_container), "Edited boiler")).setText("Renamed cellar boiler");
        // Saving without the address is refused with "Required" on the IP field.
        TextView ip = (TextView) Nav.withText(edit.findViewById(R.id.activity_edit_sensor_sensor_ip_et), "192.168.1.61");
        ip.setText("");
        edit.findViewById(R.id.activity_edit_sensor_save_btn).performClick();
        // Idling runs the work the click posted, so the field's error is set before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Required", String.valueOf(ip.getError()));
        ip.setText("192.168.1.62");
        edit.findViewById(R.id.activity_edit_sensor_save_btn).performClick();
        // Steps.await polls until the activity is finishing, which shows that the save request
        // came back.
        Steps.await("screen not closed", edit::isFinishing);
        // The device is looked up by id because its name has changed.
        JsonObject saved = Nav.sensor("eu-anna", "devices", id);
        assertEquals("192.168.1.62", saved.get("ip").getAsString());
        assertEquals("Renamed cellar boiler", saved.getAsJsonObject("data").get("name").getAsString());
    }

    @Test
    public void installerDeletesADeviceAfterConfirming() throws Exception {
        EditSensorActivity edit = openEdit("Deleted boiler");
        edit.findViewById(R.id.toolbar_edit_sensor_delete_iv).performClick();
        // The idle lets the fragment transaction that shows the delete dialog commit; without it
        // findFragmentByTag would return null.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment confirm = (DialogFragment) edit.getSupportFragmentManager().findFragmentByTag("delete_sensor_dialog");
        // The question names the device's group.
        TextView question = confirm.requireView().findViewById(R.id.default_dialog_description_tv);
        assertTrue(question.getText().toString(), question.getText().toString().contains("Boiler Relay"));
        confirm.requireView().findViewById(R.id.default_dialog_positive_action_btn).performClick();
        Steps.await("screen not closed", edit::isFinishing);
        // Null means no device of that name is left in the user's device list on the backend.
        assertNull(Nav.sensor("eu-anna", "devices", "Deleted boiler"));
    }

    @Test
    public void installerMakesADeviceBlink() throws Exception {
        // Identify is offered for the ASKOHEAT SM group only: Bruno's seeded heating rod (the row shows its type).
        EditSensorActivity edit = openEdit(Nav.openEndUser("Bruno Meier"), "Water heater", "Heating rod");
        String id = Nav.sensor("eu-bruno", "devices", "Heating rod").get("_id").getAsString();
        android.view.View identify = edit.findViewById(R.id.identify_btn);
        assertTrue("identify button hidden", identify.isShown());
        identify.performClick();
        // The test passes once any message in the backend's outbox mentions the device id; the
        // shape of the message is not checked.
        Steps.await("no identify call", () -> TestFenleRelApp.BACKEND.outbox().stream()
                .anyMatch(m -> m.toString().contains(id)));
    }
}
