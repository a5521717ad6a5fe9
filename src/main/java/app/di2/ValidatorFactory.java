/*
 * Supplies a ConsumptionFeature by resolving an Application, a SettingsStore and a UserApi and
 * passing them to FeatureModule2.createConsumptionFeature. Construction only stores the module and
 * the three providers. Each get call resolves them all again and invokes the module once, so no
 * result is kept between calls. A null module result is rejected by Preconditions.checkNotNull
 * with a NullPointerException carrying the fixed message.
 */
package app.di2;

import android.app.Application;
import api.remote.UserApi;
import javax.inject.Provider;
import dagger.internal.Preconditions;
import prefs.SettingsStore;
import consumption.ConsumptionFeature;

public final class ValidatorFactory implements Provider<ConsumptionFeature> {
  /**
   * Module whose createConsumptionFeature produces each result; one instance serves every get.
   */
  private final FeatureModule2 module;

  private final Provider<Application> applicationProvider;

  private final Provider<SettingsStore> configProvider;

  private final Provider<UserApi> extraProvider;

  public ValidatorFactory(FeatureModule2 module, Provider<Application> applicationProvider,
      Provider<SettingsStore> configProvider, Provider<UserApi> extraProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.configProvider = configProvider;
    this.extraProvider = extraProvider;
  }

  /**
   * Equivalent to the constructor; no argument is checked, so a null provider fails only during
   * get.
   */
  public static ValidatorFactory create(FeatureModule2 module,
      Provider<Application> applicationProvider, Provider<SettingsStore> configProvider,
      Provider<UserApi> extraProvider) {
    return new ValidatorFactory(module, applicationProvider, configProvider, extraProvider);
  }

  /**
   * Static so callers that already have the three values can skip the providers; the result goes
   * through Preconditions.checkNotNull with the null message.
   */
  public static ConsumptionFeature proxyProvideValidator(FeatureModule2 instance,
      Application application, SettingsStore config, UserApi extra) {
    return Preconditions.checkNotNull(
        instance.createConsumptionFeature(application, config, extra),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Each call resolves application, config and the UserApi in that order before calling the
   * module.
   */
  @Override public ConsumptionFeature get() {
    return proxyProvideValidator(
        module, applicationProvider.get(), configProvider.get(), extraProvider.get());
  }
}
