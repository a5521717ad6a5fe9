/*
 * Loads the system maintenance message for the current user and pushes any non-empty message to
 * the cloud status view. loadMaintenance passes the user's admin flag to the repository, with
 * handleMaintenance for success and an error callback for failures. Each view call is made only
 * while a view is attached.
 */
package cloudstatus;

import android.content.Context;

import com.fenlerel.fenlerel.R;
import com.fenlerel.fenlerel.data.model.api.response.ErrorResponse;
import com.fenlerel.fenlerel.data.model.api.response.MaintenanceResponse;

import api.remote.UserRepository;
import app.base.BasePresenter2;
import callbacks.ErrorCallback;
import prefs.SettingsStore;

/**
 * Cloud status presenter.
 */

public class MaintenancePresenter extends BasePresenter2<CloudStatusView> implements MaintenanceView {

    private UserRepository interactor;

    private SettingsStore preferences;

    /**
     * Constructor
     *
     * @param appContext        application context
     * @param preferenceHelper shared preference helper
     * @param endUserInteractor interactor
     */
    public MaintenancePresenter(Context appContext, SettingsStore preferenceHelper, UserRepository endUserInteractor) {
        super(appContext, preferenceHelper);
        interactor = endUserInteractor;
        preferences = preferenceHelper;
    }

    /**
     * Creates callback for errors/success execution
     *
     * @return error callback instance
     */
    private ErrorCallback createErrorCallback() {
        // No connection hides progress and shows the connectivity message, an error response only
        // hides progress, and a throwable shows its message in a snackbar.
        return new ErrorCallback() {
            @Override
            public void onNoConnection() {
                if (isViewAttached()) {
                    view.hideProgress();
                    view.showMessage(R.string.check_internet_connection);
                }
            }

            @Override
            public void onError(ErrorResponse error) {
                if (isViewAttached()) {
                    view.hideProgress();
                }
            }

            @Override
            public void onError(Throwable error) {
                if (isViewAttached()) {
                    view.hideProgress();
                    view.showSnackbar(error.getMessage());
                }
            }
        };
    }

    /**
     * Handles maintenance response
     *<p>
     * @param maintenanceResponse maintentance response instance
     */
    private void handleMaintenance(MaintenanceResponse maintenanceResponse) {
        if (isViewAttached()) {
            if (maintenanceResponse.message != null && !maintenanceResponse.message.equals("")) {
                view.setStatusText(maintenanceResponse.message);

                // The message's createdAt value is saved as the maintenance message id only when
                // it differs from the stored one; the stored id must not be null, since equals is
                // called on it.
                if (!preferences.getMaintenanceMessageId().equals(maintenanceResponse.createdAt)) {
                    preferences.setMaintenanceMessageId(maintenanceResponse.createdAt);
                }
            }
        }
    }

    @Override
    public void loadMaintenance() {
        // getCurrentUser must return a user here, as its admin flag is read before the request.
        interactor.fetchMaintenance(interactor.getCurrentUser().isAdminForSystemStatus(), this::handleMaintenance, createErrorCallback());
    }
}
