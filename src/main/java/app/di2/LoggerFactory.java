/*
 * Supplies an OnboardingPresenter by resolving an Application and a SettingsStore from their
 * providers and passing them to FeatureModule.provideTracker. Both providers are asked again on
 * every get call, and nothing is cached. A null module result becomes a NullPointerException with
 * the fixed message.
 */
package app.di2;

import android.app.Application;
import javax.inject.Provider;
import dagger.internal.Preconditions;
import onboarding.OnboardingPresenter;
import prefs.SettingsStore;

public final class LoggerFactory implements Provider<OnboardingPresenter> {
  /**
   * Module whose provideTracker builds each presenter; one instance serves every get.
   */
  private final FeatureModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<SettingsStore> configProvider;

  public LoggerFactory(FeatureModule module,
      Provider<Application> applicationProvider, Provider<SettingsStore> configProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.configProvider = configProvider;
  }

  /**
   * Equivalent to the constructor; a null provider is stored and only fails once get runs.
   */
  public static LoggerFactory create(FeatureModule module,
      Provider<Application> applicationProvider, Provider<SettingsStore> configProvider) {
    return new LoggerFactory(module, applicationProvider, configProvider);
  }

  /**
   * The module result and the null message go through Preconditions.checkNotNull before return.
   */
  public static OnboardingPresenter proxyProvideLogger(FeatureModule instance,
      Application application, SettingsStore config) {
    return Preconditions.checkNotNull(instance.provideTracker(application, config),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The application provider is asked before config on every call.
   */
  @Override public OnboardingPresenter get() {
    return proxyProvideLogger(module, applicationProvider.get(), configProvider.get());
  }
}
