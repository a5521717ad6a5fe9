package app.di2;

import android.app.Application;
import api.remote.GatewayApi;
import api.remote.UserApi;
import app.car.login.CarLoginPresenter;
import gc.a_2;
import ob.b_2;
import prefs.SettingsStore;

/**
 * Supplies a CarLoginPresenter from AppFeaturesModule.provideSettingsFeature.
 */
public final class ProvideLoaderFactory implements a_2<CarLoginPresenter> {
  private final AppFeaturesModule module;

  private final a_2<Application> applicationProvider;

  private final a_2<SettingsStore> settingsStoreProvider;

  private final a_2<GatewayApi> gatewayApiProvider;

  private final a_2<UserApi> userApiProvider;

  public ProvideLoaderFactory(
      AppFeaturesModule module,
      a_2<Application> applicationProvider,
      a_2<SettingsStore> settingsStoreProvider,
      a_2<GatewayApi> gatewayApiProvider,
      a_2<UserApi> userApiProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.settingsStoreProvider = settingsStoreProvider;
    this.gatewayApiProvider = gatewayApiProvider;
    this.userApiProvider = userApiProvider;
  }

  public static ProvideLoaderFactory create(
      AppFeaturesModule module,
      a_2<Application> applicationProvider,
      a_2<SettingsStore> settingsStoreProvider,
      a_2<GatewayApi> gatewayApiProvider,
      a_2<UserApi> userApiProvider) {
    return new ProvideLoaderFactory(
        module,
        applicationProvider,
        settingsStoreProvider,
        gatewayApiProvider,
        userApiProvider);
  }

  /**
   * GatewayApi comes before UserApi to match provideSettingsFeature's parameter order. Reordering
   * either side requires changing both.
   */
  public static CarLoginPresenter provideLoader(
      AppFeaturesModule module,
      Application application,
      SettingsStore settingsStore,
      GatewayApi gatewayApi,
      UserApi userApi) {
    return b_2.c(
        module.provideSettingsFeature(application, settingsStore, gatewayApi, userApi),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public CarLoginPresenter get() {
    // Each call reads the four providers in field order and builds anew.
    return provideLoader(
        module,
        applicationProvider.get(),
        settingsStoreProvider.get(),
        gatewayApiProvider.get(),
        userApiProvider.get());
  }
}
