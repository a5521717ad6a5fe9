/*
 * Splash presenter that answers the login check from UserRepository and runs the two deep-link
 * requests. A successful e-mail link opens login, and a successful invitation opens registration
 * with the converted data. Every failure goes through one callback to onFailed. Each handler
 * returns early when no view is attached, so an answer that arrives after the splash has closed
 * does nothing.
 */
package splash;

import android.content.Context;
import android.widget.Toast;

import com.fenlerel.fenlerel.R;
import com.fenlerel.fenlerel.data.model.api.response.ErrorResponse;
import com.fenlerel.fenlerel.data.model.api.response.PredefinedUserRegistrationDataResponse;

import api.remote.UserRepository;
import app.base.BasePresenter2;
import callbacks.ErrorCallback;
import prefs.SettingsStore;

public class SplashPresenterImpl extends BasePresenter2<SplashView> implements SplashPresenter {

    private UserRepository userRepository;

    public SplashPresenterImpl(Context context, SettingsStore settingsStore, UserRepository userRepository) {
        super(context, settingsStore);
        this.userRepository = userRepository;
    }

    @Override
    public void start() {
        // Nothing to prepare: the activity routes right after this call.
    }

    @Override
    public boolean isLoggedIn() {
        return userRepository.isLoggedIn();
    }

    @Override
    public void verifyEmail(String code) {
        // POST /email-verify; the user was logged out before, so login comes next either way.
        userRepository.fetchHomeConnectOauthResult(code, result -> onVerified(), createVerificationCallback());
    }

    @Override
    public void verifyInstaller(String code, String language) {
        // POST /signup/verify answers with the invitation's predefined registration data.
        userRepository.fetchRegistrationData(code, language, this::onRegistrationDataLoaded, createVerificationCallback());
    }

    private void onRegistrationDataLoaded(PredefinedUserRegistrationDataResponse response) {
        if (!isViewAttached()) {
            return;
        }
        // convertToLocalModel turns the API response into the model that
        // SplashView.openRegistration takes.
        view.openRegistration(PredefinedUserRegistrationDataResponse.convertToLocalModel(response));
    }

    private void onVerified() {
        if (!isViewAttached()) {
            return;
        }
        view.openLogin();
    }

    /**
     * The splash has no layout to show errors in: a failed link is reported as a toast, as the
     * activity does for an unknown link, and login opens.
     */
    private ErrorCallback createVerificationCallback() {
        // No-connection, server and thrown errors are not told apart; all three end in onFailed.
        return new ErrorCallback() {
            @Override
            public void onNoConnection() {
                onFailed();
            }

            @Override
            public void onError(ErrorResponse errorResponse) {
                onFailed();
            }

            @Override
            public void onError(Throwable throwable) {
                onFailed();
            }
        };
    }

    private void onFailed() {
        if (!isViewAttached()) {
            return;
        }
        // Uses getAppContext, so the toast does not depend on the splash view; it then routes to
        // login.
        Toast.makeText(getAppContext(), R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
        view.openLogin();
    }
}
