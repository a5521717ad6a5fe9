package app.di2;

import android.app.Application;
import api.remote.UserApi;
import gc.a_2;
import ob.b_2;
import prefs.SettingsStore;
import consumption.ConsumptionFeature;

/**
 * Supplies a ConsumptionFeature from PrimaryModule.createConsumptionFeature using an Application,
 * a SettingsStore and an api.remote.UserApi.
 */
public final class ValidatorFactory implements a_2<ConsumptionFeature> {
  private final PrimaryModule module;

  private final a_2<Application> applicationProvider;

  private final a_2<SettingsStore> configProvider;

  private final a_2<UserApi> extraProvider;

  public ValidatorFactory(PrimaryModule module, a_2<Application> applicationProvider,
      a_2<SettingsStore> configProvider, a_2<UserApi> extraProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.configProvider = configProvider;
    this.extraProvider = extraProvider;
  }

  public static ValidatorFactory create(PrimaryModule module,
      a_2<Application> applicationProvider, a_2<SettingsStore> configProvider,
      a_2<UserApi> extraProvider) {
    return new ValidatorFactory(module, applicationProvider, configProvider, extraProvider);
  }

  /**
   * Static so callers that already have the three values can skip the providers; the result goes
   * through b_2.c with the null message.
   */
  public static ConsumptionFeature proxyProvideValidator(PrimaryModule instance,
      Application application, SettingsStore config, UserApi extra) {
    return b_2.c(
        instance.createConsumptionFeature(application, config, extra),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Each call resolves the providers left to right and calls the module again.
   */
  @Override public ConsumptionFeature get() {
    return proxyProvideValidator(
        module, applicationProvider.get(), configProvider.get(), extraProvider.get());
  }
}
