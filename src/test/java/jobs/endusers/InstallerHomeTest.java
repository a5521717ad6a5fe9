package jobs.endusers;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.fenlerel.fenlerel.R;
import com.fenlerel.fenlerel.ui.main.MainActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J10: after sign-in the installer sees the home dashboard filled from the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class InstallerHomeTest {

    @Test
    public void homeShowsCompanyAndEndUserCounts() throws Exception {
        MainActivity main = Stand.openHome();
        View home = main.getWindow().getDecorView();
        Stand.await(() -> !Stand.text(home, R.id.widget_end_user_all_users_tv).isEmpty());
        JsonObject amount = Stand.get("mobile/dashboard").getAsJsonObject().getAsJsonObject("endUsersAmount");
        assertEquals("Sunworks AG", Stand.text(home, R.id.widget_main_header_username_tv));
        assertEquals("End users: " + amount.get("all").getAsInt(), Stand.text(home, R.id.widget_end_user_all_users_tv));
        assertEquals(View.VISIBLE, home.findViewById(R.id.status_circle_widget).getVisibility());
        assertEquals("Pending: " + amount.get("pending").getAsInt(), Stand.text(home, R.id.widget_end_users_pending_tv));
    }
}
