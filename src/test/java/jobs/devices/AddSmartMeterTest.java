/*
 * Adds a smart meter for a seeded end user and checks that the backend stored it.
 * Nav.openAddScreen opens AddDeviceActivity from the smart meter tab's button. The group, IP and
 * name are then filled and saved, and once the screen finishes, the backend's smart meter list for
 * that end user must contain the new name.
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

/** The installer adds a smart meter from an end user's Smart meter tab. */
@RunWith(RobolectricTestRunner.class)
public class AddSmartMeterTest {

    @Test
    public void installerAddsASmartMeter() throws Exception {
        MainActivity main = Nav.openEndUser("Anna Keller");
        // Index 2 selects the smart meter tab, the same tab DeviceListsTest checks for the meter
        // group.
        AddDeviceActivity a = Nav.openAddScreen(main, 2, R.id.fragment_end_user_smart_meter_device_btn, "smart-meter");
        Nav.pickGroup(a, "ABB B23");
        TextView ip = Nav.<View>await(() -> a.findViewById(R.id.fragment_add_smart_meter_device_ip_et)).findViewById(R.id.input_et);
        ip.setText("192.168.1.44");
        Nav.firstEdit(a.findViewById(R.id.fragment_add_smart_meter_fields_container)).setText("Added meter");
        a.findViewById(R.id.fragment_add_smart_meter_save_btn).performClick();
        // Waiting for the screen to finish means the backend query runs after the save has
        // completed.
        Steps.await("screen not closed", a::isFinishing);
        assertTrue(Nav.http("GET", "sensors/smart-meter/eu-anna", null).toString().contains("\"name\":\"Added meter\""));
    }
}
