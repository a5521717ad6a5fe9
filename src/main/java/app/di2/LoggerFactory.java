package app.di2;

import android.app.Application;
import gc.a_2;
import ob.b_2;
import onboarding.OnboardingPresenter;
import prefs.SettingsStore;

/**
 * Supplies an OnboardingPresenter from FeatureModule.provideTracker, which needs only an
 * Application and a SettingsStore.
 */
public final class LoggerFactory implements a_2<OnboardingPresenter> {
  private final FeatureModule module;

  private final a_2<Application> applicationProvider;

  private final a_2<SettingsStore> configProvider;

  public LoggerFactory(FeatureModule module,
      a_2<Application> applicationProvider, a_2<SettingsStore> configProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.configProvider = configProvider;
  }

  public static LoggerFactory create(FeatureModule module,
      a_2<Application> applicationProvider, a_2<SettingsStore> configProvider) {
    return new LoggerFactory(module, applicationProvider, configProvider);
  }

  /**
   * The module result and the null message go through b_2.c before return.
   */
  public static OnboardingPresenter proxyProvideLogger(FeatureModule instance,
      Application application, SettingsStore config) {
    return b_2.c(instance.provideTracker(application, config),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Both providers are resolved again on every call, application first.
   */
  @Override public OnboardingPresenter get() {
    return proxyProvideLogger(module, applicationProvider.get(), configProvider.get());
  }
}
