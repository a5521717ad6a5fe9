package app.di2;

import android.app.Application;
import devicebase.DeviceView;
import gc.a_2;
import ob.b_2;
import prefs.SettingsStore;

/**
 * Supplies a DeviceView from StorageModule.createSerializer, which builds a new
 * DevicePresenterBase each call.
 */
public final class SerializerFactory implements a_2<DeviceView> {
  private final StorageModule module;

  private final a_2<Application> applicationProvider;

  private final a_2<SettingsStore> configProvider;

  public SerializerFactory(StorageModule module,
      a_2<Application> applicationProvider, a_2<SettingsStore> configProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.configProvider = configProvider;
  }

  public static SerializerFactory create(StorageModule module,
      a_2<Application> applicationProvider, a_2<SettingsStore> configProvider) {
    return new SerializerFactory(module, applicationProvider, configProvider);
  }

  /**
   * The module result and the null message go through b_2.c before return.
   */
  public static DeviceView proxyProvideSerializer(StorageModule instance, Application application,
      SettingsStore config) {
    return b_2.c(
        instance.createSerializer(application, config),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Both providers are asked again on every call, application first.
   */
  @Override public DeviceView get() {
    return proxyProvideSerializer(module, applicationProvider.get(), configProvider.get());
  }
}
