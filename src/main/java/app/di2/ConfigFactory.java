package app.di2;

import android.app.Application;
import app.login.LoginPresenter;
import api.remote.UserRepository;
import gc.a_2;
import ob.b_2;
import prefs.SettingsStore;

/**
 * Supplies a LoginPresenter built by FeatureModule.provideCacheIndex from an Application, a
 * SettingsStore and a UserRepository.
 */
public final class ConfigFactory implements a_2<LoginPresenter> {
  private final FeatureModule module;

  private final a_2<Application> applicationProvider;

  private final a_2<SettingsStore> configProvider;

  private final a_2<UserRepository> extraProvider;

  public ConfigFactory(FeatureModule module,
      a_2<Application> applicationProvider, a_2<SettingsStore> configProvider,
      a_2<UserRepository> extraProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.configProvider = configProvider;
    this.extraProvider = extraProvider;
  }

  public static ConfigFactory create(FeatureModule module,
      a_2<Application> applicationProvider, a_2<SettingsStore> configProvider,
      a_2<UserRepository> extraProvider) {
    return new ConfigFactory(module, applicationProvider, configProvider, extraProvider);
  }

  /**
   * Static so callers already holding the three dependencies can build the presenter without
   * providers; the module result goes through b_2.c with the null message.
   */
  public static LoginPresenter proxyProvideConfig(FeatureModule instance, Application application,
      SettingsStore config, UserRepository extra) {
    return b_2.c(
        instance.provideCacheIndex(application, config, extra),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Each call asks every provider again, left to right, and calls the module again; nothing is
   * cached here.
   */
  @Override public LoginPresenter get() {
    return proxyProvideConfig(
        module, applicationProvider.get(), configProvider.get(), extraProvider.get());
  }
}
