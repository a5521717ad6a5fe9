package app.di2;

import api.remote.Localizer;
import app.repository.SessionCache;
import gc.a_2;
import ob.b_2;

/**
 * Supplies a Localizer from RepositoryModule.createCodec, which needs only a SessionCache.
 */
public final class ProvideRouterFactory implements a_2<Localizer> {
  private final RepositoryModule module;

  private final a_2<SessionCache> dependencyProvider;

  public ProvideRouterFactory(
      RepositoryModule module, a_2<SessionCache> dependencyProvider) {
    this.module = module;
    this.dependencyProvider = dependencyProvider;
  }

  public static ProvideRouterFactory create(
      RepositoryModule module, a_2<SessionCache> dependencyProvider) {
    return new ProvideRouterFactory(module, dependencyProvider);
  }

  public static Localizer provideRouter(RepositoryModule module, SessionCache dependency) {
    return b_2.c(
        module.createCodec(dependency),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Localizer get() {
    // The SessionCache is fetched on each call, and every get() asks the module again.
    return provideRouter(module, dependencyProvider.get());
  }
}
