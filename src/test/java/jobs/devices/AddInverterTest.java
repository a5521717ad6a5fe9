/*
 * Adds an inverter for a seeded end user and checks that the backend stored it. Nav.openAddScreen
 * opens AddDeviceActivity from the inverters tab's add button. The group, IP and name are then
 * filled and saved, and once the screen finishes, the backend's inverter list for that end user
 * must contain the new name.
 */
package jobs.devices;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import jobs.Steps;

import com.fenlerel.fenlerel.R;
import com.fenlerel.fenlerel.ui.adddevice.AddDeviceActivity;
import com.fenlerel.fenlerel.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The installer adds an inverter from an end user's Inverters tab. */
@RunWith(RobolectricTestRunner.class)
public class AddInverterTest {

    @Test
    public void installerAddsAnInverter() throws Exception {
        MainActivity main = Nav.openEndUser("Anna Keller");
        // Tab index 1 and the inverters tab's add button are handed to openAddScreen, which
        // returns the built add screen.
        AddDeviceActivity a = Nav.openAddScreen(main, 1, R.id.fragment_end_user_inverters_add_device_btn, "inverter");
        Nav.pickGroup(a, "SMA Sunny Boy");
        TextView ip = Nav.<View>await(() -> a.findViewById(R.id.fragment_add_inverter_device_ip_et)).findViewById(R.id.input_et);
        ip.setText("192.168.1.43");
        Nav.firstEdit(a.findViewById(R.id.fragment_add_inverter_fields_container)).setText("Added inverter");
        a.findViewById(R.id.fragment_add_inverter_save_btn).performClick();
        // The backend is queried only after the screen finishes, so the save has completed by
        // then.
        Steps.await("screen not closed", a::isFinishing);
        assertTrue(Nav.http("GET", "sensors/inverters/eu-anna", null).toString().contains("\"name\":\"Added inverter\""));
    }
}
