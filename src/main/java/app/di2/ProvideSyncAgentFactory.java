/*
 * Supplies a ForgotPasswordPresenter by resolving an Application, a SettingsStore and an
 * api.remote.UserRepository and passing them to FeatureModule.provideSyncAgent. That method
 * constructs a ForgotPasswordPresenterImpl with new, so every get() on this factory returns a new
 * presenter.
 */
package app.di2;

import android.app.Application;
import api.remote.UserRepository;
import app.forgotpassword.ForgotPasswordPresenter;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import prefs.SettingsStore;

public final class ProvideSyncAgentFactory implements Provider<ForgotPasswordPresenter> {
  private final FeatureModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<SettingsStore> settingsProvider;

  /**
   * Supplies the api.remote.UserRepository that provideSyncAgent passes on to
   * ForgotPasswordPresenterImpl.
   */
  private final Provider<UserRepository> sessionProvider;

  public ProvideSyncAgentFactory(FeatureModule module, Provider<Application> applicationProvider,
      Provider<SettingsStore> settingsProvider, Provider<UserRepository> sessionProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.settingsProvider = settingsProvider;
    this.sessionProvider = sessionProvider;
  }

  public static ProvideSyncAgentFactory create(FeatureModule module,
      Provider<Application> applicationProvider, Provider<SettingsStore> settingsProvider,
      Provider<UserRepository> sessionProvider) {
    return new ProvideSyncAgentFactory(module, applicationProvider, settingsProvider, sessionProvider);
  }

  public static ForgotPasswordPresenter provideInstance(FeatureModule module,
      Application application, SettingsStore settings, UserRepository session) {
    // Because provideSyncAgent returns a newly constructed object, this null check cannot fail
    // here.
    return Preconditions.checkNotNull(module.provideSyncAgent(application, settings, session), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ForgotPasswordPresenter get() {
    // The three providers are read again on each call, from left to right.
    return provideInstance(module, applicationProvider.get(), settingsProvider.get(), sessionProvider.get());
  }
}
