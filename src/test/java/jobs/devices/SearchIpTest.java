/*
 * Checks that the search-IP screen fills in a device's address. The edit screen is opened on a new
 * boiler, its address is cleared, and the action beside the field queues the search activity,
 * which is built from that intent. The installer picks the found row and confirms. The search
 * result is then handed back to the edit screen by hand, and the test waits for the address to
 * reappear in the field.
 */
package jobs.devices;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import jobs.Steps;

import com.fenlerel.fenlerel.R;
import com.fenlerel.fenlerel.ui.editsensor.EditSensorActivity;
import com.fenlerel.fenlerel.ui.searchip.SearchIpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** "Search IP" on a device scans the gateway's network; the installer picks the found device. */
@RunWith(RobolectricTestRunner.class)
public class SearchIpTest {

    @Test
    public void installerFindsTheBoilersAddressOnTheNetwork() throws Exception {
        EditSensorActivity edit = EditDeviceTest.openEdit("Searched boiler");
        View ipWidget = edit.findViewById(R.id.activity_edit_sensor_sensor_ip_et);
        TextView ip = ipWidget.findViewById(R.id.input_et);
        // Clearing the field means the later wait can only pass when the search result writes the
        // address back.
        ip.setText("");
        ipWidget.findViewById(R.id.action_tv).performClick();
        Intent toSearch = shadowOf(edit).getNextStartedActivity();
        assertEquals(SearchIpActivity.class.getName(), toSearch.getComponent().getClassName());
        SearchIpActivity search = Robolectric.buildActivity(SearchIpActivity.class, toSearch).setup().get();
        View root = search.getWindow().getDecorView();
        Nav.clickRow(root, R.id.activity_search_ip_rv, "Boiler relay");
        search.findViewById(R.id.activity_search_ip_search_btn).performClick();
        Steps.await("search not closed", search::isFinishing);
        // Robolectric does not pass results between activities, so the finished search's result
        // code and intent are delivered to the edit screen directly.
        shadowOf(edit).receiveResult(toSearch, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        // Polled because the field may be filled only after further main-looper work following the
        // result.
        Nav.await(() -> "192.168.1.61".contentEquals(ip.getText()));
        assertEquals("192.168.1.61", ip.getText().toString());
    }
}
