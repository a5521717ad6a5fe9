/*
 * Opens registration through invitation links given to the splash as VIEW intents. The splash
 * looks up the invitation and starts RegistrationActivity with the invited e-mail filled in, or
 * login with a toast when the link is unknown. fill types a full form and picks Switzerland from
 * the country list. The tests submit it and prove that the new account exists by signing in
 * through SignInTest.signIn.
 */
package jobs.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;

import app.login.SignInTest;

import com.fenlerel.fenlerel.R;
import com.fenlerel.fenlerel.ui.login.LoginActivity;
import com.fenlerel.fenlerel.ui.main.MainActivity;
import com.fenlerel.fenlerel.ui.registration.RegistrationActivity;
import com.fenlerel.fenlerel.ui.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** An invitation link opens the pre-filled registration form; submitting it creates the account. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

    /**
     * The splash resolves the link with a network call, so its next screen is awaited.
     */
    private static Intent openLink(String link) throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
        return SignInTest.waitForNextActivity(splash);
    }

    /**
     * Assumes the view with that id is an EditText; any other type fails the cast.
     */
    private static void type(RegistrationActivity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Types the form as a new user would; the repeated password is given. */
    private static void fill(RegistrationActivity form, String repeat) {
        type(form, R.id.fragment_registration_first_name_et, "Nora");
        type(form, R.id.fragment_registration_last_name_et, "Brightroof");
        type(form, R.id.widget_phone_input_et, "+41791234567");
        type(form, R.id.fragment_registration_password_et, "sunny123");
        type(form, R.id.fragment_registration_repeat_password_et, repeat);
        AutoCompleteTextView country = form.findViewById(R.id.widget_country_et);
        ListAdapter countries = country.getAdapter();
        // Picks the first adapter entry whose upper-cased text contains "SWITZERLAND", then clicks
        // that entry's row view as a tap would. If no entry matches, no country is chosen.
        for (int i = 0; i < countries.getCount(); i++) {
            if (countries.getItem(i).toString().toUpperCase().contains("SWITZERLAND")) {
                // getView with a null convertView builds a fresh row, parented to the country
                // field's parent.
                countries.getView(i, null, (android.view.ViewGroup) country.getParent()).performClick();
                break;
            }
        }
        type(form, R.id.fragment_registration_street_et, "Lichtweg 4");
        type(form, R.id.fragment_registration_city_et, "Bern");
        type(form, R.id.fragment_registration_zip_et, "3011");
        type(form, R.id.fragment_registration_webpage_et, "https://brightroof.example");
        ((CheckBox) form.findViewById(R.id.fragment_registration_tac_and_pp_cb)).setChecked(true);
    }

    @Test
    public void invitedInstallerRegistersAndCanSignIn() throws InterruptedException {
        // The invitation code sits in the path, and lang=en selects English.
        Intent toForm = openLink("https://app.example/verify/installer/INV-7Q2K?lang=en");
        assertEquals(RegistrationActivity.class.getName(), toForm.getComponent().getClassName());
        RegistrationActivity form = Robolectric.buildActivity(RegistrationActivity.class, toForm).setup().get();
        // Lets the form's posted work run so that the invited e-mail is filled before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("new.installer@brightroof.example",
                ((EditText) form.findViewById(R.id.fragment_registration_email_et)).getText().toString());
        // The repeat password differs by one character on purpose.
        fill(form, "sunny124");
        // A typo in the repeated password is caught before anything is sent.
        form.findViewById(R.id.fragment_registration_create_b).performClick();
        // The mismatch shows as a snackbar, and the account is not created yet.
        assertEquals(form.getString(R.string.repeat_password_not_match), Ui.snackbar(form));
        type(form, R.id.fragment_registration_repeat_password_et, "sunny123");
        form.findViewById(R.id.fragment_registration_create_b).performClick();
        // Creating the account is a network call, so the move to login is awaited.
        Intent next = SignInTest.waitForNextActivity(form);
        // The snackbar's text goes into the message so that a refused submit shows why.
        assertEquals("no login after submit; " + Ui.snackbar(form), LoginActivity.class.getName(), next.getComponent().getClassName());
        // The stand-in stored the account: the new installer can sign in.
        assertEquals(MainActivity.class.getName(),
                SignInTest.signIn("new.installer@brightroof.example", "sunny123").getComponent().getClassName());
    }

    @Test
    public void invitedEmployeeRegistersWithoutACompanyBoxAndCanSignIn() throws InterruptedException {
        RegistrationActivity form = Robolectric.buildActivity(RegistrationActivity.class,
                openLink("https://app.example/verify/installer/INV-3EMP?lang=en")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The employee joins the inviting company, so the form shows no company box.
        assertEquals(View.GONE, form.findViewById(R.id.fragment_registration_company_til).getVisibility());
        fill(form, "sunny123");
        form.findViewById(R.id.fragment_registration_create_b).performClick();
        assertEquals(LoginActivity.class.getName(), SignInTest.waitForNextActivity(form).getComponent().getClassName());
        assertEquals(MainActivity.class.getName(),
                SignInTest.signIn("new.hand@sunworks.example", "sunny123").getComponent().getClassName());
    }

    @Test
    public void unknownInvitationOrLinkFallsBackToLogin() throws InterruptedException {
        // Covers an unknown invitation code and a path the app does not handle; both end on login
        // with the same toast.
        for (String link : new String[] {"https://app.example/verify/installer/INV-NONE?lang=en", "https://app.example/other/path"}) {
            Intent next = openLink(link);
            assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
            // The link is the assertion message, so a failure names the case that broke.
            assertEquals(link, "Something went wrong", ShadowToast.getTextOfLatestToast());
        }
    }
}
