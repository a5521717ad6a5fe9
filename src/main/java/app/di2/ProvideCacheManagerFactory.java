/*
 * Factory that pairs NetworkModule with an Application provider to satisfy the CacheManager
 * dependency of createHttpClient; the static provideCacheManager lets callers pass the Application
 * directly.
 */
package app.di2;

import android.app.Application;
import cache.CacheManager;

import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies the CacheManager interceptor through NetworkModule.createCacheManager. Every get() constructs a new one from
 * the current Application, so single-instance use relies on the caller.
 */
public final class ProvideCacheManagerFactory implements Provider<CacheManager> {
  private final NetworkModule module;

  private final Provider<Application> applicationProvider;

  public ProvideCacheManagerFactory(
      NetworkModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  public static ProvideCacheManagerFactory create(
      NetworkModule module, Provider<Application> applicationProvider) {
    return new ProvideCacheManagerFactory(module, applicationProvider);
  }

  public static CacheManager provideCacheManager(NetworkModule module, Application application) {
    // A null from createCacheManager becomes a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.createCacheManager(application), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public CacheManager get() {
    // The Application is fetched on each call, not at construction, so the provider is consulted
    // lazily.
    return provideCacheManager(module, applicationProvider.get());
  }
}
