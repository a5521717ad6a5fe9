/*
 * Checks that the home screen shows the installer's company name, the counts of all and pending
 * end users, and the status circle. The expected counts are read from the backend's
 * mobile/dashboard answer before the app opens, so the test follows whatever the seed holds.
 */
package jobs.endusers;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.fenlerel.fenlerel.R;
import com.fenlerel.fenlerel.ui.main.MainActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** After sign-in the installer sees the home dashboard filled from the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class InstallerHomeTest {

    @Test
    public void homeShowsCompanyAndEndUserCounts() throws Exception {
        JsonObject amount = Stand.get("mobile/dashboard").getAsJsonObject().getAsJsonObject("endUsersAmount");
        // The labels are built as the screen shows them; for example, an all count of 12 gives
        // "End users: 12".
        String all = "End users: " + amount.get("all").getAsInt();
        String pending = "Pending: " + amount.get("pending").getAsInt();
        MainActivity main = Stand.openHome();
        View home = main.getWindow().getDecorView();
        // The name (user/me) and the counts (mobile/dashboard) come from two calls: wait for both.
        Stand.await(() -> "Sunworks AG".equals(Stand.text(home, R.id.widget_main_header_username_tv))
                && all.equals(Stand.text(home, R.id.widget_end_user_all_users_tv))
                && pending.equals(Stand.text(home, R.id.widget_end_users_pending_tv))
                && home.findViewById(R.id.status_circle_widget).getVisibility() == View.VISIBLE);
        // The asserts repeat the wait condition, so a failure points to the single value that
        // differs.
        assertEquals("Sunworks AG", Stand.text(home, R.id.widget_main_header_username_tv));
        assertEquals(all, Stand.text(home, R.id.widget_end_user_all_users_tv));
        assertEquals(View.VISIBLE, home.findViewById(R.id.status_circle_widget).getVisibility());
        assertEquals(pending, Stand.text(home, R.id.widget_end_users_pending_tv));
    }
}
