/*
 * Holds the steps the maintenance jobs share. openDetails signs in through jobs.Steps, taps the
 * end-user list and polls findRow until a row whose name contains the given text appears, then
 * waits for the details. call signs in to the backend and sends one request through http.
 * idleUntil and current give tests the wait and the fragment shown in the main container.
 */
package jobs.maintenance;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import jobs.Steps;

import com.fenlerel.fenlerel.R;
import com.fenlerel.fenlerel.TestFenleRelApp;
import com.fenlerel.fenlerel.ui.main.MainActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/** Shared steps of the maintenance jobs: sign in, open an end user's details, read the stand-in. */
final class Flow {

    /** Idles the main looper until done holds (the stand-in answered); fails if it never does. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        Steps.await("the screen did not reach the awaited state", done::getAsBoolean);
    }

    static Fragment current(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.activity_main_container);
    }

    /** Signs in, taps the end-user list, taps the row named {@code name}; the details screen is showing. */
    static MainActivity openDetails(String email, String name) throws InterruptedException {
        MainActivity main = Steps.openHome(email);
        main.findViewById(R.id.fragment_main_end_users).performClick();
        // The condition here yields the row itself, and the value the wait returns is the view
        // that gets clicked.
        Steps.await("no end user " + name + " in the list", () -> findRow(main.findViewById(R.id.fragment_end_users_rv), name)).performClick();
        // The notes edit icon is used as the sign that the details screen is showing.
        Steps.await("the details of " + name + " did not open", () -> main.findViewById(R.id.widget_end_user_notes_edit_iv));
        return main;
    }

    /**
     * Returns null while the list is missing or no row matches, which keeps the caller's wait
     * going.
     */
    private static View findRow(ViewGroup list, String name) {
        if (list == null) return null;
        // Laying the list out in a 1080 by 4000 box creates its child rows. Matching is by
        // substring, so a first name finds the full name, and the first row that matches wins.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.item_end_user_name_tv);
            if (t != null && t.getText().toString().contains(name)) return list.getChildAt(i);
        }
        return null;
    }

    /** Calls the stand-in as the given account and returns its JSON answer. */
    static JsonObject call(String email, String method, String path, String json) throws Exception {
        // A fresh token is fetched for every call with a form-encoded POST, and the jwt field of
        // the answer becomes the bearer token.
        String token = JsonParser.parseString(http(null, "POST", "auth/local",
                "identifier=" + email + "&password=solar123", "application/x-www-form-urlencoded")).getAsJsonObject().get("jwt").getAsString();
        return JsonParser.parseString(http(token, method, path, json, "application/json")).getAsJsonObject();
    }

    private static String http(String token, String method, String path, String body, String type) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(TestFenleRelApp.BACKEND.baseUrl() + path).openConnection();
        c.setRequestMethod(method);
        // The sign-in request is sent with a null token, so no Authorization header is added.
        if (token != null) c.setRequestProperty("Authorization", "Bearer " + token);
        // Only a request with a body opens the output stream and sets a content type; GET calls
        // pass null.
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", type);
            try (OutputStream o = c.getOutputStream()) {
                o.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        // For a status of 400 or more the error stream is read instead, so the error body is
        // returned to the caller rather than getInputStream throwing.
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private Flow() {
    }
}
