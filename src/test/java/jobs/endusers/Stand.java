/*
 * Gathers the steps the end-user jobs share, built on jobs.Steps. openHome signs in as one fixed
 * installer, and openDetails goes from home to the list, a search, its single hit and the details.
 * search sets the toolbar query and waits out the debounce. await and text read the screen, while
 * get signs in to the backend over plain HTTP and returns the JSON at a path, so tests can compare
 * the server's data with the screen. Each step expects the screen the previous one left open.
 */
package jobs.endusers;

import static com.fenlerel.fenlerel.TestFenleRelApp.BACKEND;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import jobs.Steps;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlerel.fenlerel.R;
import com.fenlerel.fenlerel.ui.main.MainActivity;
import com.fenlerel.fenlerel.ui.toolbar.EndUsersToolbar;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Shared steps of the end-user jobs: open home as the seeded installer, wait, read the stand-in. */
final class Stand {
    private Stand() {
    }

    static MainActivity openHome() throws InterruptedException {
        return Steps.openHome("installer@sunworks.example");
    }

    /** From home: end-user list, search, tap the only hit; returns once its details are shown. */
    static View openDetails(MainActivity main, String query) throws InterruptedException {
        main.findViewById(R.id.fragment_main_end_users).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = main.findViewById(R.id.fragment_end_users_rv);
        Steps.await("the end-user list stayed empty", () -> list.getAdapter().getItemCount() > 0);
        // The search must leave exactly one row, so the query has to match a single end user; the
        // tap goes to that laid-out first child.
        search(main, query, 1).getChildAt(0).performClick();
        View root = main.getWindow().getDecorView();
        // The details count as open only once the toolbar name view exists and has text, since the
        // view can appear before the record has loaded.
        Steps.await("the details of " + query + " did not open", () -> root.findViewById(R.id.toolbar_end_user_detail_name_tv) != null
                && !text(root, R.id.toolbar_end_user_detail_name_tv).isEmpty());
        return root;
    }

    /** Types into the list's search (1 s debounce) and waits for that many rows. */
    static RecyclerView search(MainActivity main, String query, int rows) throws InterruptedException {
        RecyclerView list = main.findViewById(R.id.fragment_end_users_rv);
        ((EndUsersToolbar) main.findViewById(R.id.fragment_end_users_toolbar)).getSearch().setQuery(query, false);
        // Moves the looper clock on by the 1 s debounce, so the delayed search runs now instead of
        // after a real wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Steps.await("the search for " + query + " did not show " + rows + " rows", () -> list.getAdapter().getItemCount() == rows);
        // Robolectric does not lay views out by itself; measuring and laying the list out in a
        // 1000 by 2000 box creates the row children that callers read with getChildAt.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    /** Idles the main looper until the condition holds (background calls answered); fails if it never does. */
    static void await(BooleanSupplier done) throws InterruptedException {
        Steps.await("the screen did not reach the awaited state", done::getAsBoolean);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Text of the snackbar the screen shows now, or null. */
    static String snackbar(android.app.Activity a) {
        TextView t = a.getWindow().getDecorView().findViewById(R.id.snackbar_text);
        return t == null ? null : t.getText().toString();
    }

    /** GET on the stand-in as the seeded installer (what the server holds now). */
    static JsonElement get(String path) throws Exception {
        // Each call signs in again with a form-encoded POST to auth/local and takes the jwt field
        // of the answer, so no token is kept between calls.
        HttpURLConnection login = (HttpURLConnection) new URL(BACKEND.baseUrl() + "auth/local").openConnection();
        login.setDoOutput(true);
        login.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = login.getOutputStream()) {
            out.write("identifier=installer@sunworks.example&password=solar123".getBytes(StandardCharsets.UTF_8));
        }
        String jwt = read(login).getAsJsonObject().get("jwt").getAsString();
        HttpURLConnection c = (HttpURLConnection) new URL(BACKEND.baseUrl() + path).openConnection();
        c.setRequestProperty("Authorization", "Bearer " + jwt);
        // No method is set, so this is a GET; for a status of 400 or more getInputStream throws,
        // and the test fails at that point.
        return read(c);
    }

    private static JsonElement read(HttpURLConnection c) throws Exception {
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
