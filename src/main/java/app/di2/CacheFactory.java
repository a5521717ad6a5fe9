/*
 * Supplies a SplashPresenter on demand by pulling an Application, a SettingsStore and a
 * UserRepository from their providers and handing them to FeatureModule.provideObserver. The
 * providers are stored unresolved at construction, and get asks each of them again on every call
 * before calling the module once, so this factory keeps no result. A null from the module makes
 * Preconditions.checkNotNull throw a NullPointerException carrying the fixed message.
 */
package app.di2;

import android.app.Application;
import api.remote.UserRepository;
import splash.SplashPresenter;
import javax.inject.Provider;
import dagger.internal.Preconditions;
import prefs.SettingsStore;

public final class CacheFactory implements Provider<SplashPresenter> {
  /**
   * Module whose provideObserver builds every presenter this factory returns; the same instance
   * serves every get call.
   */
  private final FeatureModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<SettingsStore> configProvider;

  private final Provider<UserRepository> extraProvider;

  public CacheFactory(FeatureModule module,
      Provider<Application> applicationProvider, Provider<SettingsStore> configProvider,
      Provider<UserRepository> extraProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.configProvider = configProvider;
    this.extraProvider = extraProvider;
  }

  /**
   * Same result as the constructor; neither checks its arguments, so a null provider only fails
   * once get dereferences it.
   */
  public static CacheFactory create(FeatureModule module,
      Provider<Application> applicationProvider, Provider<SettingsStore> configProvider,
      Provider<UserRepository> extraProvider) {
    return new CacheFactory(module, applicationProvider, configProvider, extraProvider);
  }

  /**
   * Static so callers holding the three dependencies need no providers; the module result goes
   * through Preconditions.checkNotNull with the null message.
   */
  public static SplashPresenter proxyProvideCache(FeatureModule instance, Application application,
      SettingsStore config, UserRepository extra) {
    return Preconditions.checkNotNull(instance.provideObserver(application, config, extra),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Providers are asked in argument order (application, config, extra) on each call, so any reuse
   * of the dependencies comes from those providers, not from here.
   */
  @Override public SplashPresenter get() {
    return proxyProvideCache(
        module, applicationProvider.get(), configProvider.get(), extraProvider.get());
  }
}
