package app.forgotpassword;

import app.base.BasePresenter;

/**
 * A presenter for the forgot password screen.
 */
public interface ForgotPasswordPresenter extends BasePresenter {

    // Send password reset request
    void requestPasswordReset(String username);

}
