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
 * Produces smartmeter.SmartMeterPresenter through ServiceModule.createSmartMeterPresenter. This is
 * a different type from app.adddevice2.SmartMeterPresenter in AppFeaturesModule.
 * ProvideSchedulerFactory yields this same type through PrimaryModule.createHistoryFeature.
 */
public final class ProvideSyncFactory implements a_2<SmartMeterPresenter> {
  private final ServiceModule module;

  private final a_2<Application> applicationProvider;

  private final a_2<SettingsStore> settingsStoreProvider;

  private final a_2<UserApi> userApiProvider;

  private final a_2<GatewayApi> gatewayApiProvider;

  private final a_2<Localizer> localizerProvider;

  private final a_2<UserRepository> userRepositoryProvider;

  /**
   * Stores the providers. Resolution is deferred until get().
   */
  public ProvideSyncFactory(
      ServiceModule module,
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

  public static ProvideSyncFactory create(
      ServiceModule module,
      a_2<Application> applicationProvider,
      a_2<SettingsStore> settingsStoreProvider,
      a_2<UserApi> userApiProvider,
      a_2<GatewayApi> gatewayApiProvider,
      a_2<Localizer> localizerProvider,
      a_2<UserRepository> userRepositoryProvider) {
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
   * Static variant for resolved values. The parameters pass straight through in the order the
   * module method declares them.
   */
  public static SmartMeterPresenter provideSync(
      ServiceModule module,
      Application application,
      SettingsStore settingsStore,
      UserApi userApi,
      GatewayApi gatewayApi,
      Localizer localizer,
      UserRepository userRepository) {
    return b_2.c(
        module.createSmartMeterPresenter(application, settingsStore, userApi, gatewayApi, localizer, userRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public SmartMeterPresenter get() {
    // Each call reads every provider once, left to right, and asks the module for a presenter
    // again.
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
