/*
 * Checks the end-user profile editor, opened from the photo in the details toolbar. The form shows
 * the stored first name, refuses a zip that is too short, and after valid input writes city and
 * zip to the backend. Each check reads the user record again through Stand.get, so the assertions
 * test what the server holds and not only what the screen shows.
 */
package jobs.endusers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.fenlerel.fenlerel.R;
import com.fenlerel.fenlerel.ui.main.MainActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** From an end user's details the installer opens the profile (photo), edits it and saves. */
@RunWith(RobolectricTestRunner.class)
public class EndUserProfileTest {

    @Test
    public void installerEditsCityAndSaves() throws Exception {
        MainActivity main = Stand.openHome();
        View root = Stand.openDetails(main, "meier");
        root.findViewById(R.id.toolbar_end_user_detail_photo_iv).performClick();
        // The editor opens as a separate screen, so its fields can be read only once the city
        // field has appeared.
        Stand.await(() -> root.findViewById(R.id.fragment_end_user_profile_city_et) != null);
        EditText city = root.findViewById(R.id.fragment_end_user_profile_city_et);
        EditText zip = root.findViewById(R.id.fragment_end_user_profile_zip_et);
        assertEquals("Bruno", Stand.text(root, R.id.fragment_end_user_profile_first_name_et));
        // A zip too short for Switzerland is refused on the form; nothing reaches the server.
        zip.setText("12");
        root.findViewById(R.id.toolbar_edit_save_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(main.getString(R.string.zip_code_wrong), Stand.snackbar(main));
        // The stored zip is still the seeded 8000, which shows that the refused save sent nothing.
        assertEquals("8000", Stand.get("users/solar-managers-users/eu-bruno").getAsJsonObject().get("zip").getAsString());
        zip.setText("8400");
        city.setText("Winterthur");
        root.findViewById(R.id.toolbar_edit_save_tv).performClick();
        // The editor leaving the view tree signals that the save has returned; reading the record
        // before that could still see the old values.
        Stand.await(() -> root.findViewById(R.id.fragment_end_user_profile_city_et) == null);
        JsonObject bruno = Stand.get("users/solar-managers-users/eu-bruno").getAsJsonObject();
        assertEquals("Winterthur", bruno.get("city").getAsString());
        assertEquals("8400", bruno.get("zip").getAsString());
    }
}
