/*
 * Edits the notes of one end user from the details screen and checks the saved text both on screen
 * and on the backend. A nanoTime suffix makes each run's note unique, so a match cannot come from
 * an earlier run's data.
 */
package jobs.maintenance;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import com.fenlerel.fenlerel.R;
import com.fenlerel.fenlerel.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** From an end user's details the installer edits the notes and saves them. */
@RunWith(RobolectricTestRunner.class)
public class NotesTest {

    @Test
    public void installerSavesNotesAboutTheEndUser() throws Exception {
        MainActivity main = Flow.openDetails("installer@sunworks.example", "Anna");
        main.findViewById(R.id.widget_end_user_notes_edit_iv).performClick();
        Flow.idleUntil(() -> main.findViewById(R.id.fragment_notes_edit_tv) != null);
        String note = "Inverter in the cellar " + System.nanoTime();
        ((EditText) main.findViewById(R.id.fragment_notes_edit_tv)).setText(note);
        main.findViewById(R.id.fragment_notes_save_btn).performClick();
        // Waits for the editor to close and for the details to show exactly the new note, which
        // happens only after the save has answered.
        Flow.idleUntil(() -> main.findViewById(R.id.fragment_notes_edit_tv) == null
                && main.findViewById(R.id.widget_end_user_notes_text_tv) != null
                && note.contentEquals(((TextView) main.findViewById(R.id.widget_end_user_notes_text_tv)).getText()));
        assertEquals(note, Flow.call("installer@sunworks.example", "GET", "users/solar-managers-users/eu-anna", null).get("note").getAsString());
        assertEquals(note, ((TextView) main.findViewById(R.id.widget_end_user_notes_text_tv)).getText().toString());
    }
}
