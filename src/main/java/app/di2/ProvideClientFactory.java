/*
 * Supplies an InvertersPresenter by calling FeatureModule2.createForecastFeature with six
 * dependencies, each drawn from its own provider. The constructor and the static create method
 * take the same arguments in the same order. get() resolves every provider and forwards to the
 * static provideClient helper, which throws a NullPointerException carrying the message below if
 * the module returns null. Because get() calls the module on every call, whether callers share one
 * presenter depends on the module method, not on this class.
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

public final class ProvideClientFactory implements Provider<InvertersPresenter> {
  private final FeatureModule2 module;

  private final Provider<Application> applicationProvider;

  private final Provider<SettingsStore> settingsStoreProvider;

  private final Provider<UserApi> userApiProvider;

  private final Provider<GatewayApi> gatewayApiProvider;

  private final Provider<Localizer> localizerProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public ProvideClientFactory(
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

  public static ProvideClientFactory create(
      FeatureModule2 module,
      Provider<Application> applicationProvider,
      Provider<SettingsStore> settingsStoreProvider,
      Provider<UserApi> userApiProvider,
      Provider<GatewayApi> gatewayApiProvider,
      Provider<Localizer> localizerProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new ProvideClientFactory(
        module,
        applicationProvider,
        settingsStoreProvider,
        userApiProvider,
        gatewayApiProvider,
        localizerProvider,
        userRepositoryProvider);
  }

  /**
   * Usable without a factory instance when the dependencies are already in hand. The argument
   * order must match createForecastFeature: application, settings store, user API, gateway API,
   * localizer, user repository.
   */
  public static InvertersPresenter provideClient(
      FeatureModule2 module,
      Application application,
      SettingsStore settingsStore,
      UserApi userApi,
      GatewayApi gatewayApi,
      Localizer localizer,
      UserRepository userRepository) {
    return Preconditions.checkNotNull(
        module.createForecastFeature(application, settingsStore, userApi, gatewayApi, localizer, userRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Java evaluates the providers left to right before the module is called. If one of them throws,
   * the ones after it are never asked and the module method does not run.
   */
  @Override
  public InvertersPresenter get() {
    return provideClient(
        module,
        applicationProvider.get(),
        settingsStoreProvider.get(),
        userApiProvider.get(),
        gatewayApiProvider.get(),
        localizerProvider.get(),
        userRepositoryProvider.get());
  }
}
