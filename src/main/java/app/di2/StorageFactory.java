package app.di2;

import android.app.Application;
import app.resetpassword.ResetPasswordPresenter;
import gc.a_2;
import ob.b_2;
import prefs.SettingsStore;

/**
 * Supplies a ResetPasswordPresenter from FeatureModule.provideListener using only an Application
 * and a SettingsStore.
 */
public final class StorageFactory implements a_2<ResetPasswordPresenter> {
  private final FeatureModule module;

  private final a_2<Application> applicationProvider;

  private final a_2<SettingsStore> configProvider;

  public StorageFactory(FeatureModule module,
      a_2<Application> applicationProvider, a_2<SettingsStore> configProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.configProvider = configProvider;
  }

  public static StorageFactory create(FeatureModule module,
      a_2<Application> applicationProvider, a_2<SettingsStore> configProvider) {
    return new StorageFactory(module, applicationProvider, configProvider);
  }

  /**
   * The module result and the null message go through b_2.c before being returned.
   */
  public static ResetPasswordPresenter proxyProvideStorage(FeatureModule instance,
      Application application, SettingsStore config) {
    return b_2.c(
        instance.provideListener(application, config),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Both providers are asked again on every call, application first.
   */
  @Override public ResetPasswordPresenter get() {
    return proxyProvideStorage(module, applicationProvider.get(), configProvider.get());
  }
}
