/*
 * Contract for starting a login with an email and password.
 */
package app.login;

import app.base.BasePresenter;

public interface LoginPresenter extends BasePresenter {
    void login(String username, String password);
}
