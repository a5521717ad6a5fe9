/*
 * Supplies a CreateCarPresenter by resolving four dependencies (an Application, a SettingsStore, a
 * GatewayApi and a UserApi) and passing them to AppFeaturesModule.provideNetworkFeature.
 * Construction only stores the module and the providers. Each get call asks every provider again
 * and calls the module once, so no earlier result is reused. If the module returns null,
 * Preconditions.checkNotNull throws a NullPointerException carrying the fixed message.
 */
package app.di2;

import android.app.Application;
import api.remote.GatewayApi;
import api.remote.UserApi;
import app.car.CreateCarPresenter;
import javax.inject.Provider;
import dagger.internal.Preconditions;
import prefs.SettingsStore;

public final class SchedulerFactory implements Provider<CreateCarPresenter> {
  /**
   * Module whose provideNetworkFeature builds each presenter; one instance serves all get calls.
   */
  private final AppFeaturesModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<SettingsStore> configProvider;

  /**
   * Supplies the third module argument; fetched anew on each get.
   */
  private final Provider<GatewayApi> extraProvider;

  /**
   * Supplies the fourth module argument; it is resolved after the GatewayApi on each get.
   */
  private final Provider<UserApi> secondExtraProvider;

  public SchedulerFactory(AppFeaturesModule module,
      Provider<Application> applicationProvider, Provider<SettingsStore> configProvider,
      Provider<GatewayApi> extraProvider, Provider<UserApi> secondExtraProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.configProvider = configProvider;
    this.extraProvider = extraProvider;
    this.secondExtraProvider = secondExtraProvider;
  }

  /**
   * Same as the constructor; the five arguments are stored unchecked, so a null provider fails
   * only during get.
   */
  public static SchedulerFactory create(AppFeaturesModule module,
      Provider<Application> applicationProvider, Provider<SettingsStore> configProvider,
      Provider<GatewayApi> extraProvider, Provider<UserApi> secondExtraProvider) {
    return new SchedulerFactory(
        module, applicationProvider, configProvider, extraProvider, secondExtraProvider);
  }

  /**
   * Argument order must match provideNetworkFeature: the GatewayApi comes before the UserApi. The
   * result goes through Preconditions.checkNotNull with the null message.
   */
  public static CreateCarPresenter proxyProvideScheduler(AppFeaturesModule instance,
      Application application, SettingsStore config, GatewayApi extra, UserApi secondExtra) {
    return Preconditions.checkNotNull(
        instance.provideNetworkFeature(application, config, extra, secondExtra),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * All four providers are asked on every call, in the order provideNetworkFeature expects, before
   * the module is called once.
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
