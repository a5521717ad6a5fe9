package jobs.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.login.SignInTest;

import com.fenlerel.fenlerel.R;
import com.fenlerel.fenlerel.ui.main.MainActivity;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * J09: "Profile" in the menu shows the signed-in installer; the password form checks the repeated
 * password before sending. Saving a new password and deleting the account are not run here.
 */
@RunWith(RobolectricTestRunner.class)
public class OwnAccountTest {

    @Test
    public void profileShowsTheInstallerAndThePasswordFormCatchesATypo() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                SignInTest.signIn("installer@sunworks.example", "solar123")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.widget_main_header_user_photo_iv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("main_fragment_dialog"))
                .requireView().findViewById(R.id.profile_tv).performClick();
        TextView name = (TextView) Ui.await(main, R.id.fragment_device_list_name_tv);
        assertNotNull("the profile did not open", name);
        assertEquals("Ina Installer", name.getText().toString());
        assertEquals("installer@sunworks.example",
                ((TextView) main.findViewById(R.id.fragment_device_list_email_tv)).getText().toString());

        main.findViewById(R.id.fragment_device_list_change_password_btn).performClick();
        assertNotNull(Ui.await(main, R.id.fragment_overview_save_btn));
        ((EditText) main.findViewById(R.id.fragment_overview_old_password_et)).setText("solar123");
        ((EditText) main.findViewById(R.id.fragment_overview_new_password_et)).setText("brighter1");
        ((EditText) main.findViewById(R.id.fragment_overview_repeat_password_et)).setText("brighter2");
        main.findViewById(R.id.fragment_overview_save_btn).performClick();
        assertEquals(main.getString(R.string.repeat_password_not_match),
                String.valueOf(((TextInputLayout) main.findViewById(R.id.fragment_overview_repeat_password_til)).getError()));
    }
}
