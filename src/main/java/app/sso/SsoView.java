package app.sso;

import app.base.BasePresenter;

public interface SsoView extends BasePresenter {

    /**
     * Loads the SSO auth data and passes the resulting login URL to the view.
     */
    void startSsoLogin();

    /***
     * Logs in with the SSO token and checks whether the user's role is permitted.
     */
    void checkUserRole(String ssoToken);

}
