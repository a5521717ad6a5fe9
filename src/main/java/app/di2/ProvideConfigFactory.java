/*
 * Supplies a PreferenceStore from RepositoryModule.createClock. That method takes no arguments, so
 * the factory holds only the module, and the static helper turns a null result into a
 * NullPointerException.
 */
package app.di2;

import api.remote.PreferenceStore;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ProvideConfigFactory implements Provider<PreferenceStore> {
  private final RepositoryModule module;

  public ProvideConfigFactory(RepositoryModule module) {
    this.module = module;
  }

  public static ProvideConfigFactory create(RepositoryModule module) {
    return new ProvideConfigFactory(module);
  }

  public static PreferenceStore provideConfig(RepositoryModule module) {
    return Preconditions.checkNotNull(
        module.createClock(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public PreferenceStore get() {
    return provideConfig(module);
  }
}
