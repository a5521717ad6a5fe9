package app.di2;

import app.network.AuthInterceptor;
import gc.a_2;
import ob.b_2;
import prefs.SettingsStore;

/**
 * Supplies an AuthInterceptor from NetworkModule.createAuthInterceptor, which needs a single
 * SettingsStore.
 */
public final class ProvideServiceFactory2 implements a_2<AuthInterceptor> {
  private final NetworkModule module;

  private final a_2<SettingsStore> dependencyProvider;

  public ProvideServiceFactory2(
      NetworkModule module, a_2<SettingsStore> dependencyProvider) {
    this.module = module;
    this.dependencyProvider = dependencyProvider;
  }

  public static ProvideServiceFactory2 create(
      NetworkModule module, a_2<SettingsStore> dependencyProvider) {
    return new ProvideServiceFactory2(module, dependencyProvider);
  }

  public static AuthInterceptor provideService(NetworkModule module, SettingsStore dependency) {
    return b_2.c(
        module.createAuthInterceptor(dependency),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public AuthInterceptor get() {
    // The SettingsStore is fetched again on every get(), and this class keeps nothing.
    return provideService(module, dependencyProvider.get());
  }
}
