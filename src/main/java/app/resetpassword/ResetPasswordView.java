package app.resetpassword;

import app.base.BaseView;

/**
 * Shows where the password reset mail went.
 */
public interface ResetPasswordView extends BaseView {

    // Text telling the user to check the mail box of the given address
    void setDescription(String description);
}
