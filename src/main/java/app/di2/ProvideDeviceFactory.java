/*
 * Dagger factory for DeviceFeaturePresenter. get() resolves the Application, SettingsStore and
 * UserRepository from its providers and hands them to FeatureModule2.createDeviceFeature through
 * the static provideDevice. The module's result is checked for null and returned as is; nothing is
 * stored here, so each get() builds a new presenter.
 */
package app.di2;

import android.app.Application;

import api.remote.UserRepository;
import dagger.internal.Preconditions;
import devicefeature.DeviceFeaturePresenter;
import javax.inject.Provider;
import prefs.SettingsStore;

public final class ProvideDeviceFactory implements Provider<DeviceFeaturePresenter> {
  private final FeatureModule2 module;

  private final Provider<Application> applicationProvider;

  private final Provider<SettingsStore> settingsProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public ProvideDeviceFactory(
      FeatureModule2 module,
      Provider<Application> applicationProvider,
      Provider<SettingsStore> settingsProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.settingsProvider = settingsProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  public static ProvideDeviceFactory create(
      FeatureModule2 module,
      Provider<Application> applicationProvider,
      Provider<SettingsStore> settingsProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new ProvideDeviceFactory(
        module, applicationProvider, settingsProvider, userRepositoryProvider);
  }

  public static DeviceFeaturePresenter provideDevice(
      FeatureModule2 module,
      Application application,
      SettingsStore settingsStore,
      UserRepository userRepository) {
    // Rejects a null module result with a NullPointerException and this message.
    return Preconditions.checkNotNull(
        module.createDeviceFeature(application, settingsStore, userRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public DeviceFeaturePresenter get() {
    // Providers are queried in the order of the module method's parameters, starting with the
    // application.
    return provideDevice(
        module, applicationProvider.get(), settingsProvider.get(), userRepositoryProvider.get());
  }
}
