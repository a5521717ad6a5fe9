package jobs.account;

import static com.fenlerel.fenlerel.TestFenleRelApp.BACKEND;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.fenlerel.fenlerel.R;
import com.fenlerel.fenlerel.ui.login.LoginActivity;
import com.fenlerel.fenlerel.ui.splash.SplashActivity;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** "forgot password" on the login screen sends a reset mail and shows "check your mail". */
@RunWith(RobolectricTestRunner.class)
public class PasswordResetTest {

    private LoginActivity openForgotPassword() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Built from the splash's own intent, which is the login screen when no session is stored.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The link swaps in the forgot-password fragment, and idling lets that transaction run
        // before its fields are used.
        login.findViewById(R.id.fragment_login_forgot_password_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return login;
    }

    private void submit(LoginActivity login, String email) {
        ((EditText) login.findViewById(R.id.fragment_forgot_password_email_et)).setText(email);
        login.findViewById(R.id.fragment_forgot_password_request_btn).performClick();
    }

    @Test
    public void resetMailIsSentAndTheCheckMailScreenLeadsBackToLogin() throws InterruptedException {
        LoginActivity login = openForgotPassword();
        // Mixed case on purpose: both the screen text and the mail's recipient are expected in
        // lower case.
        submit(login, "Installer@Sunworks.example");
        TextView description = (TextView) Ui.await(login, R.id.fragment_reset_password_description_tv);
        assertNotNull("the check-your-mail screen did not open", description);
        assertTrue(description.getText().toString(), description.getText().toString().contains("installer@sunworks.example"));
        List<JsonObject> outbox = BACKEND.outbox();
        // The newest mail is the last element, so mails left by earlier tests do not matter.
        JsonObject mail = outbox.get(outbox.size() - 1);
        assertEquals("password-reset", mail.get("kind").getAsString());
        assertEquals("installer@sunworks.example", mail.get("to").getAsString());
        // The back button on the check-mail screen returns to the login form, whose login button
        // is awaited.
        login.findViewById(R.id.fragment_reset_password_check_back_btn).performClick();
        assertNotNull(Ui.await(login, R.id.fragment_login_login_btn));
    }

    @Test
    public void malformedAndUnknownAddressesAreTurnedAway() throws InterruptedException {
        LoginActivity login = openForgotPassword();
        // Counted first, so the final check shows that neither refused address added a mail.
        int mailsBefore = BACKEND.outbox().size();
        submit(login, "installer-at-sunworks");
        // The malformed address is rejected on the form itself; one idle is enough to show the
        // error, with no wait for a network answer.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(login.getString(R.string.email_wrong),
                String.valueOf(((TextInputLayout) login.findViewById(R.id.forgot_password_email_input_layout)).getError()));
        submit(login, "nobody@nowhere.example");
        assertEquals("This e-mail does not exist.", Ui.snackbar(login));
        assertEquals(mailsBefore, BACKEND.outbox().size());
    }
}
