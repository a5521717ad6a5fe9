/*
 * Supplies a SensorSelection from RepositoryModule.createPrefs, given a Context drawn from its
 * provider on every get(). The static helper turns a null result into a NullPointerException.
 */
package app.di2;

import android.content.Context;
import app.api.SensorSelection;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ProvideStorageFactory implements Provider<SensorSelection> {
  private final RepositoryModule module;

  private final Provider<Context> contextProvider;

  public ProvideStorageFactory(RepositoryModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static ProvideStorageFactory create(
      RepositoryModule module, Provider<Context> contextProvider) {
    return new ProvideStorageFactory(module, contextProvider);
  }

  /**
   * Needs only the module and a Context, so it can be called without building the factory.
   */
  public static SensorSelection provideStorage(RepositoryModule module, Context context) {
    return Preconditions.checkNotNull(
        module.createPrefs(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public SensorSelection get() {
    return provideStorage(module, contextProvider.get());
  }
}
