/*
 * Covers adding a device from an end user's Devices tab through AddDeviceActivity. The first test
 * picks the type and group, fills the IP and name fields and saves, then queries the backend's
 * device list over HTTP for the new name. The second test uses an end user whose licence blocks
 * adding, and expects a limit dialog with no screen started.
 */
package jobs.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.dialog2.SubscriptionLimitDialog;

import jobs.Steps;

import com.fenlerel.fenlerel.R;
import com.fenlerel.fenlerel.ui.adddevice.AddDeviceActivity;
import com.fenlerel.fenlerel.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The installer adds a device from an end user's Devices tab; the licence's device limit stops it. */
@RunWith(RobolectricTestRunner.class)
public class AddDeviceTest {

    @Test
    public void installerAddsABoiler() throws Exception {
        MainActivity main = Nav.openEndUser("Anna Keller");
        Nav.<View>await(() -> main.findViewById(R.id.fragment_end_user_devices_add_device_btn)).performClick();
        // The add button starts the screen from the main activity, so its intent is awaited on
        // main's shadow and then used to build AddDeviceActivity directly.
        Intent next = Nav.await(() -> shadowOf(main).getNextStartedActivity());
        assertEquals(AddDeviceActivity.class.getName(), next.getComponent().getClassName());
        AddDeviceActivity a = Robolectric.buildActivity(AddDeviceActivity.class, next).setup().get();
        Nav.clickRow(a.getWindow().getDecorView(), R.id.fragment_device_type_device_types_rv, "Water heater");
        Nav.pickGroup(a, "Boiler Relay");
        TextView ip = Nav.<View>await(() -> a.findViewById(R.id.fragment_add_device_device_ip_et)).findViewById(R.id.input_et);
        ip.setText("192.168.1.63");
        // The text set here is the one searched for in the backend's JSON after saving.
        Nav.firstEdit(a.findViewById(R.id.fragment_add_device_fields_container)).setText("Added boiler");
        a.findViewById(R.id.fragment_add_device_save_btn).performClick();
        // The activity finishing marks that saving is done, so the backend is queried only after
        // it.
        Steps.await("screen not closed", a::isFinishing);
        assertTrue(Nav.http("GET", "sensors/devices/eu-anna", null).toString().contains("\"name\":\"Added boiler\""));
    }

    @Test
    public void starterLicenceWithItsOneDeviceShowsTheLimitDialog() throws Exception {
        MainActivity main = Nav.openEndUser("Carla Rossi");
        Nav.<View>await(() -> main.findViewById(R.id.fragment_end_user_devices_add_device_btn)).performClick();
        assertNotNull(Nav.await(() -> Nav.find(main.getSupportFragmentManager(), SubscriptionLimitDialog.class)));
        // When the limit dialog shows, no activity may have been started.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
