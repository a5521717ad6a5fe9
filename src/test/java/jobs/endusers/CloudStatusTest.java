/*
 * Checks that the installer can read the current cloud status message. The test opens home as the
 * seeded installer, opens the menu dialog from the header photo and taps its cloud-status entry.
 * It then compares the text on screen with the message the backend holds at that moment, read
 * through Stand.get.
 */
package jobs.endusers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.fenlerel.fenlerel.R;
import com.fenlerel.fenlerel.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The installer taps the photo, then "Cloud status", and reads the current maintenance message. */
@RunWith(RobolectricTestRunner.class)
public class CloudStatusTest {

    @Test
    public void installerReadsCloudStatus() throws Exception {
        MainActivity main = Stand.openHome();
        main.findViewById(R.id.widget_main_header_user_photo_iv).performClick();
        // The menu is added as a dialog fragment through work queued on the main looper, so the
        // looper must be idled first; otherwise findFragmentByTag returns null and requireView
        // fails on the next line.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment menu = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("main_fragment_dialog");
        menu.requireView().findViewById(R.id.cloud_status_tv).performClick();
        View root = main.getWindow().getDecorView();
        // The message comes from a background call, so the check waits until the view exists and
        // shows text; asserting at once would compare against an empty field.
        Stand.await(() -> root.findViewById(R.id.cloud_status_information_tv) != null
                && !Stand.text(root, R.id.cloud_status_information_tv).isEmpty());
        String expected = Stand.get("maintenance-message").getAsJsonObject().get("message").getAsString();
        assertEquals(expected, Stand.text(root, R.id.cloud_status_information_tv));
    }
}
