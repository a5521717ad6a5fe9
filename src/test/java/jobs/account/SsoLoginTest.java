/*
 * Runs SSO sign-in from start to finish. openSsoPage walks from splash to login to the SSO
 * activity and submits a company name. signInOnPage posts the sign-in form straight to the test
 * backend over HTTP and hands the redirect back to the web view's client. The SSO result is then
 * passed to the login activity by hand. The login and sso fields hold the activities from the
 * latest openSsoPage call, so signInOnPage must run after it and always acts on those two.
 */
package jobs.account;

import static com.fenlerel.fenlerel.TestFenleRelApp.BACKEND;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.EditText;

import jobs.Steps;

import com.fenlerel.fenlerel.R;
import com.fenlerel.fenlerel.ui.login.LoginActivity;
import com.fenlerel.fenlerel.ui.login.loginwithsso.LoginWithSsoActivity;
import com.fenlerel.fenlerel.ui.main.MainActivity;
import com.fenlerel.fenlerel.ui.splash.SplashActivity;
import com.google.android.material.textfield.TextInputLayout;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** "login with SSO", company name, sign-in in the web view, back on login which opens home. */
@RunWith(RobolectricTestRunner.class)
public class SsoLoginTest {

    /**
     * Set by openSsoPage and read by signInOnPage and the tests. Each openSsoPage call replaces
     * both, so a second try in one test uses fresh screens.
     */
    private LoginActivity login;
    private LoginWithSsoActivity sso;

    /** Opens login, taps "login with SSO", enters the company and returns the SSO web view. */
    private WebView openSsoPage(String company) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash screen's started intent is passed in, so login is built with the intent the
        // app itself launched it with.
        login = Robolectric.buildActivity(LoginActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        login.findViewById(R.id.fragment_login_with_sso_tv).performClick();
        // Login starts SSO for a result, so the intent is taken from the for-result queue and its
        // request code is checked. The result is routed back by hand in signInOnPage.
        ShadowActivity.IntentForResult toSso = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(3001, toSso.requestCode);
        sso = Robolectric.buildActivity(LoginWithSsoActivity.class, toSso.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) sso.findViewById(R.id.fragment_login_with_sso_company_name_et)).setText(company);
        sso.findViewById(R.id.fragment_login_with_sso_continue_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The view is returned without checking what it loaded, so the caller decides whether the
        // company step succeeded.
        return sso.findViewById(R.id.fragment_sso_web_view);
    }

    /** The request a web view hands its client when a page redirects it to url. */
    public static WebResourceRequest redirectTo(Uri url) {
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return url; }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return true; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }

    /** Posts the stand-in's SSO form and hands the web view's client the URL it redirects to. */
    private void signInOnPage(WebView page, String email, String password) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(BACKEND.baseUrl() + "auth/oem-login/submit").openConnection();
        // Redirects are not followed, so the Location header can be read here and handed to the
        // client as if the web view itself had been redirected.
        c.setInstanceFollowRedirects(false);
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("email=" + URLEncoder.encode(email, "UTF-8") + "&password=" + password).getBytes(StandardCharsets.UTF_8));
        }
        Uri redirect = Uri.parse(new URL(new URL(BACKEND.baseUrl()), c.getHeaderField("Location")).toString());
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, redirectTo(redirect));
        // The SSO activity finishes itself after handling the redirect. Waiting for that means its
        // result code and intent are set before they are read below.
        Steps.await("the SSO screen did not close", sso::isFinishing);
        // The result goes back to the login screen, as the system would deliver it.
        shadowOf(login).receiveResult(new Intent(login, LoginWithSsoActivity.class), shadowOf(sso).getResultCode(), shadowOf(sso).getResultIntent());
    }

    @Test
    public void installerSignsInThroughCompanySso() throws Exception {
        // The first company entered is expected to be unknown, so the error is checked right after
        // this call.
        openSsoPage("Acme");
        // An unknown company stays on the company step with an error.
        assertEquals(sso.getString(R.string.login_with_sso_company_not_found),
                String.valueOf(((TextInputLayout) sso.findViewById(R.id.fragment_login_with_sso_company_name)).getError()));
        ((EditText) sso.findViewById(R.id.fragment_login_with_sso_company_name_et)).setText(" Burkhalter ");
        // The test expects this padded, capitalised name to be accepted, just as the lower-case
        // one is in the other test.
        sso.findViewById(R.id.fragment_login_with_sso_continue_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        WebView page = sso.findViewById(R.id.fragment_sso_web_view);
        // The loaded URL is the assertion message, so a failure shows what was loaded instead.
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().endsWith("/auth/oem-login"));
        signInOnPage(page, "installer@sunworks.example", "solar123");
        assertEquals(Activity.RESULT_OK, shadowOf(sso).getResultCode());
        // Login starts the home screen only after it receives the SSO result by hand.
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongPasswordOrEndUserAccountReturnToLoginWithTheReason() throws Exception {
        signInOnPage(openSsoPage("burkhalter"), "installer@sunworks.example", "wrong");
        assertEquals("Identifier or password invalid.", Ui.snackbar(login));
        // The message times out, as on screen, before the second try; a new one would otherwise wait behind it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // openSsoPage rebuilds the splash, login and SSO screens, so login now points to the new
        // login activity and the second snackbar is read from it.
        signInOnPage(openSsoPage("burkhalter"), "homeowner@example.com", "home1234");
        assertEquals(login.getString(R.string.incorrect_user_role), Ui.snackbar(login));
    }
}
