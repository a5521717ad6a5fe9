/*
 * Supplies a WidgetFeature by resolving an Application, a SettingsStore and a UserRepository from
 * their providers and passing them to FeatureModule2.createWidgetFeature. The module and the
 * providers are stored unresolved. Each get call resolves all three again and calls the module
 * once, so repeated calls never reuse an earlier result through this class. A null from the module
 * makes Preconditions.checkNotNull throw a NullPointerException with the fixed message.
 */
package app.di2;

import android.app.Application;
import api.remote.UserRepository;
import javax.inject.Provider;
import dagger.internal.Preconditions;
import prefs.SettingsStore;
import widget.WidgetFeature;

public final class DispatcherFactory implements Provider<WidgetFeature> {
  /**
   * Module whose createWidgetFeature produces each result; shared by all get calls.
   */
  private final FeatureModule2 module;

  private final Provider<Application> applicationProvider;

  private final Provider<SettingsStore> configProvider;

  private final Provider<UserRepository> extraProvider;

  public DispatcherFactory(FeatureModule2 module,
      Provider<Application> applicationProvider, Provider<SettingsStore> configProvider,
      Provider<UserRepository> extraProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.configProvider = configProvider;
    this.extraProvider = extraProvider;
  }

  /**
   * Equivalent to the constructor and equally unchecked; a null provider fails only when get
   * dereferences it.
   */
  public static DispatcherFactory create(FeatureModule2 module,
      Provider<Application> applicationProvider, Provider<SettingsStore> configProvider,
      Provider<UserRepository> extraProvider) {
    return new DispatcherFactory(module, applicationProvider, configProvider, extraProvider);
  }

  /**
   * Static so callers with the three values in hand skip the providers; the result goes through
   * Preconditions.checkNotNull with the null message.
   */
  public static WidgetFeature proxyProvideDispatcher(FeatureModule2 instance,
      Application application, SettingsStore config, UserRepository extra) {
    return Preconditions.checkNotNull(
        instance.createWidgetFeature(application, config, extra),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The providers are resolved in order application, config, extra before the module is called, on
   * every call.
   */
  @Override public WidgetFeature get() {
    return proxyProvideDispatcher(
        module, applicationProvider.get(), configProvider.get(), extraProvider.get());
  }
}
