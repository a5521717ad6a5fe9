/*
 * Drives sign-out from the home screen: the user-photo click opens a menu dialog, its log-out item
 * opens a confirmation dialog, and the test first declines and then accepts it. After accepting,
 * it checks that the login screen is the next activity started, and that a newly started splash
 * screen also routes to login, which shows no session survived.
 */
package jobs.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import jobs.Steps;

import com.fenlerel.fenlerel.R;
import com.fenlerel.fenlerel.ui.login.LoginActivity;
import com.fenlerel.fenlerel.ui.main.MainActivity;
import com.fenlerel.fenlerel.ui.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The installer taps the photo, "Log out", confirms, and lands on sign-in with no session kept. */
@RunWith(RobolectricTestRunner.class)
public class SignOutTest {

    /**
     * Each click only posts its work, so the main looper is idled after each one before the dialog
     * is looked up by its tag. Both taps are needed because the confirmation is reached only
     * through the menu dialog. Returns null if no dialog with the logout tag is attached.
     */
    private static DialogFragment openLogoutDialog(MainActivity main) {
        main.findViewById(R.id.widget_main_header_user_photo_iv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment menu = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("main_fragment_dialog");
        menu.requireView().findViewById(R.id.log_out_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("logout_dialog");
    }

    @Test
    public void installerSignsOutThroughTheMenu() throws InterruptedException {
        MainActivity main = Steps.openHome("installer@sunworks.example");
        // "No" on the confirmation keeps the installer signed in.
        openLogoutDialog(main).requireView().findViewById(R.id.default_dialog_negative_action_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // This is checked before the dialog is reopened: getNextStartedActivity takes intents off
        // the same queue that is read after accepting, so an intent left over from the decline
        // would show up there instead.
        assertNull(shadowOf(main).getNextStartedActivity());
        DialogFragment confirm = openLogoutDialog(main);
        assertEquals(main.getString(R.string.logout_dialog_title),
                ((TextView) confirm.requireView().findViewById(R.id.default_dialog_title_tv)).getText().toString());
        confirm.requireView().findViewById(R.id.default_dialog_positive_action_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The token is gone: starting the app again opens sign-in, not the home screen.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
