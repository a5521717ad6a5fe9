/*
 * Fills an ErrorView from the injected UserApi: handleError sends its house number as the label
 * and its street as the description, and does nothing when no UserApi was given.
 */
package app.errors2;

import android.content.Context;

import prefs.SettingsStore;

import api.remote.UserApi;

import app.base.BasePresenter2;

public class ErrorPresenter extends BasePresenter2<ErrorView> implements ErrorHandler {

    private UserApi errorSource;

    public ErrorPresenter(Context appContext, SettingsStore preferences, UserApi errorSource) {
        super(appContext, preferences);
        this.errorSource = errorSource;
    }

    @Override
    public void handleError() {
        if (errorSource != null) {
            view.showErrorLabel(errorSource.getHouseNumber());
            view.showErrorDescription(errorSource.getStreet());
        }
    }
}
