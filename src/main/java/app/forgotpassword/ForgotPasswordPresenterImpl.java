/*
 * Checks that the entered username is a well-formed email and, only if it is, sends a password
 * reset request through the user repository. While the request runs the view shows progress, and
 * on success it hides progress and reports the reset; the presenter's own callback is passed
 * alongside for the other outcome.
 */
package app.forgotpassword;

import android.content.Context;

import com.fenlerel.fenlerel.R;
import com.fenlerel.fenlerel.data.model.api.response.ApiResponse;

import app.base.BasePresenter2;
import app.text.ActivityUtils;
import api.remote.UserRepository;
import callbacks.ResultCallback;
import prefs.SettingsStore;

/**
 * Implementation for forgot password presenter.
 */
public class ForgotPasswordPresenterImpl extends BasePresenter2<ForgotPasswordView> implements ForgotPasswordPresenter {

    private UserRepository userInteractor;

    public ForgotPasswordPresenterImpl(Context context, SettingsStore preferenceHelper, UserRepository userInteractor) {
        super(context, preferenceHelper);
        this.userInteractor = userInteractor;
    }

    @Override
    public void requestPasswordReset(String username) {

        // An invalid address stops here with an error message, so no progress is shown and no
        // request is sent.
        if(!ActivityUtils.isValidEmail(username)) {
            view.showErrorMessage(R.string.email_wrong);
            return;
        }

        view.showProgress();
        // The first callback covers only the success path; the second comes from the presenter
        // base and is passed as a separate argument.
        userInteractor.submitRequest(username, new ResultCallback<ApiResponse>() {
            @Override
            public void onResult(ApiResponse s) {
                view.hideProgress();
                view.showResetSuccess();
            }
        }, createCallback());
    }

}
