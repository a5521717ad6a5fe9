package app.di2;

import api.remote.PreferenceStore;
import gc.a_2;
import ob.b_2;

/**
 * Needs no providers. The PreferenceStore comes from RepositoryModule.createClock alone, so each
 * get() is exactly one module call.
 */
public final class ProvideConfigFactory implements a_2<PreferenceStore> {
  private final RepositoryModule module;

  public ProvideConfigFactory(RepositoryModule module) {
    this.module = module;
  }

  public static ProvideConfigFactory create(RepositoryModule module) {
    return new ProvideConfigFactory(module);
  }

  public static PreferenceStore provideConfig(RepositoryModule module) {
    return b_2.c(
        module.createClock(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public PreferenceStore get() {
    return provideConfig(module);
  }
}
