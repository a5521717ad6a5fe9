/*
 * Drives the profile screen under Robolectric against the backend at TestFenleRelApp.BACKEND. Each
 * test signs in, opens the profile through the header photo's menu, acts on the screen, and then
 * checks the server directly with raw sign-in requests: status 200 means the credentials are
 * accepted, 400 means they are refused. The accounts live on that shared backend. The password
 * test therefore restores the seeded password in a finally block, and the rotation test confirms
 * its account still exists.
 */
package jobs.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.login.SignInTest;

import jobs.Steps;

import devices.DeviceListFragment;
import devices.SessionErrorCallback;

import com.fenlerel.fenlerel.R;
import com.fenlerel.fenlerel.TestFenleRelApp;
import com.fenlerel.fenlerel.data.model.api.request.ChangePasswordApiModel;
import com.fenlerel.fenlerel.ui.login.LoginActivity;
import com.fenlerel.fenlerel.ui.main.MainActivity;
import com.google.android.material.textfield.TextInputLayout;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * "Profile" in the menu shows the signed-in installer; the password form checks the repeated
 * password, then saves the new one; an employee deletes the own account after confirming.
 */
@RunWith(RobolectricTestRunner.class)
public class OwnAccountTest {

    /** The stand-in's answer code to a sign-in with these credentials. */
    private static int signInStatus(String email, String password) throws Exception {
        // setDoOutput makes this a POST with a form-encoded body. Only the status code is read;
        // the response body is ignored.
        HttpURLConnection c = (HttpURLConnection) new URL(TestFenleRelApp.BACKEND.baseUrl() + "auth/local").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(("identifier=" + URLEncoder.encode(email, "UTF-8") + "&password=" + password).getBytes(StandardCharsets.UTF_8));
        return c.getResponseCode();
    }

    /**
     * Finds the attached DeviceListFragment and looks the dialog up by the tag that fragment uses.
     * It returns null once the dialog is gone, and get() throws NoSuchElementException if no
     * profile fragment is attached.
     */
    private static DialogFragment confirmDialog(MainActivity main) {
        return (DialogFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DeviceListFragment).findFirst().get()
                .getChildFragmentManager().findFragmentByTag("delete_account_dialog");
    }

    private static MainActivity openProfile(String email) throws InterruptedException {
        MainActivity main = Steps.openHome(email);
        main.findViewById(R.id.widget_main_header_user_photo_iv).performClick();
        // Idling lets the menu dialog be added before findFragmentByTag looks for
        // "main_fragment_dialog".
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("main_fragment_dialog"))
                .requireView().findViewById(R.id.profile_tv).performClick();
        Ui.await(main, R.id.fragment_device_list_name_tv);
        return main;
    }

    @Test
    public void profileShowsTheInstallerAndSavesANewPassword() throws Exception {
        MainActivity main = openProfile("installer@sunworks.example");
        assertEquals("Ina Installer", ((TextView) main.findViewById(R.id.fragment_device_list_name_tv)).getText().toString());
        assertEquals("installer@sunworks.example",
                ((TextView) main.findViewById(R.id.fragment_device_list_email_tv)).getText().toString());

        // The password form opens in place, so the test waits for its save button before filling
        // the fields.
        main.findViewById(R.id.fragment_device_list_change_password_btn).performClick();
        assertNotNull(Ui.await(main, R.id.fragment_overview_save_btn));
        ((EditText) main.findViewById(R.id.fragment_overview_old_password_et)).setText("solar123");
        ((EditText) main.findViewById(R.id.fragment_overview_new_password_et)).setText("brighter1");
        ((EditText) main.findViewById(R.id.fragment_overview_repeat_password_et)).setText("brighter2");
        // The repeat field "brighter2" differs from "brighter1", so this save must only set the
        // mismatch error on the repeat field's layout.
        main.findViewById(R.id.fragment_overview_save_btn).performClick();
        assertEquals(main.getString(R.string.repeat_password_not_match),
                String.valueOf(((TextInputLayout) main.findViewById(R.id.fragment_overview_repeat_password_til)).getError()));
        ((EditText) main.findViewById(R.id.fragment_overview_repeat_password_et)).setText("brighter1");
        main.findViewById(R.id.fragment_overview_save_btn).performClick();
        try {
            assertEquals(main.getString(R.string.password_changed), Ui.snackbar(main));
            // The server check: the new password signs in and the old one is now refused.
            assertEquals(200, signInStatus("installer@sunworks.example", "brighter1"));
            assertEquals(400, signInStatus("installer@sunworks.example", "solar123"));
        } finally { // the seeded password again, for the other tests
            // The change back is asynchronous, with an empty success handler, so the wait below
            // polls sign-in until the seeded password works again. This keeps later tests signing
            // in with "solar123".
            main.getUserSession().changePassword(new ChangePasswordApiModel("brighter1", "solar123", "solar123"), u -> { }, new SessionErrorCallback(main));
            Steps.await("the seeded password was not set back", () -> {
                try {
                    return signInStatus("installer@sunworks.example", "solar123") == 200;
                } catch (Exception e) {
                    // Supplier cannot throw checked exceptions, so an I/O failure is rethrown
                    // unchecked and fails the wait immediately.
                    throw new IllegalStateException(e);
                }
            });
        }
    }

    @Test
    public void theDeleteQuestionOutlivesARotation() throws Exception {
        MainActivity main = openProfile("installer@sunworks.example");
        main.findViewById(R.id.fragment_device_list_delete_account_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment manager restores the dialog into the recreated activity's profile fragment,
        // which is why confirmDialog is asked of rotated.
        MainActivity rotated = Steps.rotate(main);
        // The caller's action is gone with the old screen, so "yes" only closes the question.
        confirmDialog(rotated).requireView().findViewById(R.id.default_dialog_positive_action_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Null means the dialog was dismissed. The 200 sign-in then shows the account was not
        // deleted.
        assertNull(confirmDialog(rotated));
        assertEquals(200, signInStatus("installer@sunworks.example", "solar123"));
    }

    @Test
    public void employeeDeletesTheOwnAccountAfterConfirming() throws Exception {
        // Uses its own account, because this test really deletes it.
        MainActivity main = openProfile("leaver@sunworks.example");
        main.findViewById(R.id.fragment_device_list_delete_account_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // "No" keeps the account.
        DialogFragment confirm = confirmDialog(main);
        confirm.requireView().findViewById(R.id.default_dialog_negative_action_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // No started activity means the negative answer did not navigate to login.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(200, signInStatus("leaver@sunworks.example", "solar123"));

        main.findViewById(R.id.fragment_device_list_delete_account_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        (confirmDialog(main)).requireView()
                .findViewById(R.id.default_dialog_positive_action_btn).performClick();
        // The positive answer leads to LoginActivity, and the deleted credentials are then refused
        // with 400.
        assertEquals(LoginActivity.class.getName(), SignInTest.waitForNextActivity(main).getComponent().getClassName());
        assertEquals(400, signInStatus("leaver@sunworks.example", "solar123"));
    }
}
