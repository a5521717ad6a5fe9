/*
 * Supplies a LoginPresenter by taking an Application, a SettingsStore and a UserRepository from
 * their providers and passing them to FeatureModule.provideCacheIndex. The constructor and create
 * only store the module and the providers. Each get resolves all three providers again and calls
 * the module once, keeping nothing between calls. A null module result is turned into a
 * NullPointerException with the fixed message by Preconditions.checkNotNull.
 */
package app.di2;

import android.app.Application;
import app.login.LoginPresenter;
import api.remote.UserRepository;
import javax.inject.Provider;
import dagger.internal.Preconditions;
import prefs.SettingsStore;

public final class ConfigFactory implements Provider<LoginPresenter> {
  /**
   * Module whose provideCacheIndex builds the LoginPresenter; one instance serves every get.
   */
  private final FeatureModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<SettingsStore> configProvider;

  private final Provider<UserRepository> extraProvider;

  public ConfigFactory(FeatureModule module,
      Provider<Application> applicationProvider, Provider<SettingsStore> configProvider,
      Provider<UserRepository> extraProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.configProvider = configProvider;
    this.extraProvider = extraProvider;
  }

  /**
   * Same as calling the constructor; arguments are stored unchecked, so a missing provider only
   * shows up when get runs.
   */
  public static ConfigFactory create(FeatureModule module,
      Provider<Application> applicationProvider, Provider<SettingsStore> configProvider,
      Provider<UserRepository> extraProvider) {
    return new ConfigFactory(module, applicationProvider, configProvider, extraProvider);
  }

  /**
   * Static so callers already holding the three dependencies can build the presenter without
   * providers; the module result goes through Preconditions.checkNotNull with the null message.
   */
  public static LoginPresenter proxyProvideConfig(FeatureModule instance, Application application,
      SettingsStore config, UserRepository extra) {
    return Preconditions.checkNotNull(
        instance.provideCacheIndex(application, config, extra),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Each call asks the three providers in order application, config, extra, then hands the values
   * to the module.
   */
  @Override public LoginPresenter get() {
    return proxyProvideConfig(
        module, applicationProvider.get(), configProvider.get(), extraProvider.get());
  }
}
