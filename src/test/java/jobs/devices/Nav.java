/*
 * Shared steps for the device tests, all of which poll until the screen or the data is ready.
 * await wraps Steps.await. clickRow, openAddScreen and pickGroup wait for views and adapter data
 * before they tap. withText and firstEdit search the view tree depth-first. http signs in on every
 * call and talks to the test backend directly; sensor uses it to read back what the app saved, and
 * openOwnBoiler uses it to seed a device. openEndUser signs in through the UI and is the way in
 * that the other flows build on.
 */
package jobs.devices;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import jobs.Steps;

import com.fenlerel.fenlerel.R;
import com.fenlerel.fenlerel.ui.main.MainActivity;

import com.fenlerel.fenlerel.TestFenleRelApp;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.Supplier;

import org.robolectric.Robolectric;

/** Shared steps of the device jobs: sign in, open an end user's details, wait for results. */
final class Nav {
    /**
     * Only static helpers, so no instances.
     */
    private Nav() {
    }

    /** Idles the main looper until probe gives a value (not null, not false); fails if none comes. */
    static <T> T await(Supplier<T> probe) throws InterruptedException {
        return Steps.await("the screen did not reach the awaited state", probe);
    }

    /** The first view under root showing exactly text, or null. */
    static View withText(View root, String text) {
        // contentEquals compares the character content, so a styled or Editable text still
        // matches. The match is exact: a text that merely contains the string does not count.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            // Children are visited in order and the first match is returned, so the earliest match
            // in layout order wins.
            for (int i = 0; i < g.getChildCount(); i++) {
                View v = withText(g.getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** The first text input under root, or null. */
    static android.widget.EditText firstEdit(View root) {
        if (root instanceof android.widget.EditText) return (android.widget.EditText) root;
        // The instanceof check is part of the loop condition, so a leaf view that is not a group
        // ends the loop at once.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            android.widget.EditText e = firstEdit(((ViewGroup) root).getChildAt(i));
            if (e != null) return e;
        }
        return null;
    }

    /** Clicks the row of list (a RecyclerView) that shows text, scrolling the list to it. */
    static void clickRow(View root, int list, String text) throws InterruptedException {
        // The RecyclerView type is inferred from the assignment; the cast is unchecked, so a wrong
        // id fails here with a ClassCastException.
        androidx.recyclerview.widget.RecyclerView rv = await(() -> root.findViewById(list));
        View v = Steps.await("no row showing " + text, () -> {
            // A missing or empty adapter returns null so polling goes on until the server data is
            // bound.
            if (rv.getAdapter() == null || rv.getAdapter().getItemCount() == 0) return null;
            // lay the whole list out, as a tall screen would, so a row below the fold is found too
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
            // Layout uses the same 1080 by 20000 bounds as the measure pass. A list that tall
            // binds every row up to that height, for example about a hundred rows of 200 px, so
            // text in a row below the visible area can still be found.
            rv.layout(0, 0, 1080, 20000);
            return withText(rv, text);
        });
        while (!(v.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) v = (View) v.getParent();
        v.performClick();
        // Idling lets the click's posted handlers, such as starting an activity, run before the
        // caller looks for their effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search through the fragments and their child managers. It descends only into
     * fragments that are added, so a detached fragment's child manager is never touched; it
     * returns null if nothing matches.
     */
    static <F extends Fragment> F find(FragmentManager fm, Class<F> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            F inner = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    /** Taps the add button of an end user's tab (0 devices, 1 inverters, 2 smart meter) and opens the add screen it starts. */
    static com.fenlerel.fenlerel.ui.adddevice.AddDeviceActivity openAddScreen(MainActivity main, int tab, int addButton, String deviceType)
            throws InterruptedException {
        // The type witness is needed because the result is used inline, where there is no
        // assignment to infer the ViewPager type from.
        Nav.<androidx.viewpager.widget.ViewPager>await(() -> main.findViewById(R.id.widget_end_users_details_viewpager)).setCurrentItem(tab);
        Nav.<View>await(() -> main.findViewById(addButton)).performClick();
        // The intent is awaited rather than read once, because the tap may start the activity only
        // after posted work.
        Intent next = await(() -> shadowOf(main).getNextStartedActivity());
        // The device_type extra shows that the button on the chosen tab was tapped and not one for
        // another type.
        org.junit.Assert.assertEquals(deviceType, next.getStringExtra("device_type"));
        com.fenlerel.fenlerel.ui.adddevice.AddDeviceActivity a =
                Robolectric.buildActivity(com.fenlerel.fenlerel.ui.adddevice.AddDeviceActivity.class, next).setup().get();
        // Once the form is set up (its colour icon tagged), the type's device groups are fetched with the progress shown.
        View progress = a.findViewById(R.id.activity_base_progress);
        // The tagged colour icon and the hidden progress together mean the group fetch has
        // finished; the icon alone could be ready before the request returns.
        await(() -> a.findViewById(R.id.activity_add_sensor_sensor_color_iv) != null
                && a.findViewById(R.id.activity_add_sensor_sensor_color_iv).getTag() != null && progress.getVisibility() != View.VISIBLE);
        return a;
    }

    /** The device name field opens the search of the type's device groups; picks the given one. */
    static void pickGroup(android.app.Activity a, String group) throws InterruptedException {
        Nav.<View>await(() -> a.findViewById(R.id.input_device_name_et)).performClick();
        android.widget.ListView groups = await(() -> a.findViewById(R.id.fragment_device_search_lv));
        // Waits for the groups from the server to fill the search list before scanning it.
        await(() -> groups.getAdapter().getCount() > 0);
        int pos = 0;
        while (!group.equals(groups.getAdapter().getItem(pos))) pos++;
        // performItemClick fires the list's item listener with no row view; the position is passed
        // as both position and id.
        groups.performItemClick(null, pos, pos);
    }

    /** Calls the stand-in directly as the seeded installer (to make own items and read its state). */
    static JsonElement http(String method, String path, String json) throws IOException {
        // No token is kept, so every helper call makes two requests: a login and then the real
        // one.
        HttpURLConnection login = (HttpURLConnection) new URL(TestFenleRelApp.BACKEND.baseUrl() + "auth/local").openConnection();
        login.setDoOutput(true);
        // The login body is form-encoded, which is why the @ in the account name is
        // percent-escaped.
        login.getOutputStream().write("identifier=installer%40sunworks.example&password=solar123".getBytes(StandardCharsets.UTF_8));
        String jwt = JsonParser.parseReader(new InputStreamReader(login.getInputStream(), StandardCharsets.UTF_8))
                .getAsJsonObject().get("jwt").getAsString();
        HttpURLConnection c = (HttpURLConnection) new URL(TestFenleRelApp.BACKEND.baseUrl() + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("Authorization", "Bearer " + jwt);
        // Only a non-null body turns on output and the JSON content type; GET callers pass null.
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        }
        // HttpURLConnection.getInputStream throws an IOException on an error status, so a failed
        // request fails the test instead of returning an error body.
        return JsonParser.parseReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8));
    }

    /** The end user's device (of the given kind: devices, inverters, smart-meter) with that name or id, or null. */
    static JsonObject sensor(String userId, String kind, String name) throws IOException {
        // Fetches every device of this kind for the user and scans them in the order the backend
        // returns.
        for (JsonElement e : http("GET", "sensors/" + kind + "/" + userId, null).getAsJsonArray()) {
            JsonObject s = e.getAsJsonObject();
            // Matching on name or _id lets callers that kept the id find a renamed device. Every
            // entry must have both fields.
            if (name.equals(s.get("name").getAsString()) || name.equals(s.get("_id").getAsString())) return s;
        }
        return null;
    }

    /** Makes an own boiler for Anna, tagged with a new tag of the given name, and opens her device list. */
    static MainActivity openOwnBoiler(String name) throws Exception {
        // The JSON is built by joining strings, so name must not contain quotes or backslashes.
        // name becomes both the device name and a new tag.
        http("POST", "sensors/devices/eu-anna", "{\"type\":\"Water Heater\",\"ip\":\"192.168.1.61\",\"device_group\":\"Boiler Relay\","
                + "\"data\":{\"name\":\"" + name + "\",\"mode\":0},\"tag\":\"" + name + "\",\"createNewTag\":true}");
        return openEndUser("Anna Keller");
    }

    /** Signs the seeded installer in and opens the given end user's details screen. */
    static MainActivity openEndUser(String fullName) throws InterruptedException {
        MainActivity main = Steps.openHome("installer@sunworks.example");
        // The end-user list is reached through the end-users entry on home.
        main.findViewById(R.id.fragment_main_end_users).performClick();
        View list = await(() -> main.findViewById(R.id.fragment_end_users_rv));
        // The list itself is passed as root; findViewById on a view returns the view when it has
        // that id, so clickRow finds it.
        clickRow(list, R.id.fragment_end_users_rv, fullName);
        return main;
    }
}
