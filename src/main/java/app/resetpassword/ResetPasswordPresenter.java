package app.resetpassword;

import android.os.Bundle;

import app.base.BasePresenter;

/**
 * A presenter for the reset password screen.
 */
public interface ResetPasswordPresenter extends BasePresenter {

    // Builds the description from the e-mail in the fragment arguments
    void setEmail(Bundle arguments);
}
