/*
 * Supplies an AuthInterceptor from NetworkModule.createAuthInterceptor, given the SettingsStore
 * pulled from its provider on each get(). The static helper rejects a null result with a
 * NullPointerException.
 */
package app.di2;

import app.network.AuthInterceptor;
import javax.inject.Provider;
import dagger.internal.Preconditions;
import prefs.SettingsStore;

public final class ProvideServiceFactory2 implements Provider<AuthInterceptor> {
  private final NetworkModule module;

  private final Provider<SettingsStore> dependencyProvider;

  public ProvideServiceFactory2(
      NetworkModule module, Provider<SettingsStore> dependencyProvider) {
    this.module = module;
    this.dependencyProvider = dependencyProvider;
  }

  public static ProvideServiceFactory2 create(
      NetworkModule module, Provider<SettingsStore> dependencyProvider) {
    return new ProvideServiceFactory2(module, dependencyProvider);
  }

  /**
   * Callable directly with a SettingsStore when no factory instance is wanted. Each call asks the
   * module again.
   */
  public static AuthInterceptor provideService(NetworkModule module, SettingsStore dependency) {
    return Preconditions.checkNotNull(
        module.createAuthInterceptor(dependency),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public AuthInterceptor get() {
    return provideService(module, dependencyProvider.get());
  }
}
