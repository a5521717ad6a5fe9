/*
 * Reorders two devices by simulating a drag, then checks the backend priorities and the reloaded
 * list. One device is posted through Nav.http, and the home screen is opened with
 * Nav.openOwnBoiler for the second name. The list is laid out so both rows exist as children, and
 * the list's ItemTouchHelper callback is driven directly with a move and a clear. The test then
 * waits until the dragged device holds the other's former priority and the other's priority is one
 * higher.
 */
package jobs.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import jobs.Steps;

import com.fenlerel.fenlerel.R;
import com.fenlerel.fenlerel.ui.main.MainActivity;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The installer drags a device above another in the Devices tab; the stand-in stores the new priority. */
@RunWith(RobolectricTestRunner.class)
public class DevicePriorityTest {

    private static View row(RecyclerView rv, String name) {
        // Lays the list out at 1080 by 20000 pixels so rows far down are bound as children. The
        // code then walks up from the matching text to the list's direct child, which is the row,
        // and returns null when no row shows the name.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        View v = Nav.withText(rv, name);
        while (v != null && v.getParent() != rv) v = (View) v.getParent();
        return v;
    }

    @Test
    public void installerDragsADeviceAboveAnother() throws Exception {
        // Two own boilers at the end of Anna's list (each row shows its tag), so the seeded devices keep their places.
        Nav.http("POST", "sensors/devices/eu-anna", "{\"type\":\"Water Heater\",\"ip\":\"192.168.1.64\","
                + "\"device_group\":\"Boiler Relay\",\"data\":{\"name\":\"Priority first\",\"mode\":0},\"tag\":\"Priority first\",\"createNewTag\":true}");
        MainActivity main = Nav.openOwnBoiler("Priority second");
        // The first device's priority is read before the drag, because that is the value the
        // dragged device must end up with.
        int firstPriority = Nav.sensor("eu-anna", "devices", "Priority first").get("priority").getAsInt();
        RecyclerView rv = Nav.await(() -> main.findViewById(R.id.fragment_end_user_devices_rv));
        View second = Nav.await(() -> row(rv, "Priority second"));
        assertNotNull(second);
        View first = row(rv, "Priority first");
        // The drag as the list's touch helper reports it: a move onto the other row, then the drop.
        ItemTouchHelper helper = null;
        // ItemTouchHelper attaches itself as an item decoration, so the decorations are searched
        // for it. If none is found, helper stays null.
        for (int i = 0; i < rv.getItemDecorationCount(); i++) {
            if (rv.getItemDecorationAt(i) instanceof ItemTouchHelper) helper = (ItemTouchHelper) rv.getItemDecorationAt(i);
        }
        // The helper keeps its callback in a private field, so the field is read by reflection to
        // drive the drag directly.
        Field f = ItemTouchHelper.class.getDeclaredField("mCallback");
        f.setAccessible(true);
        ItemTouchHelper.Callback callback = (ItemTouchHelper.Callback) f.get(helper);
        // onMove and then clearView mirror a drag that is released: the second row is moved onto
        // the first row's place, then dropped.
        callback.onMove(rv, rv.getChildViewHolder(second), rv.getChildViewHolder(first));
        callback.clearView(rv, rv.getChildViewHolder(second));
        Steps.await("priority not stored", () -> {
            try {
                return Nav.sensor("eu-anna", "devices", "Priority second").get("priority").getAsInt() == firstPriority;
            } catch (Exception e) {
                return null;
            }
        });
        // The other device moves down by one. For example, if the first had priority 4, the
        // dragged one now has 4 and the first has 5.
        assertEquals(firstPriority + 1, Nav.sensor("eu-anna", "devices", "Priority first").get("priority").getAsInt());
        // The list is reloaded from the stand-in: the dragged device now shows above the other.
        assertNotNull(Nav.await(() -> rv.indexOfChild(row(rv, "Priority second")) < rv.indexOfChild(row(rv, "Priority first"))));
    }
}
