/*
 * Supplies a Localizer by passing a SessionCache to RepositoryModule.createCodec. get() pulls the
 * SessionCache from its provider on each call, and the static helper turns a null result into a
 * NullPointerException.
 */
package app.di2;

import api.remote.Localizer;
import app.repository.SessionCache;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ProvideRouterFactory implements Provider<Localizer> {
  private final RepositoryModule module;

  private final Provider<SessionCache> dependencyProvider;

  public ProvideRouterFactory(
      RepositoryModule module, Provider<SessionCache> dependencyProvider) {
    this.module = module;
    this.dependencyProvider = dependencyProvider;
  }

  public static ProvideRouterFactory create(
      RepositoryModule module, Provider<SessionCache> dependencyProvider) {
    return new ProvideRouterFactory(module, dependencyProvider);
  }

  /**
   * Callable without a factory instance when a SessionCache is already available.
   */
  public static Localizer provideRouter(RepositoryModule module, SessionCache dependency) {
    return Preconditions.checkNotNull(
        module.createCodec(dependency),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Localizer get() {
    return provideRouter(module, dependencyProvider.get());
  }
}
