/*
 * Checks that an end user's details show data in each of four pager tabs. The devices tab is
 * checked first by a group tag and a power value. The pager is then moved to tabs 1 to 3, and each
 * is awaited for the text perTab holds for it.
 */
package jobs.devices;

import static org.junit.Assert.assertNotNull;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import jobs.Steps;

import com.fenlerel.fenlerel.R;
import com.fenlerel.fenlerel.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The installer opens an end user and sees the devices, inverters, smart meter and cars tabs. */
@RunWith(RobolectricTestRunner.class)
public class DeviceListsTest {

    @Test
    public void installerSeesAnEndUsersDevicesInFourTabs() throws InterruptedException {
        MainActivity main = Nav.openEndUser("Anna Keller");
        View root = main.getWindow().getDecorView();
        // Each row shows the type, the group tag and the power.
        Steps.await("devices tab", () -> Nav.withText(root, "Basement"));
        assertNotNull(Nav.withText(root, "1500W"));
        ViewPager pager = Nav.await(() -> main.findViewById(R.id.widget_end_users_details_viewpager));
        // Indexed by tab number. Index 0 is never read, because the loop starts at 1.
        String[] perTab = {null, "4200.0W", "Smart-me Meter", "64%"}; // inverter power, meter group, car battery;
        for (int tab = 1; tab < 4; tab++) {
            pager.setCurrentItem(tab);
            // Copied into a local because the lambda cannot capture the loop variable, which
            // changes on every pass.
            String name = perTab[tab];
            Steps.await("tab " + tab, () -> Nav.withText(root, name));
        }
    }
}
