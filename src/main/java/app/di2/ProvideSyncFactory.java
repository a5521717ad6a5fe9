/*
 * Supplies a smartmeter.SmartMeterPresenter from ServiceModule.createJaService.
 * ProvideSchedulerFactory obtains the same type from FeatureModule2, and this factory takes the
 * same six dependencies in the same order. The constructor and create store the module and the
 * providers. get() resolves them and passes them through the static provideSync helper, which
 * throws a NullPointerException with the message below if the module returns null.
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

public final class ProvideSyncFactory implements Provider<SmartMeterPresenter> {
  private final ServiceModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<SettingsStore> settingsStoreProvider;

  private final Provider<UserApi> userApiProvider;

  private final Provider<GatewayApi> gatewayApiProvider;

  private final Provider<Localizer> localizerProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public ProvideSyncFactory(
      ServiceModule module,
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

  public static ProvideSyncFactory create(
      ServiceModule module,
      Provider<Application> applicationProvider,
      Provider<SettingsStore> settingsStoreProvider,
      Provider<UserApi> userApiProvider,
      Provider<GatewayApi> gatewayApiProvider,
      Provider<Localizer> localizerProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new ProvideSyncFactory(
        module,
        applicationProvider,
        settingsStoreProvider,
        userApiProvider,
        gatewayApiProvider,
        localizerProvider,
        userRepositoryProvider);
  }

  /**
   * The argument order must match createJaService: application, settings store, user API, gateway
   * API, localizer, user repository.
   */
  public static SmartMeterPresenter provideSync(
      ServiceModule module,
      Application application,
      SettingsStore settingsStore,
      UserApi userApi,
      GatewayApi gatewayApi,
      Localizer localizer,
      UserRepository userRepository) {
    return Preconditions.checkNotNull(
        module.createJaService(application, settingsStore, userApi, gatewayApi, localizer, userRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The providers are resolved fresh on each call and the module is asked again, so the factory
   * holds no presenter between calls.
   */
  @Override
  public SmartMeterPresenter get() {
    return provideSync(
        module,
        applicationProvider.get(),
        settingsStoreProvider.get(),
        userApiProvider.get(),
        gatewayApiProvider.get(),
        localizerProvider.get(),
        userRepositoryProvider.get());
  }
}
