/*
 * Supplies a SensorRepository by reading an ApiSelector from its provider and passing it to
 * CoreModule.provideSourceAdapter.
 */
package app.di2;

import app.api2.ApiSelector;
import app.repository.SensorRepository;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvideSourceAdapterFactory implements Provider<SensorRepository> {
  private final CoreModule module;

  /**
   * Supplies the ApiSelector that provideSourceAdapter passes to the SensorRepository constructor.
   */
  private final Provider<ApiSelector> contextProvider;

  public ProvideSourceAdapterFactory(CoreModule module, Provider<ApiSelector> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static ProvideSourceAdapterFactory create(CoreModule module, Provider<ApiSelector> contextProvider) {
    return new ProvideSourceAdapterFactory(module, contextProvider);
  }

  public static SensorRepository provideInstance(CoreModule module, ApiSelector apiSelector) {
    // provideSourceAdapter returns a new SensorRepository, so this check cannot fail and each
    // get() yields a separate instance.
    return Preconditions.checkNotNull(module.provideSourceAdapter(apiSelector), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public SensorRepository get() {
    return provideInstance(module, contextProvider.get());
  }
}
