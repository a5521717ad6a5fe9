/*
 * Supplies a CarLoginPresenter by calling AppFeaturesModule.provideSettingsFeature, which
 * constructs a new CarLoginPresenterImpl from the application, the settings store, the gateway API
 * and the user API. The four providers are stored at construction and resolved on each get(). The
 * static provideLoader helper guards the module's result with Preconditions.checkNotNull.
 */
package app.di2;

import android.app.Application;
import api.remote.GatewayApi;
import api.remote.UserApi;
import app.car.login.CarLoginPresenter;
import javax.inject.Provider;
import dagger.internal.Preconditions;
import prefs.SettingsStore;

public final class ProvideLoaderFactory implements Provider<CarLoginPresenter> {
  private final AppFeaturesModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<SettingsStore> settingsStoreProvider;

  private final Provider<GatewayApi> gatewayApiProvider;

  private final Provider<UserApi> userApiProvider;

  public ProvideLoaderFactory(
      AppFeaturesModule module,
      Provider<Application> applicationProvider,
      Provider<SettingsStore> settingsStoreProvider,
      Provider<GatewayApi> gatewayApiProvider,
      Provider<UserApi> userApiProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.settingsStoreProvider = settingsStoreProvider;
    this.gatewayApiProvider = gatewayApiProvider;
    this.userApiProvider = userApiProvider;
  }

  public static ProvideLoaderFactory create(
      AppFeaturesModule module,
      Provider<Application> applicationProvider,
      Provider<SettingsStore> settingsStoreProvider,
      Provider<GatewayApi> gatewayApiProvider,
      Provider<UserApi> userApiProvider) {
    return new ProvideLoaderFactory(
        module,
        applicationProvider,
        settingsStoreProvider,
        gatewayApiProvider,
        userApiProvider);
  }

  /**
   * The gateway API comes before the user API here, as in provideSettingsFeature. Keep the two in
   * step if either signature changes.
   */
  public static CarLoginPresenter provideLoader(
      AppFeaturesModule module,
      Application application,
      SettingsStore settingsStore,
      GatewayApi gatewayApi,
      UserApi userApi) {
    return Preconditions.checkNotNull(
        module.provideSettingsFeature(application, settingsStore, gatewayApi, userApi),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * A fresh CarLoginPresenterImpl comes back on every call, because the module always constructs
   * one.
   */
  @Override
  public CarLoginPresenter get() {
    return provideLoader(
        module,
        applicationProvider.get(),
        settingsStoreProvider.get(),
        gatewayApiProvider.get(),
        userApiProvider.get());
  }
}
