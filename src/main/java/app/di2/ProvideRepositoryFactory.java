package app.di2;

import android.app.Application;
import api.remote.GatewayApi;
import api.remote.Localizer;
import api.remote.UserApi;
import api.remote.UserRepository;
import app.inverters.InvertersPresenter;
import gc.a_2;
import ob.b_2;
import prefs.SettingsStore;

/**
 * Produces an InvertersPresenter through ServiceModule.createInvertersPresenter.
 * ProvideClientFactory returns the same type from the same six inputs, but through
 * PrimaryModule.createForecastFeature. The factory a graph wires in decides which module method
 * builds the presenter.
 */
public final class ProvideRepositoryFactory implements a_2<InvertersPresenter> {
  private final ServiceModule module;

  private final a_2<Application> applicationProvider;

  private final a_2<SettingsStore> settingsStoreProvider;

  private final a_2<UserApi> userApiProvider;

  private final a_2<GatewayApi> gatewayApiProvider;

  private final a_2<Localizer> localizerProvider;

  private final a_2<UserRepository> userRepositoryProvider;

  /**
   * Stores the six providers without calling any of them.
   */
  public ProvideRepositoryFactory(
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

  public static ProvideRepositoryFactory create(
      ServiceModule module,
      a_2<Application> applicationProvider,
      a_2<SettingsStore> settingsStoreProvider,
      a_2<UserApi> userApiProvider,
      a_2<GatewayApi> gatewayApiProvider,
      a_2<Localizer> localizerProvider,
      a_2<UserRepository> userRepositoryProvider) {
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
   * Static entry point for already resolved values. Each parameter goes to the module unchanged
   * and in the same order.
   */
  public static InvertersPresenter provideRepository(
      ServiceModule module,
      Application application,
      SettingsStore settingsStore,
      UserApi userApi,
      GatewayApi gatewayApi,
      Localizer localizer,
      UserRepository userRepository) {
    return b_2.c(
        module.createInvertersPresenter(application, settingsStore, userApi, gatewayApi, localizer, userRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public InvertersPresenter get() {
    // All six providers are read in declaration order on every call, so every get() builds from
    // the current values.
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
