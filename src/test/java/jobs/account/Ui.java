package jobs.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Small screen helpers shared by the account job tests. */
final class Ui {
    private Ui() {}

    /** Idles the main looper until the snackbar shows (the network answer may take a moment); its text or null. */
    static String snackbar(Activity activity) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            TextView t = activity.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
            if (t != null) return t.getText().toString();
            Thread.sleep(50);
        }
        return null;
    }

    /** Idles until a view with this id is on screen. */
    static View await(Activity activity, int id) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            View v = activity.findViewById(id);
            if (v != null && v.isShown()) return v;
            Thread.sleep(50);
        }
        return null;
    }
}
