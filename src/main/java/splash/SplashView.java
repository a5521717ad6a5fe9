/*
 * Where the splash presenter routes to: registration with the invitation's data, or login.
 */
package splash;

import com.fenlerel.fenlerel.data.model.local.PredefinedRegistrationUserDataModel;

import app.base.BaseView;

public interface SplashView extends BaseView {

    /**
     * Opens the registration form filled with the invitation's data.
     */
    void openRegistration(PredefinedRegistrationUserDataModel data);

    void openLogin();
}
