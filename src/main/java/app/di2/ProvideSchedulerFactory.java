package app.di2;

import android.app.Application;
import api.remote.GatewayApi;
import api.remote.Localizer;
import api.remote.UserApi;
import api.remote.UserRepository;
import gc.a_2;
import ob.b_2;
import prefs.SettingsStore;
import smartmeter.SmartMeterPresenter;

/**
 * Produces smartmeter.SmartMeterPresenter through PrimaryModule.createHistoryFeature.
 * ProvideSyncFactory yields the same type from ServiceModule, so the factory a graph wires in
 * decides which module method builds it.
 */
public final class ProvideSchedulerFactory implements a_2<SmartMeterPresenter> {
  private final PrimaryModule module;

  private final a_2<Application> applicationProvider;

  private final a_2<SettingsStore> settingsStoreProvider;

  private final a_2<UserApi> userApiProvider;

  private final a_2<GatewayApi> gatewayApiProvider;

  private final a_2<Localizer> localizerProvider;

  private final a_2<UserRepository> userRepositoryProvider;

  /**
   * Stores the six providers and calls none of them.
   */
  public ProvideSchedulerFactory(
      PrimaryModule module,
      a_2<Application> applicationProvider,
      a_2<SettingsStore> settingsStoreProvider,
      a_2<UserApi> userApiProvider,
      a_2<GatewayApi> gatewayApiProvider,
      a_2<Localizer> localizerProvider,
      a_2<UserRepository> userRepositoryProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.settingsStoreProvider = settingsStoreProvider;
    this.userApiProvider = userApiProvider;
    this.gatewayApiProvider = gatewayApiProvider;
    this.localizerProvider = localizerProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  public static ProvideSchedulerFactory create(
      PrimaryModule module,
      a_2<Application> applicationProvider,
      a_2<SettingsStore> settingsStoreProvider,
      a_2<UserApi> userApiProvider,
      a_2<GatewayApi> gatewayApiProvider,
      a_2<Localizer> localizerProvider,
      a_2<UserRepository> userRepositoryProvider) {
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
   * Static variant for resolved values. The arguments go to createHistoryFeature in declaration
   * order.
   */
  public static SmartMeterPresenter provideScheduler(
      PrimaryModule module,
      Application application,
      SettingsStore settingsStore,
      UserApi userApi,
      GatewayApi gatewayApi,
      Localizer localizer,
      UserRepository userRepository) {
    return b_2.c(
        module.createHistoryFeature(application, settingsStore, userApi, gatewayApi, localizer, userRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public SmartMeterPresenter get() {
    // Reads every provider once per call, left to right. Nothing is kept between calls.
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
