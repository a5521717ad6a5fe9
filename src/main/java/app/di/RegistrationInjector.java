/*
 * Members-injection interface for the registration activity and its fragment.
 */
package app.di;

import com.fenlerel.fenlerel.ui.registration.RegistrationActivity;

import ui.registration.RegistrationFragment;

public interface RegistrationInjector {
    void inject(RegistrationActivity registrationActivity);

    void inject(RegistrationFragment registrationFragment);
}
