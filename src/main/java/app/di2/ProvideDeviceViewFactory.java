/*
 * Provider for Dagger: get resolves the Application and SettingsStore providers and passes them,
 * with the module, to provideInstance, which calls the module and rejects a null result. create is
 * a static shorthand for the constructor.
 */
package app.di2;

import android.app.Application;
import dagger.internal.Preconditions;
import devicebase.DeviceView;
import javax.inject.Provider;
import prefs.SettingsStore;

/**
 * Supplies a DeviceView from FeatureModule.provideRepository, which builds a DevicePresenterBase
 * from Application and SettingsStore.
 */
public final class ProvideDeviceViewFactory implements Provider<DeviceView> {
  /**
   * Module instance whose provideRepository builds the DeviceView; every get call shares it.
   */
  private final FeatureModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<SettingsStore> settingsProvider;

  public ProvideDeviceViewFactory(FeatureModule module, Provider<Application> applicationProvider,
      Provider<SettingsStore> settingsProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.settingsProvider = settingsProvider;
  }

  public static ProvideDeviceViewFactory create(FeatureModule module,
      Provider<Application> applicationProvider, Provider<SettingsStore> settingsProvider) {
    return new ProvideDeviceViewFactory(module, applicationProvider, settingsProvider);
  }

  /**
   * A null from the module throws NullPointerException with the message below.
   */
  public static DeviceView provideInstance(FeatureModule module, Application application,
      SettingsStore settings) {
    // checkNotNull returns the value unchanged when it is not null.
    return Preconditions.checkNotNull(module.provideRepository(application, settings), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The factory keeps no instance itself, so every call asks the module for a DeviceView again.
   */
  @Override
  public DeviceView get() {
    // Both providers are resolved on every call.
    return provideInstance(module, applicationProvider.get(), settingsProvider.get());
  }
}
