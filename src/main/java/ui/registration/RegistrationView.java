/*
 * View contract that adds openLogin, which the presenter calls after a successful registration.
 */
package ui.registration;

import app.base.BaseView;

public interface RegistrationView extends BaseView{
    void openLogin();
}
