/*
 * Validates a new end user's email, then asks UserApi to submit the entered profile. On success,
 * it passes the returned User to setDeviceSettings and then tells the view. A null, empty or
 * malformed email stops at showInvalidInput, and no update is sent. Otherwise progress is shown
 * first and is hidden again in the success handler, while the failure path goes to the callback
 * built by the base presenter.
 */
package app.enduser.create;

import android.content.Context;

import com.fenlerel.fenlerel.data.model.api.user.User;

import api.remote.UserApi;
import app.base.BasePresenter2;
import app.text.ActivityUtils;
import prefs.SettingsStore;

/**
 * Presenter responsible for handling end user creation
 */
public final class EndUserCreatePresenterImpl extends BasePresenter2<EndUserCreateView>
        implements EndUserCreatePresenter {

    private final UserApi endUserInteractor;

    public EndUserCreatePresenterImpl(final Context context,
                                      final SettingsStore preferenceHelper,
                                      final UserApi endUserInteractor) {
        super(context, preferenceHelper);
        this.endUserInteractor = endUserInteractor;
    }

    /**
     * Success handler for updateProfile, given the presenter explicitly. The view is null-checked
     * on both sides because it can be gone when the response arrives. setDeviceSettings runs
     * either way, so the returned user is recorded even when no screen is left to notify.
     */
    private static void handleUserCreated(final EndUserCreatePresenterImpl self, final User endUser) {
        if (self.view != null) {
            self.view.hideProgress();
        }
        self.endUserInteractor.setDeviceSettings(endUser);
        if (self.view != null) {
            self.view.onEndUserCreated();
        }
    }


    @Override
    public void createEndUser(final String firstName, final String lastName,
                              final String userEmail, final String userPass,
                              final String userPhoneNumber) {
        // The null and length checks come first so isValidEmail never receives null or an empty
        // string. Unlike the success handler, view is used here without a null check.
        if (userEmail == null || userEmail.length() == 0 || !ActivityUtils.isValidEmail(userEmail)) {
            view.showInvalidInput();
            return;
        }
        view.showProgress();
        final EndUserCreatePresenterImpl self = this;
        // The lambda routes success to handleUserCreated, and createCallback supplies the failure
        // path.
        endUserInteractor.updateProfile(firstName, lastName, userEmail,
                userPass, userPhoneNumber,
                (final User endUser) -> handleUserCreated(self, endUser),
                createCallback());
    }
}
