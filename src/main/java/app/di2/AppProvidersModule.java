/*
 * Builds the registration presenter from the application, the settings store and the user
 * repository, and builds the screen contract from the application and the settings store alone.
 * Each call returns a new instance.
 */
package app.di2;

import android.app.Application;
import api.remote.UserRepository;
import app.screen.ContextScreen;
import app.screen.ScreenContract;
import prefs.SettingsStore;
import ui.registration.RegistrationPresenter;
import ui.registration.RegistrationPresenterImpl;

public class AppProvidersModule {

    RegistrationPresenter provideStore(Application app, SettingsStore store, UserRepository
                                                   userRepository) {
        return new RegistrationPresenterImpl(app, store, userRepository);
    }


    ScreenContract provideCache(Application app, SettingsStore store) {
        return new ContextScreen(app, store);
    }

}
