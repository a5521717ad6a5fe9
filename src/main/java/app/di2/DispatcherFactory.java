package app.di2;

import android.app.Application;
import api.remote.UserRepository;
import gc.a_2;
import ob.b_2;
import prefs.SettingsStore;
import widget.WidgetFeature;

/**
 * Supplies a WidgetFeature from PrimaryModule.createWidgetFeature using an Application, a
 * SettingsStore and a UserRepository.
 */
public final class DispatcherFactory implements a_2<WidgetFeature> {
  private final PrimaryModule module;

  private final a_2<Application> applicationProvider;

  private final a_2<SettingsStore> configProvider;

  private final a_2<UserRepository> extraProvider;

  public DispatcherFactory(PrimaryModule module,
      a_2<Application> applicationProvider, a_2<SettingsStore> configProvider,
      a_2<UserRepository> extraProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.configProvider = configProvider;
    this.extraProvider = extraProvider;
  }

  public static DispatcherFactory create(PrimaryModule module,
      a_2<Application> applicationProvider, a_2<SettingsStore> configProvider,
      a_2<UserRepository> extraProvider) {
    return new DispatcherFactory(module, applicationProvider, configProvider, extraProvider);
  }

  /**
   * Static so callers with the three values in hand skip the providers; the result goes through
   * b_2.c with the null message.
   */
  public static WidgetFeature proxyProvideDispatcher(PrimaryModule instance,
      Application application, SettingsStore config, UserRepository extra) {
    return b_2.c(
        instance.createWidgetFeature(application, config, extra),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Every call resolves the three providers left to right and calls the module again.
   */
  @Override public WidgetFeature get() {
    return proxyProvideDispatcher(
        module, applicationProvider.get(), configProvider.get(), extraProvider.get());
  }
}
