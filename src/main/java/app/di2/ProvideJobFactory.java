/*
 * Supplies an EndUserPresenter through FeatureModule2.createStatisticsFeature, using six
 * dependencies held as separate providers. Unlike most factories here, its order puts
 * UserRepository before UserApi and adds a PreferenceStore. The constructor and create take the
 * providers in the same order that get() resolves them. The static provideJob helper passes the
 * resolved values to the module and rejects a null result with a NullPointerException.
 */
package app.di2;

import android.app.Application;
import api.remote.Localizer;
import api.remote.PreferenceStore;
import api.remote.UserApi;
import api.remote.UserRepository;
import app.enduser2.EndUserPresenter;
import javax.inject.Provider;
import dagger.internal.Preconditions;
import prefs.SettingsStore;

public final class ProvideJobFactory implements Provider<EndUserPresenter> {
  private final FeatureModule2 module;

  private final Provider<Application> applicationProvider;

  private final Provider<SettingsStore> settingsStoreProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<UserApi> userApiProvider;

  private final Provider<PreferenceStore> preferenceStoreProvider;

  private final Provider<Localizer> localizerProvider;

  public ProvideJobFactory(
      FeatureModule2 module,
      Provider<Application> applicationProvider,
      Provider<SettingsStore> settingsStoreProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<UserApi> userApiProvider,
      Provider<PreferenceStore> preferenceStoreProvider,
      Provider<Localizer> localizerProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.settingsStoreProvider = settingsStoreProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.userApiProvider = userApiProvider;
    this.preferenceStoreProvider = preferenceStoreProvider;
    this.localizerProvider = localizerProvider;
  }

  public static ProvideJobFactory create(
      FeatureModule2 module,
      Provider<Application> applicationProvider,
      Provider<SettingsStore> settingsStoreProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<UserApi> userApiProvider,
      Provider<PreferenceStore> preferenceStoreProvider,
      Provider<Localizer> localizerProvider) {
    return new ProvideJobFactory(
        module,
        applicationProvider,
        settingsStoreProvider,
        userRepositoryProvider,
        userApiProvider,
        preferenceStoreProvider,
        localizerProvider);
  }

  /**
   * The argument order must match createStatisticsFeature: application, settings store, user
   * repository, user API, preference store, localizer.
   */
  public static EndUserPresenter provideJob(
      FeatureModule2 module,
      Application application,
      SettingsStore settingsStore,
      UserRepository userRepository,
      UserApi userApi,
      PreferenceStore preferenceStore,
      Localizer localizer) {
    return Preconditions.checkNotNull(
        module.createStatisticsFeature(application, settingsStore, userRepository, userApi, preferenceStore, localizer),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Providers are resolved left to right and a new module call is made on each get(), so nothing
   * is cached here between requests.
   */
  @Override
  public EndUserPresenter get() {
    return provideJob(
        module,
        applicationProvider.get(),
        settingsStoreProvider.get(),
        userRepositoryProvider.get(),
        userApiProvider.get(),
        preferenceStoreProvider.get(),
        localizerProvider.get());
  }
}
