/*
 * Supplies a smartmeter.SmartMeterPresenter from FeatureModule2.createHistoryFeature, using the
 * application, the settings store, the user API, the gateway API, the localizer and the user
 * repository. This type lives in a different package from app.adddevice2.SmartMeterPresenter built
 * in AppFeaturesModule, so the two are distinct bindings. get() resolves the providers each time
 * and passes them through the static provideScheduler helper, which rejects a null result.
 */
package app.di2;

import android.app.Application;
import api.remote.GatewayApi;
import api.remote.Localizer;
import api.remote.UserApi;
import api.remote.UserRepository;
import javax.inject.Provider;
import dagger.internal.Preconditions;
import prefs.SettingsStore;
import smartmeter.SmartMeterPresenter;

public final class ProvideSchedulerFactory implements Provider<SmartMeterPresenter> {
  private final FeatureModule2 module;

  private final Provider<Application> applicationProvider;

  private final Provider<SettingsStore> settingsStoreProvider;

  private final Provider<UserApi> userApiProvider;

  private final Provider<GatewayApi> gatewayApiProvider;

  private final Provider<Localizer> localizerProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public ProvideSchedulerFactory(
      FeatureModule2 module,
      Provider<Application> applicationProvider,
      Provider<SettingsStore> settingsStoreProvider,
      Provider<UserApi> userApiProvider,
      Provider<GatewayApi> gatewayApiProvider,
      Provider<Localizer> localizerProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.settingsStoreProvider = settingsStoreProvider;
    this.userApiProvider = userApiProvider;
    this.gatewayApiProvider = gatewayApiProvider;
    this.localizerProvider = localizerProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  public static ProvideSchedulerFactory create(
      FeatureModule2 module,
      Provider<Application> applicationProvider,
      Provider<SettingsStore> settingsStoreProvider,
      Provider<UserApi> userApiProvider,
      Provider<GatewayApi> gatewayApiProvider,
      Provider<Localizer> localizerProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new ProvideSchedulerFactory(
        module,
        applicationProvider,
        settingsStoreProvider,
        userApiProvider,
        gatewayApiProvider,
        localizerProvider,
        userRepositoryProvider);
  }

  /**
   * The argument order must match createHistoryFeature. It is the same order ProvideSyncFactory
   * uses for ServiceModule.createJaService.
   */
  public static SmartMeterPresenter provideScheduler(
      FeatureModule2 module,
      Application application,
      SettingsStore settingsStore,
      UserApi userApi,
      GatewayApi gatewayApi,
      Localizer localizer,
      UserRepository userRepository) {
    return Preconditions.checkNotNull(
        module.createHistoryFeature(application, settingsStore, userApi, gatewayApi, localizer, userRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Nothing is cached here, so every call runs the module method again with freshly resolved
   * dependencies.
   */
  @Override
  public SmartMeterPresenter get() {
    return provideScheduler(
        module,
        applicationProvider.get(),
        settingsStoreProvider.get(),
        userApiProvider.get(),
        gatewayApiProvider.get(),
        localizerProvider.get(),
        userRepositoryProvider.get());
  }
}
