/*
 * Gives the account tests wait helpers. Each one passes Steps.await a failure message and a probe
 * that returns null until the wanted view exists.
 */
package jobs.account;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import jobs.Steps;

/** Small screen helpers shared by the account job tests. */
final class Ui {
    private Ui() {}

    /** Idles the main looper until the snackbar shows (the network answer may take a moment); its text. */
    static String snackbar(Activity activity) throws InterruptedException {
        // The search starts at the window's decor view, so a snackbar attached anywhere in the
        // window is found.
        TextView t = Steps.await("no snackbar on " + activity.getClass().getSimpleName(),
                () -> activity.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text));
        return t.getText().toString();
    }

    /** Idles until a view with this id is on screen. */
    static View await(Activity activity, int id) throws InterruptedException {
        return Steps.await(activity.getResources().getResourceEntryName(id) + " is not shown", () -> {
            View v = activity.findViewById(id);
            // A view that exists but is hidden, or sits under a hidden parent, does not count as
            // shown, so the probe keeps returning null.
            return v != null && v.isShown() ? v : null;
        });
    }
}
