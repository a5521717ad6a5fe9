/*
 * Splash screen actions: start, a login check, and the two deep-link flows, one for e-mail
 * verification and one for installer invitations.
 */
package splash;

import app.base.BasePresenter;

public interface SplashPresenter extends BasePresenter {

    void start();

    /**
     * True when a token is stored.
     */
    boolean isLoggedIn();

    /**
     * Confirms the e-mail address behind the code of an e-mail verification link.
     */
    void verifyEmail(String code);

    /**
     * Fetches the registration data of an installer invitation and opens the registration form.
     */
    void verifyInstaller(String code, String language);
}
