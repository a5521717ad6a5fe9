/*
 * Supplies an InvertersPresenter from ServiceModule.createGaService. It takes the same six
 * dependency types, in the same order, as ProvideClientFactory, which obtains the same result type
 * from FeatureModule2 instead. The constructor and create store the module and the providers.
 * get() resolves them and forwards to the static provideRepository helper, which rejects a null
 * result.
 */
package app.di2;

import android.app.Application;
import api.remote.GatewayApi;
import api.remote.Localizer;
import api.remote.UserApi;
import api.remote.UserRepository;
import app.inverters.InvertersPresenter;
import javax.inject.Provider;
import dagger.internal.Preconditions;
import prefs.SettingsStore;

public final class ProvideRepositoryFactory implements Provider<InvertersPresenter> {
  private final ServiceModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<SettingsStore> settingsStoreProvider;

  private final Provider<UserApi> userApiProvider;

  private final Provider<GatewayApi> gatewayApiProvider;

  private final Provider<Localizer> localizerProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public ProvideRepositoryFactory(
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

  public static ProvideRepositoryFactory create(
      ServiceModule module,
      Provider<Application> applicationProvider,
      Provider<SettingsStore> settingsStoreProvider,
      Provider<UserApi> userApiProvider,
      Provider<GatewayApi> gatewayApiProvider,
      Provider<Localizer> localizerProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new ProvideRepositoryFactory(
        module,
        applicationProvider,
        settingsStoreProvider,
        userApiProvider,
        gatewayApiProvider,
        localizerProvider,
        userRepositoryProvider);
  }

  /**
   * The argument order must match createGaService: application, settings store, user API, gateway
   * API, localizer, user repository.
   */
  public static InvertersPresenter provideRepository(
      ServiceModule module,
      Application application,
      SettingsStore settingsStore,
      UserApi userApi,
      GatewayApi gatewayApi,
      Localizer localizer,
      UserRepository userRepository) {
    return Preconditions.checkNotNull(
        module.createGaService(application, settingsStore, userApi, gatewayApi, localizer, userRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * All six providers are asked on every call, left to right, before createGaService runs.
   */
  @Override
  public InvertersPresenter get() {
    return provideRepository(
        module,
        applicationProvider.get(),
        settingsStoreProvider.get(),
        userApiProvider.get(),
        gatewayApiProvider.get(),
        localizerProvider.get(),
        userRepositoryProvider.get());
  }
}
