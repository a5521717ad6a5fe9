/*
 * Drives the SSO login screen through UserRepository and reports the results to the attached
 * SsoErrorView. startSsoLogin fetches the auth pair, appends the URL-encoded SAML request to its
 * URL and asks the view to open it. checkUserRole verifies the token, then uses the boolean from
 * checkConnection to either navigate to the main screen or show the incorrect-role message. The
 * error handler from createCallback2 serves that role check.
 */
package app.sso;

import android.content.Context;

import com.fenlerel.fenlerel.R;
import com.fenlerel.fenlerel.data.model.api.response.ErrorResponse;

import java.net.URLEncoder;

import callbacks.ErrorCallback;
import api.remote.UserRepository;
import app.base.BasePresenter2;
import app.base.BaseView;
import prefs.SettingsStore;

public final class SsoPresenter extends BasePresenter2<SsoErrorView>
        implements SsoView {

    private final UserRepository userInteractor;

    public SsoPresenter(Context appContext,
                        SettingsStore preferenceHelper,
                        UserRepository userInteractor) {
        super(appContext, preferenceHelper);
        this.userInteractor = userInteractor;
    }

    private final ErrorCallback createCallback2() {
        // Each handler does nothing unless the view is attached. Otherwise it hides the progress
        // indicator before showing its message.
        return new ErrorCallback() {
            @Override public void onNoConnection() {
                if (isViewAttached()) {
                    BaseView v = SsoPresenter.this.view;
                    if (v != null) v.hideProgress();
                    SsoErrorView err = SsoPresenter.this.view;
                    if (err != null) err.showErrorResource(R.string.check_internet_connection);
                }
            }

            @Override public void onError(ErrorResponse ex) {
                if (isViewAttached()) {
                    BaseView v = SsoPresenter.this.view;
                    if (v != null) v.hideProgress();
                    // Status 404 and the range 500–599 go to the generic server error. For
                    // example, 503 shows showServerError, while 400 or 600 shows the backend's own
                    // message.
                    if (ex.statusCode == 404 || (500 <= ex.statusCode && ex.statusCode < 600)) {
                        SsoErrorView err = SsoPresenter.this.view;
                        if (err != null) err.showServerError();
                    } else {
                        SsoErrorView err = SsoPresenter.this.view;
                        if (err != null) {
                            String msg = ex.message;
                            err.showErrorMessage(msg);
                        }
                    }
                }
            }

            @Override public void onError(Throwable ex) {
                if (isViewAttached()) {
                    BaseView v = SsoPresenter.this.view;
                    if (v != null) v.hideProgress();
                    BaseView messageView = SsoPresenter.this.view;
                    if (messageView != null) {
                        String msg = ex.getMessage();
                        // A throwable without a message shows an empty snackbar rather than
                        // passing null.
                        messageView.showSnackbar(msg == null ? "" : msg);
                    }
                }
            }
        };
    }

    @Override
    public void startSsoLogin() {
        userInteractor.fetchThermondoSsoAuth(ssoPair -> {
            try {
                // URLEncoder.encode with a charset name declares a checked
                // UnsupportedEncodingException, which the lambda cannot declare; that is why the
                // call is wrapped and rethrown.
                String url = ssoPair.getUrl()
                        + "&SAMLRequest="
                        + URLEncoder.encode(ssoPair.getSamlRequest(), "UTF-8");

                SsoErrorView errView = view;
                if (errView != null) errView.openSsoUrl(url);
            } catch (Throwable th) { throw rethrow(th); }
        }, createCallback());
    }

    @Override
    public void checkUserRole(String token) {
        userInteractor.verifyCode(token, hasCorrectRole -> {
            // The navigation decision comes only from the boolean that checkConnection delivers.
            userInteractor.checkConnection(data -> {
                boolean ok = data;
                SsoErrorView errView = view;
                if (ok) {
                    if (errView != null) errView.navigateToMain();
                } else {
                    if (errView != null) errView.showErrorResource(R.string.incorrect_user_role);
                }
            }, createCallback2());
        });
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown unchanged. The
        // RuntimeException return type lets callers write "throw rethrow(th)" as a statement that
        // ends the lambda.
        throw (T) thrown;
    }
}
