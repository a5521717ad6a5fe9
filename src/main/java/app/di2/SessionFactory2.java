/*
 * Supplies DashboardActions by resolving four dependencies (an Application, a SettingsStore, a
 * UserRepository and a PreferenceStore) and passing them to FeatureModule2.createSupportFeature.
 * The module and the four providers are stored unresolved. Each get call asks every provider again
 * and calls the module once, so no result is kept between calls. A null from the module makes
 * Preconditions.checkNotNull throw a NullPointerException with the fixed message.
 */
package app.di2;

import android.app.Application;
import app.dashboard.DashboardActions;
import api.remote.PreferenceStore;
import api.remote.UserRepository;
import javax.inject.Provider;
import dagger.internal.Preconditions;
import prefs.SettingsStore;

public final class SessionFactory2 implements Provider<DashboardActions> {
  /**
   * Module whose createSupportFeature builds each result; the same instance serves every get.
   */
  private final FeatureModule2 module;

  private final Provider<Application> applicationProvider;

  private final Provider<SettingsStore> configProvider;

  /**
   * Supplies the third module argument; resolved anew on each get.
   */
  private final Provider<UserRepository> extraProvider;

  /**
   * Supplies the fourth module argument; it is resolved last on each get.
   */
  private final Provider<PreferenceStore> secondExtraProvider;

  public SessionFactory2(FeatureModule2 module,
      Provider<Application> applicationProvider, Provider<SettingsStore> configProvider,
      Provider<UserRepository> extraProvider, Provider<PreferenceStore> secondExtraProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.configProvider = configProvider;
    this.extraProvider = extraProvider;
    this.secondExtraProvider = secondExtraProvider;
  }

  /**
   * Equivalent to the constructor; the five arguments are stored without checks, so a missing
   * provider fails only when get runs.
   */
  public static SessionFactory2 create(FeatureModule2 module,
      Provider<Application> applicationProvider, Provider<SettingsStore> configProvider,
      Provider<UserRepository> extraProvider, Provider<PreferenceStore> secondExtraProvider) {
    return new SessionFactory2(
        module, applicationProvider, configProvider, extraProvider, secondExtraProvider);
  }

  /**
   * Argument order must match createSupportFeature: application, config, extra, then secondExtra.
   * The module result goes through Preconditions.checkNotNull along with the null message.
   */
  public static DashboardActions proxyProvideSession(FeatureModule2 instance,
      Application application, SettingsStore config, UserRepository extra,
      PreferenceStore secondExtra) {
    return Preconditions.checkNotNull(
        instance.createSupportFeature(application, config, extra, secondExtra),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * All four providers are asked on every call, in createSupportFeature's parameter order, before
   * the module runs once.
   */
  @Override public DashboardActions get() {
    return proxyProvideSession(
        module,
        applicationProvider.get(),
        configProvider.get(),
        extraProvider.get(),
        secondExtraProvider.get());
  }
}
