package jobs;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.login.SignInTest;

import com.fenlerel.fenlerel.R;
import com.fenlerel.fenlerel.ui.main.MainActivity;

import java.util.function.Supplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** Steps shared by the job tests: waiting for the stand-in's answers, and opening home signed in. */
public final class Steps {
    /** How long a wait allows for an answer: a cold first run on a loaded machine is slow. */
    private static final long PATIENCE_MS = 60_000;

    private Steps() {
    }

    /** Idles the main looper until probe gives a value (not null, not false); fails with why if none comes in time. */
    public static <T> T await(String why, Supplier<T> probe) throws InterruptedException {
        return await(why, () -> shadowOf(Looper.getMainLooper()).idle(), probe);
    }

    /** As {@link #await(String, Supplier)}, running step (the looper's work) before each look. */
    public static <T> T await(String why, Runnable step, Supplier<T> probe) throws InterruptedException {
        long deadline = System.currentTimeMillis() + PATIENCE_MS;
        while (true) {
            step.run();
            T t = probe.get();
            if (t != null && !Boolean.FALSE.equals(t)) return t;
            if (System.currentTimeMillis() > deadline) throw new AssertionError(why + " (waited " + PATIENCE_MS / 1000 + " s)");
            Thread.sleep(50);
        }
    }

    /**
     * Signs in on the login screen and opens home; returns once home shows both of its answers, the
     * header's name (user/me) and the end-user counts (mobile/dashboard), as a person sees it filled in
     * before tapping on.
     */
    public static MainActivity openHome(String email) throws InterruptedException {
        Intent toMain = SignInTest.signIn(email, "solar123");
        assertNotNull(email + " did not get past sign-in", toMain);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        View home = main.getWindow().getDecorView();
        await("home did not show the signed-in user and the end-user counts",
                () -> filled(home, R.id.widget_main_header_username_tv) && filled(home, R.id.widget_end_user_all_users_tv));
        return main;
    }

    /** Recreates main as a rotation does, and returns the new activity. */
    public static MainActivity rotate(MainActivity main) {
        main.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        ActivityController<MainActivity> controller = ReflectionHelpers.getField(shadowOf(main), "controller");
        return controller.get();
    }

    private static boolean filled(View root, int id) {
        TextView t = root.findViewById(id);
        return t != null && t.getText().length() > 0;
    }
}
