/*
 * Formats the reset-password description with the address the screen was opened for and hands it
 * to the view.
 */
package app.resetpassword;

import android.content.Context;
import android.os.Bundle;

import com.fenlerel.fenlerel.R;

import app.base.BasePresenter2;
import prefs.SettingsStore;

/**
 * Implementation for reset password presenter.
 */
public class ResetPasswordPresenterImpl extends BasePresenter2<ResetPasswordView> implements ResetPasswordPresenter {

    public ResetPasswordPresenterImpl(Context context, SettingsStore preferenceHelper) {
        super(context, preferenceHelper);
    }

    @Override
    public void setEmail(Bundle arguments) {
        if (!isViewAttached()) {
            return;
        }
        // The address is read under "resend_to_email"; a missing key yields null, which is passed
        // to the format as is.
        String email = arguments.getString("resend_to_email");
        view.setDescription(getAppContext().getString(R.string.fragment_reset_password_description, email));
    }
}
