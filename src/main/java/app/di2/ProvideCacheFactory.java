package app.di2;

import android.app.Application;
import app.screen.ScreenContract;
import gc.a_2;
import ob.b_2;
import prefs.SettingsStore;

/**
 * Supplies the ScreenContract from AppProvidersModule.provideCache. That method builds a new
 * ContextScreen each time.
 */
public final class ProvideCacheFactory implements a_2<ScreenContract> {
  private final AppProvidersModule module;

  private final a_2<Application> applicationProvider;

  private final a_2<SettingsStore> settingsStoreProvider;

  public ProvideCacheFactory(
      AppProvidersModule module,
      a_2<Application> applicationProvider,
      a_2<SettingsStore> settingsStoreProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.settingsStoreProvider = settingsStoreProvider;
  }

  public static ProvideCacheFactory create(
      AppProvidersModule module,
      a_2<Application> applicationProvider,
      a_2<SettingsStore> settingsStoreProvider) {
    return new ProvideCacheFactory(module, applicationProvider, settingsStoreProvider);
  }

  /**
   * Static path with resolved values. The order is application, then settings store.
   */
  public static ScreenContract provideCache(
      AppProvidersModule module, Application application, SettingsStore settingsStore) {
    return b_2.c(
        module.provideCache(application, settingsStore),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ScreenContract get() {
    // Each get() resolves both providers again and asks the module for a new instance.
    return provideCache(module, applicationProvider.get(), settingsStoreProvider.get());
  }
}
