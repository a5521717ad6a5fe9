package app.di2;

import android.content.Context;
import app.api.SensorSelection;
import gc.a_2;
import ob.b_2;

/**
 * Supplies a SensorSelection from RepositoryModule.createPrefs, which depends only on a Context.
 */
public final class ProvideStorageFactory implements a_2<SensorSelection> {
  private final RepositoryModule module;

  private final a_2<Context> contextProvider;

  public ProvideStorageFactory(RepositoryModule module, a_2<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static ProvideStorageFactory create(
      RepositoryModule module, a_2<Context> contextProvider) {
    return new ProvideStorageFactory(module, contextProvider);
  }

  public static SensorSelection provideStorage(RepositoryModule module, Context context) {
    return b_2.c(
        module.createPrefs(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public SensorSelection get() {
    // The Context is fetched on each call, and the module is asked again every time.
    return provideStorage(module, contextProvider.get());
  }
}
