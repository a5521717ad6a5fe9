/*
 * Checks a new gateway id, sends it to UserApi, then stores the returned user and reports success
 * to the view if it is still attached. A null or empty id goes to clearInput, and an id equal to
 * the "sm_id" argument gets an error message; only a valid id shows progress and starts the
 * request.
 */
package valvotec;

import android.content.Context;
import android.os.Bundle;

import com.fenlerel.fenlerel.R;
import com.fenlerel.fenlerel.data.model.api.user.User;

import api.remote.UserApi;
import app.base.BasePresenter2;
import callbacks.ResultCallback;
import prefs.SettingsStore;

public class ChangeGatewayPresenterImpl extends BasePresenter2<ChangeGatewayView> implements ChangeGatewayPresenter {
    private UserApi repository;

    public ChangeGatewayPresenterImpl(Context context, SettingsStore settings, UserApi repository) {
        super(context, settings);
        this.repository = repository;
    }

    private boolean validateNewId(String newId, Bundle args) {
        if (newId == null || newId.isEmpty()) {
            view.clearInput();
            return false;
        }

        // With no "sm_id" argument the default "" never equals a non-empty id, so this check
        // passes.
        if (args != null && args.getString("sm_id", "").equals(newId)) {
            view.showMessage(R.string.sm_id_the_same_error);
            return false;
        }

        return true;
    }

    @Override
    public void changeGatewayId(boolean keepData, String newId, Bundle args) {
        if (!validateNewId(newId, args)) {
            return;
        }

        view.showProgress();

        // The current gateway id is read from the repository at call time; failures are left to
        // the base createCallback.
        repository.updateCredentials(newId, repository.gatewayId(), keepData, new ResultCallback<User>() {
            @Override
            public void onResult(User response) {
                repository.setDeviceSettings(response);

                // When the view has detached, the user is still stored, but nothing is shown.
                if (!isViewAttached()) {
                    return;
                }

                view.hideProgress();

                view.showSuccess();
            }
        },createCallback());
    }
}
