/*
 * Turns the three ErrorCallback outcomes into feedback on the one BaseView given to the
 * constructor, so a screen without its own presenter can hand it to a repository call. Every path
 * calls hideProgress first, so a spinner shown before the request is always cleared.
 */
package devices;

import com.fenlerel.fenlerel.R;
import com.fenlerel.fenlerel.data.model.api.response.ErrorResponse;

import app.base.BaseView;
import callbacks.ErrorCallback;

/**
 * Error handling of the installer's own account screens, as the presenters' createCallback does
 * it: progress is hidden, a lost connection and any failure are shown, and a 401 signs out.
 */
public final class SessionErrorCallback implements ErrorCallback {
    private final BaseView view;

    public SessionErrorCallback(BaseView view) {
        this.view = view;
    }

    @Override
    public void onNoConnection() {
        view.hideProgress();
        view.showMessage(R.string.check_internet_connection);
    }

    @Override
    public void onError(ErrorResponse errorResponse) {
        view.hideProgress();
        // A 401 only signs out; no snackbar is shown for it.
        if (errorResponse.statusCode == 401) {
            view.logout();
        } else {
            view.showSnackbar(errorResponse.message);
        }
    }

    @Override
    public void onError(Throwable throwable) {
        view.hideProgress();
        view.showSnackbar(throwable.getMessage());
    }
}
