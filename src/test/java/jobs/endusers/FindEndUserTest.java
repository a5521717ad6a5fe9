/*
 * Walks the end-user list: open it from home and wait for the first load. Then search for a string
 * that matches nothing and for one that matches exactly one user, and open that row's details.
 * Stand.search deals with the search debounce and lays out the list, so its rows exist as child
 * views.
 */
package jobs.endusers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlerel.fenlerel.R;
import com.fenlerel.fenlerel.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The installer opens the end-user list, searches, and opens one end user's details. */
@RunWith(RobolectricTestRunner.class)
public class FindEndUserTest {

    @Test
    public void searchAndOpenEndUserDetails() throws Exception {
        MainActivity main = Stand.openHome();
        main.findViewById(R.id.fragment_main_end_users).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = main.findViewById(R.id.fragment_end_users_rv);
        // Waits for the first load, so the row counts checked after each search come from the
        // search alone.
        Stand.await(() -> list.getAdapter().getItemCount() > 0);
        // A search nothing matches leaves the list empty and says so.
        Stand.search(main, "zzz", 0);
        assertEquals(View.VISIBLE, main.findViewById(R.id.fragment_end_users_no_end_user_tv).getVisibility());
        Stand.search(main, "kell", 1);
        View root = main.getWindow().getDecorView();
        assertEquals("Total end users: 1", Stand.text(root, R.id.fragment_end_users_total_tv));
        // getChildAt finds a row only because Stand.search measured and laid out the list; a
        // RecyclerView that has not been laid out has no children.
        View row = list.getChildAt(0);
        assertEquals("Anna Keller", Stand.text(row, R.id.item_end_user_name_tv));
        row.performClick();
        Stand.await(() -> root.findViewById(R.id.toolbar_end_user_detail_name_tv) != null
                && !Stand.text(root, R.id.toolbar_end_user_detail_name_tv).isEmpty());
        assertEquals("Anna Keller", Stand.text(root, R.id.toolbar_end_user_detail_name_tv));
        assertEquals("anna.keller@example.com", Stand.text(root, R.id.toolbar_end_user_detail_email_tv));
    }
}
