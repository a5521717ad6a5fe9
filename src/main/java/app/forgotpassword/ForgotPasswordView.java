package app.forgotpassword;

import app.base.BaseView;

/**
 * A generic view to be used to notify the user of password reset.
 */
public interface ForgotPasswordView extends BaseView {

    // Password reset request success
    void showResetSuccess();
    // Show an error message
    void showErrorMessage(int stringRes);
}
