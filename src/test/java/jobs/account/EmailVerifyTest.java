/*
 * Opens the splash with a VIEW intent carrying an e-mail-verify link and follows the screen it
 * starts. The first test proves that an unconfirmed account is refused and, after the link,
 * accepted. It also proves that opening the link while the installer is signed in clears that
 * session. The second test shows that an unknown code still ends on login, with a toast.
 */
package jobs.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.net.Uri;

import app.login.SignInTest;

import com.fenlerel.fenlerel.ui.login.LoginActivity;
import com.fenlerel.fenlerel.ui.main.MainActivity;
import com.fenlerel.fenlerel.ui.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** An e-mail-verify link signs out whoever is signed in, confirms the address and opens login. */
@RunWith(RobolectricTestRunner.class)
public class EmailVerifyTest {

    private static Intent openLink(String link) throws InterruptedException {
        // Unlike a plain start, the splash handles the link through a network call, so the next
        // screen appears only after a wait.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
        return SignInTest.waitForNextActivity(splash);
    }

    @Test
    public void linkConfirmsTheAddressSoTheEmployeeCanSignIn() throws InterruptedException {
        assertNull("unconfirmed account got in", SignInTest.signIn("new.employee@sunworks.example", "solar123"));
        // Leaves a stored installer session for the link to clear.
        SignInTest.signIn("installer@sunworks.example", "solar123");
        Intent next = openLink("https://app.example/email-verify/installer/EV-5531");
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // signIn starts at the splash, so this also shows the installer's session was cleared.
        assertEquals(MainActivity.class.getName(),
                SignInTest.signIn("new.employee@sunworks.example", "solar123").getComponent().getClassName());
    }

    @Test
    public void unknownCodeShowsAnErrorAndOpensLogin() throws InterruptedException {
        Intent next = openLink("https://app.example/email-verify/installer/EV-0000");
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The toast text is compared literally, so a changed English error string breaks this
        // test.
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
    }
}
