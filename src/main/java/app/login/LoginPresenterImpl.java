/*
 * Checks the login input on the device, then asks the UserRepository to log in. Email format is
 * checked first, then password length. The first failing check shows its field error and stops. A
 * loaded user is accepted only when isAdminOrPVInstaller is true. Failures are handled by an
 * ErrorCallback that offers a retry dialog, a maintenance dialog or a snackbar. Each entry point
 * and callback returns early when no view is attached.
 */
package app.login;

import android.content.Context;

import prefs.SettingsStore;

import com.fenlerel.fenlerel.R;
import com.fenlerel.fenlerel.data.model.api.response.ErrorResponse;
import com.fenlerel.fenlerel.data.model.api.user.User;

import api.remote.UserRepository;
import app.base.BasePresenter2;
import app.connection.ConnectionError;
import app.text.ActivityUtils;
import callbacks.ErrorCallback;

public class LoginPresenterImpl extends BasePresenter2<LoginView> implements LoginPresenter {

    private UserRepository loginRepository;

    public LoginPresenterImpl(Context context, SettingsStore settingsStore, UserRepository loginRepository) {
        super(context, settingsStore);
        this.loginRepository = loginRepository;
    }

    @Override
    public void login(String email, String password) {
        if (!isViewAttached()) {
            return;
        }

        if (!ActivityUtils.isValidEmail(email)) {
            view.showEmailError(R.string.email_wrong);
            return;
        }

        // Five characters, for example "abc12", shows the error. Six, for example "abc123", goes
        // on to the request.
        if (password.length() < 6) {
            view.showPasswordError(R.string.password_too_short);
            return;
        }
        view.showProgress();

        loginRepository.loginUser(email, password, this::onUserLoaded, createLoginCallback());
    }

    private void onUserLoaded(User user) {
        if (!isViewAttached()) {
            return;
        }

        view.hideProgress();
        if (user.isAdminOrPVInstaller()) {
            view.showLoginSuccess();
        } else {
            // A user without the allowed role is rejected. The repository is cleared and a role
            // message is shown, so showLoginSuccess is never called.
            loginRepository.clear();
            view.showMessage(R.string.incorrect_user_role);
        }
    }

    private ErrorCallback createLoginCallback() {
        return new ErrorCallback() {

            // Reads the fields again from the view, so a retry uses any edits made since the
            // failure and passes through validation again.
            private void retryLogin() {
                login(view.getEmail(), view.getPassword());
            }

            @Override
            public void onNoConnection() {
                if (!isViewAttached()) {
                    return;
                }
                view.hideProgress();

                view.showListDialog(ConnectionError.NO_CONNECTION, () -> retryLogin());
            }

            @Override
            public void onError(ErrorResponse error) {
                if (!isViewAttached()) {
                    return;
                }
                view.hideProgress();

                // Status 404 or 500 to 599 (for example 503) shows the maintenance dialog with no
                // retry action. Any other status, such as 401, shows the server's message in a
                // snackbar.
                if (error.getStatusCode() == 404 || (error.getStatusCode() >= 500 && error.getStatusCode() <= 599)) {
                    view.showListDialog(ConnectionError.SERVER_MAINTENANCE, null);
                } else {
                    view.showSnackbar(error.getMessage());
                }
            }

            @Override
            public void onError(Throwable t) {
                if (!isViewAttached()) {
                    return;
                }
                view.hideProgress();

                view.showListDialog(ConnectionError.SERVER_MAINTENANCE, null);
            }
        };
    }
}
