/*
 * Supplies a ReferenceDataCache from CoreModule.provideInitializer, which needs no dependencies,
 * so the factory holds only the module.
 */
package app.di2;

import app.repository.ReferenceDataCache;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvideInitializerFactory implements Provider<ReferenceDataCache> {
  private final CoreModule module;

  public ProvideInitializerFactory(CoreModule module) {
    this.module = module;
  }

  public static ProvideInitializerFactory create(CoreModule module) {
    return new ProvideInitializerFactory(module);
  }

  public static ReferenceDataCache provideInstance(CoreModule module) {
    // provideInitializer constructs the cache with new, which never yields null, so this check
    // passes and each call returns a fresh ReferenceDataCache.
    return Preconditions.checkNotNull(module.provideInitializer(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ReferenceDataCache get() {
    return provideInstance(module);
  }
}
