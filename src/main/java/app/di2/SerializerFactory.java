/*
 * Supplies a DeviceView by resolving an Application and a SettingsStore and passing them to
 * StorageModule.createSerializer. That method always constructs a new DevicePresenterBase, so each
 * get returns a distinct object and the null check cannot trip for the module as written. Both
 * providers are asked again on every call.
 */
package app.di2;

import android.app.Application;
import devicebase.DeviceView;
import javax.inject.Provider;
import dagger.internal.Preconditions;
import prefs.SettingsStore;

public final class SerializerFactory implements Provider<DeviceView> {
  /**
   * Module whose createSerializer builds a new DevicePresenterBase per call.
   */
  private final StorageModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<SettingsStore> configProvider;

  public SerializerFactory(StorageModule module,
      Provider<Application> applicationProvider, Provider<SettingsStore> configProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.configProvider = configProvider;
  }

  /**
   * Equivalent to the constructor; arguments are not checked.
   */
  public static SerializerFactory create(StorageModule module,
      Provider<Application> applicationProvider, Provider<SettingsStore> configProvider) {
    return new SerializerFactory(module, applicationProvider, configProvider);
  }

  /**
   * The module result and the null message go through Preconditions.checkNotNull before return.
   */
  public static DeviceView proxyProvideSerializer(StorageModule instance, Application application,
      SettingsStore config) {
    return Preconditions.checkNotNull(
        instance.createSerializer(application, config),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Resolves application before config on each call, then gets a fresh object from the module.
   */
  @Override public DeviceView get() {
    return proxyProvideSerializer(module, applicationProvider.get(), configProvider.get());
  }
}
