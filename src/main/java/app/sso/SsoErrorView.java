package app.sso;

import app.base.BaseView;

public interface SsoErrorView extends BaseView {

    /**
     * Opens the SSO login URL
     */
    void openSsoUrl(String ssoUrl);

    /**
     * Displays an error message to the user
     *
     * @param errorMsg the error message
     */
    void showErrorMessage(final String errorMsg);

    /**
     * Displays an error resource to the user
     *
     * @param errorResource the error message
     */
    void showErrorResource(int errorResource);

    /**
     * Shows an error message when the server answers with 404 or a 5xx status
     */
    void showServerError();

    /**
     * Called after a successful login with a permitted user role
     */
    void navigateToMain();
}
