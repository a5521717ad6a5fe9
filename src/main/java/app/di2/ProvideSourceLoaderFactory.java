/*
 * Supplies an app.repository.UserRepository by reading an ApiSelector and passing it to
 * CoreModule.provideSourceLoader. The api.remote.UserRepository taken by the feature factories
 * comes from CreateCacheFactory instead.
 */
package app.di2;

import app.api2.ApiSelector;
import app.repository.UserRepository;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvideSourceLoaderFactory implements Provider<UserRepository> {
  private final CoreModule module;

  private final Provider<ApiSelector> contextProvider;

  public ProvideSourceLoaderFactory(CoreModule module, Provider<ApiSelector> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static ProvideSourceLoaderFactory create(CoreModule module, Provider<ApiSelector> contextProvider) {
    return new ProvideSourceLoaderFactory(module, contextProvider);
  }

  public static UserRepository provideInstance(CoreModule module, ApiSelector apiSelector) {
    // provideSourceLoader always constructs a new UserRepository, so the null check passes and
    // each call returns a separate object.
    return Preconditions.checkNotNull(module.provideSourceLoader(apiSelector), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public UserRepository get() {
    return provideInstance(module, contextProvider.get());
  }
}
