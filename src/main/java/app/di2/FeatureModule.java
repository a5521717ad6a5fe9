/*
 * Builds login, password, splash, onboarding and device presenters. Each of the six methods
 * constructs a new implementation from the Application and SettingsStore, plus an
 * api.remote.UserRepository where that constructor takes one. Nothing is stored, so every call
 * returns a fresh object under its declared return type. ProvideSyncAgentFactory reaches
 * provideSyncAgent this way.
 */
package app.di2;

import android.app.Application;
import api.remote.UserRepository;
import app.forgotpassword.ForgotPasswordPresenter;
import app.forgotpassword.ForgotPasswordPresenterImpl;
import app.login.LoginPresenter;
import app.login.LoginPresenterImpl;
import app.resetpassword.ResetPasswordPresenter;
import app.resetpassword.ResetPasswordPresenterImpl;
import devicebase.DevicePresenterBase;
import devicebase.DeviceView;
import onboarding.OnboardingPresenter;
import onboarding.OnboardingPresenterImpl;
import prefs.SettingsStore;
import splash.SplashPresenter;
import splash.SplashPresenterImpl;

public class FeatureModule {

    ForgotPasswordPresenter provideSyncAgent(Application application, SettingsStore settings,
            UserRepository userRepository) {
        return new ForgotPasswordPresenterImpl(application, settings, userRepository);
    }

    DeviceView provideRepository(Application application, SettingsStore settings) {
        // DevicePresenterBase is generic, and the diamond leaves its type arguments to be inferred
        // from the DeviceView return type.
        return new DevicePresenterBase<>(application, settings);
    }

    LoginPresenter provideCacheIndex(Application application, SettingsStore settings,
            UserRepository user) {
        return new LoginPresenterImpl(application, settings, user);
    }

    /**
     * Like provideRepository and provideTracker, this method takes no UserRepository, only the
     * Application and SettingsStore.
     */
    ResetPasswordPresenter provideListener(Application application, SettingsStore settings) {
        return new ResetPasswordPresenterImpl(application, settings);
    }

    SplashPresenter provideObserver(Application application, SettingsStore settings,
            UserRepository user) {
        return new SplashPresenterImpl(application, settings, user);
    }

    OnboardingPresenter provideTracker(Application application, SettingsStore settings) {
        return new OnboardingPresenterImpl(application, settings);
    }
}
