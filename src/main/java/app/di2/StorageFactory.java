/*
 * Supplies a ResetPasswordPresenter by resolving an Application and a SettingsStore from their
 * providers and passing them to FeatureModule.provideListener. Both providers are asked again on
 * every get call, and nothing is cached. If the module returns null, Preconditions.checkNotNull
 * throws a NullPointerException with the fixed message.
 */
package app.di2;

import android.app.Application;
import app.resetpassword.ResetPasswordPresenter;
import javax.inject.Provider;
import dagger.internal.Preconditions;
import prefs.SettingsStore;

public final class StorageFactory implements Provider<ResetPasswordPresenter> {
  /**
   * Module whose provideListener builds each presenter; shared by all get calls.
   */
  private final FeatureModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<SettingsStore> configProvider;

  public StorageFactory(FeatureModule module,
      Provider<Application> applicationProvider, Provider<SettingsStore> configProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.configProvider = configProvider;
  }

  /**
   * Same as the constructor; a null provider is stored and only fails once get runs.
   */
  public static StorageFactory create(FeatureModule module,
      Provider<Application> applicationProvider, Provider<SettingsStore> configProvider) {
    return new StorageFactory(module, applicationProvider, configProvider);
  }

  /**
   * The module result and the null message go through Preconditions.checkNotNull before being returned.
   */
  public static ResetPasswordPresenter proxyProvideStorage(FeatureModule instance,
      Application application, SettingsStore config) {
    return Preconditions.checkNotNull(
        instance.provideListener(application, config),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The application provider is resolved before config on every call.
   */
  @Override public ResetPasswordPresenter get() {
    return proxyProvideStorage(module, applicationProvider.get(), configProvider.get());
  }
}
