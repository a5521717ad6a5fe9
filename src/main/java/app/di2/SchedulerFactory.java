package app.di2;

import android.app.Application;
import api.remote.GatewayApi;
import api.remote.UserApi;
import app.car.CreateCarPresenter;
import gc.a_2;
import ob.b_2;
import prefs.SettingsStore;

/**
 * Supplies a CreateCarPresenter from AppFeaturesModule.provideNetworkFeature, built from an
 * Application, a SettingsStore, a GatewayApi and a UserApi.
 */
public final class SchedulerFactory implements a_2<CreateCarPresenter> {
  private final AppFeaturesModule module;

  private final a_2<Application> applicationProvider;

  private final a_2<SettingsStore> configProvider;

  private final a_2<GatewayApi> extraProvider;

  private final a_2<UserApi> secondExtraProvider;

  public SchedulerFactory(AppFeaturesModule module,
      a_2<Application> applicationProvider, a_2<SettingsStore> configProvider,
      a_2<GatewayApi> extraProvider, a_2<UserApi> secondExtraProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.configProvider = configProvider;
    this.extraProvider = extraProvider;
    this.secondExtraProvider = secondExtraProvider;
  }

  public static SchedulerFactory create(AppFeaturesModule module,
      a_2<Application> applicationProvider, a_2<SettingsStore> configProvider,
      a_2<GatewayApi> extraProvider, a_2<UserApi> secondExtraProvider) {
    return new SchedulerFactory(
        module, applicationProvider, configProvider, extraProvider, secondExtraProvider);
  }

  /**
   * Argument order must match provideNetworkFeature: the GatewayApi comes before the UserApi. The
   * result goes through b_2.c with the null message.
   */
  public static CreateCarPresenter proxyProvideScheduler(AppFeaturesModule instance,
      Application application, SettingsStore config, GatewayApi extra, UserApi secondExtra) {
    return b_2.c(
        instance.provideNetworkFeature(application, config, extra, secondExtra),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Providers are resolved left to right each call; a failure in one stops the rest from being
   * asked.
   */
  @Override public CreateCarPresenter get() {
    return proxyProvideScheduler(
        module,
        applicationProvider.get(),
        configProvider.get(),
        extraProvider.get(),
        secondExtraProvider.get());
  }
}
