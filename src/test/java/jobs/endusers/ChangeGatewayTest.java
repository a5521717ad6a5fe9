/*
 * Replaces an end user's gateway from the profile. The test opens the user's details through
 * Stand, opens the profile from the toolbar photo, and taps change on the SM-ID row to open the
 * replacement input. Entering the ID the gateway already has shows a snackbar and changes nothing.
 * A new ID shows a success dialog, and the backend's record must then carry the new SM-ID.
 */
package jobs.endusers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.fenlerel.fenlerel.R;
import com.fenlerel.fenlerel.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** In an end user's profile the installer taps "change" on the SM-ID and enters a spare gateway. */
@RunWith(RobolectricTestRunner.class)
public class ChangeGatewayTest {

    @Test
    public void installerReplacesGateway() throws Exception {
        MainActivity main = Stand.openHome();
        // openDetails finds the end user by the search text and returns the root that the details
        // views live under.
        View root = Stand.openDetails(main, "meier");
        // The toolbar photo opens the profile.
        root.findViewById(R.id.toolbar_end_user_detail_photo_iv).performClick();
        Stand.await(() -> root.findViewById(R.id.fragment_end_user_profile_solar_manager_id_layout) != null);
        // The button inside the SM-ID row opens the replacement input.
        root.findViewById(R.id.fragment_end_user_profile_solar_manager_id_layout)
                .findViewById(R.id.edit_text_with_button_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        EditText input = root.findViewById(R.id.fragment_gateway_replacement_input).findViewById(R.id.input_et);
        // The ID the gateway already has is refused.
        input.setText("SM-4D5E6F");
        root.findViewById(R.id.fragment_gateway_replacement_change_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The refusal appears as a snackbar whose text is the same-ID error string.
        assertEquals(main.getString(R.string.sm_id_the_same_error), Stand.snackbar(main));
        input.setText("SM-3C4D5E");
        root.findViewById(R.id.fragment_gateway_replacement_change_btn).performClick();
        // The success dialog shows after the request returns, so the test polls until it is the
        // latest dialog and is showing.
        Stand.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(main.getString(R.string.successfully_changed_sm_id_description_keep), message.getText().toString());
        // The backend's gateway for this user must now hold the new SM-ID.
        assertEquals("SM-3C4D5E", Stand.get("users/solar-managers-users/eu-bruno").getAsJsonObject()
                .getAsJsonObject("gateway").get("sm_id").getAsString());
    }
}
