/*
 * Supplies a FilterPresenter by resolving an Application, a SettingsStore, a PreferenceStore and
 * an api.remote.UserRepository and passing them, in that order, to
 * FeatureModule2.createProfileFeature. create() and the constructor only keep the providers. get()
 * resolves them on each call, and provideInstance guards against a null result.
 */
package app.di2;

import android.app.Application;
import api.remote.PreferenceStore;
import api.remote.UserRepository;
import app.filter.FilterPresenter;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import prefs.SettingsStore;

public final class CreateProfileFeatureFactory implements Provider<FilterPresenter> {
  private final FeatureModule2 module;

  private final Provider<Application> applicationProvider;

  private final Provider<SettingsStore> settingsProvider;

  /**
   * Supplies the PreferenceStore passed as createProfileFeature's third argument.
   */
  private final Provider<PreferenceStore> dispatcherProvider;

  /**
   * Supplies an api.remote.UserRepository, the type CreateCacheFactory produces.
   */
  private final Provider<UserRepository> sessionProvider;

  public CreateProfileFeatureFactory(FeatureModule2 module, Provider<Application> applicationProvider,
      Provider<SettingsStore> settingsProvider, Provider<PreferenceStore> dispatcherProvider,
      Provider<UserRepository> sessionProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.settingsProvider = settingsProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.sessionProvider = sessionProvider;
  }

  public static CreateProfileFeatureFactory create(FeatureModule2 module,
      Provider<Application> applicationProvider, Provider<SettingsStore> settingsProvider,
      Provider<PreferenceStore> dispatcherProvider, Provider<UserRepository> sessionProvider) {
    return new CreateProfileFeatureFactory(module, applicationProvider, settingsProvider, dispatcherProvider, sessionProvider);
  }

  public static FilterPresenter provideInstance(FeatureModule2 module, Application application,
      SettingsStore settings, PreferenceStore dispatcher, UserRepository session) {
    // checkNotNull throws a NullPointerException with this message if createProfileFeature returns
    // null. Otherwise the value passes through unchanged.
    return Preconditions.checkNotNull(module.createProfileFeature(application, settings, dispatcher, session), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public FilterPresenter get() {
    // No result is cached here, so two get() calls make two createProfileFeature calls.
    return provideInstance(module, applicationProvider.get(), settingsProvider.get(), dispatcherProvider.get(), sessionProvider.get());
  }
}
