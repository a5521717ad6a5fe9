package jobs.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.fenlerel.fenlerel.R;
import com.fenlerel.fenlerel.ui.adddevice.AddDeviceActivity;
import com.fenlerel.fenlerel.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J32: the installer adds an inverter from an end user's Inverters tab. */
@RunWith(RobolectricTestRunner.class)
public class AddInverterTest {

    @Test
    public void installerAddsAnInverter() throws Exception {
        MainActivity main = Nav.openEndUser("Anna Keller");
        Nav.<ViewPager>await(() -> main.findViewById(R.id.widget_end_users_details_viewpager)).setCurrentItem(1);
        Nav.<View>await(() -> main.findViewById(R.id.fragment_end_user_inverters_add_device_btn)).performClick();
        Intent next = Nav.await(() -> shadowOf(main).getNextStartedActivity());
        assertEquals("inverter", next.getStringExtra("device_type"));
        AddDeviceActivity a = Robolectric.buildActivity(AddDeviceActivity.class, next).setup().get();
        Nav.await(() -> null); // the type's device groups arrive from the server first
        Nav.<View>await(() -> a.findViewById(R.id.input_device_name_et)).performClick();
        ListView groups = Nav.await(() -> a.findViewById(R.id.fragment_device_search_lv));
        Nav.await(() -> groups.getAdapter().getCount() > 0);
        int pos = 0;
        while (!"SMA Sunny Boy".equals(groups.getAdapter().getItem(pos))) pos++;
        groups.performItemClick(null, pos, pos);
        TextView ip = Nav.<View>await(() -> a.findViewById(R.id.fragment_add_inverter_device_ip_et)).findViewById(R.id.input_et);
        ip.setText("192.168.1.43");
        Nav.firstEdit(a.findViewById(R.id.fragment_add_inverter_fields_container)).setText("J32 inverter");
        a.findViewById(R.id.fragment_add_inverter_save_btn).performClick();
        assertNotNull("screen not closed", Nav.await(a::isFinishing));
        assertTrue(Nav.http("GET", "sensors/inverters/eu-anna", null).toString().contains("\"name\":\"J32 inverter\""));
    }
}
