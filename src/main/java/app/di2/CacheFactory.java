package app.di2;

import android.app.Application;
import api.remote.UserRepository;
import splash.SplashPresenter;
import gc.a_2;
import ob.b_2;
import prefs.SettingsStore;

/**
 * Supplies a SplashPresenter from FeatureModule.provideObserver using an Application, a
 * SettingsStore and a UserRepository.
 */
public final class CacheFactory implements a_2<SplashPresenter> {
  private final FeatureModule module;

  private final a_2<Application> applicationProvider;

  private final a_2<SettingsStore> configProvider;

  private final a_2<UserRepository> extraProvider;

  public CacheFactory(FeatureModule module,
      a_2<Application> applicationProvider, a_2<SettingsStore> configProvider,
      a_2<UserRepository> extraProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.configProvider = configProvider;
    this.extraProvider = extraProvider;
  }

  public static CacheFactory create(FeatureModule module,
      a_2<Application> applicationProvider, a_2<SettingsStore> configProvider,
      a_2<UserRepository> extraProvider) {
    return new CacheFactory(module, applicationProvider, configProvider, extraProvider);
  }

  /**
   * Static so callers holding the three dependencies need no providers; the module result goes
   * through b_2.c with the null message.
   */
  public static SplashPresenter proxyProvideCache(FeatureModule instance, Application application,
      SettingsStore config, UserRepository extra) {
    return b_2.c(instance.provideObserver(application, config, extra),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Every call resolves all three providers again and calls the module again.
   */
  @Override public SplashPresenter get() {
    return proxyProvideCache(
        module, applicationProvider.get(), configProvider.get(), extraProvider.get());
  }
}
