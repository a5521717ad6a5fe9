/*
 * Dagger factory for InstallationPresenter. get() pulls an Application, SettingsStore, api.remote
 * UserApi and UserRepository from its providers and passes them to the static provideSession.
 * provideSession calls FeatureModule2.createSettingsFeature and rejects a null result with a
 * NullPointerException. No instance is kept, so every get() constructs a fresh
 * InstallationPresenterImpl.
 */
package app.di2;

import android.app.Application;

import api.remote.UserApi;
import api.remote.UserRepository;
import app.installation.InstallationPresenter;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import prefs.SettingsStore;

public final class ProvideSessionFactory implements Provider<InstallationPresenter> {
  private final FeatureModule2 module;

  private final Provider<Application> applicationProvider;

  private final Provider<SettingsStore> settingsProvider;

  /**
   * Despite its field name, this provider supplies the UserApi that goes third to the module
   * method.
   */
  private final Provider<UserApi> dataProvider;

  /**
   * Supplies the UserRepository, which is passed last.
   */
  private final Provider<UserRepository> clientProvider;

  public ProvideSessionFactory(
      FeatureModule2 module,
      Provider<Application> applicationProvider,
      Provider<SettingsStore> settingsProvider,
      Provider<UserApi> dataProvider,
      Provider<UserRepository> clientProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.settingsProvider = settingsProvider;
    this.dataProvider = dataProvider;
    this.clientProvider = clientProvider;
  }

  public static ProvideSessionFactory create(
      FeatureModule2 module,
      Provider<Application> applicationProvider,
      Provider<SettingsStore> settingsProvider,
      Provider<UserApi> dataProvider,
      Provider<UserRepository> clientProvider) {
    return new ProvideSessionFactory(
        module, applicationProvider, settingsProvider, dataProvider, clientProvider);
  }

  public static InstallationPresenter provideSession(
      FeatureModule2 module,
      Application application,
      SettingsStore settingsStore,
      UserApi userApi,
      UserRepository userRepository) {
    return Preconditions.checkNotNull(
        module.createSettingsFeature(application, settingsStore, userApi, userRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public InstallationPresenter get() {
    // dataProvider must come before clientProvider here to match createSettingsFeature's parameter
    // order of UserApi, then UserRepository.
    return provideSession(
        module,
        applicationProvider.get(),
        settingsProvider.get(),
        dataProvider.get(),
        clientProvider.get());
  }
}
