/*
 * Supplies a ScreenContract each time get() is called. It pulls the application and the settings
 * store from their providers and hands them to AppProvidersModule.provideCache, which returns a
 * new ContextScreen. The static provideCache helper wraps that call in Dagger's
 * Preconditions.checkNotNull, so a null from the module fails immediately with a
 * NullPointerException instead of being injected.
 */
package app.di2;

import android.app.Application;
import app.screen.ScreenContract;
import javax.inject.Provider;
import dagger.internal.Preconditions;
import prefs.SettingsStore;

public final class ProvideCacheFactory implements Provider<ScreenContract> {
  private final AppProvidersModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<SettingsStore> settingsStoreProvider;

  public ProvideCacheFactory(
      AppProvidersModule module,
      Provider<Application> applicationProvider,
      Provider<SettingsStore> settingsStoreProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.settingsStoreProvider = settingsStoreProvider;
  }

  public static ProvideCacheFactory create(
      AppProvidersModule module,
      Provider<Application> applicationProvider,
      Provider<SettingsStore> settingsStoreProvider) {
    return new ProvideCacheFactory(module, applicationProvider, settingsStoreProvider);
  }

  public static ScreenContract provideCache(
      AppProvidersModule module, Application application, SettingsStore settingsStore) {
    return Preconditions.checkNotNull(
        module.provideCache(application, settingsStore),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Both dependencies are fetched from their providers on every call, and the module builds a new
   * ContextScreen each time, so two calls never return the same object.
   */
  @Override
  public ScreenContract get() {
    return provideCache(module, applicationProvider.get(), settingsStoreProvider.get());
  }
}
