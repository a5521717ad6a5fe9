/*
 * Supplies a UserRepository2 by resolving an ApiSelector, a SettingsStore and an AuthInterceptor
 * and passing them to CoreModule.provideCounter. The module and the three providers are stored
 * unresolved. Each get call asks all three again and calls the module once, keeping nothing
 * between calls. A null module result becomes a NullPointerException with the fixed message via
 * Preconditions.checkNotNull.
 */
package app.di2;

import app.api2.ApiSelector;
import app.network.AuthInterceptor;
import app.repository.UserRepository2;
import javax.inject.Provider;
import dagger.internal.Preconditions;
import prefs.SettingsStore;

public final class ResolverFactory implements Provider<UserRepository2> {
  /**
   * Module whose provideCounter builds each UserRepository2; shared by every get.
   */
  private final CoreModule module;

  /**
   * Supplies the ApiSelector, which is the first module argument.
   */
  private final Provider<ApiSelector> clockProvider;

  private final Provider<SettingsStore> configProvider;

  private final Provider<AuthInterceptor> extraProvider;

  public ResolverFactory(CoreModule module,
      Provider<ApiSelector> clockProvider, Provider<SettingsStore> configProvider,
      Provider<AuthInterceptor> extraProvider) {
    this.module = module;
    this.clockProvider = clockProvider;
    this.configProvider = configProvider;
    this.extraProvider = extraProvider;
  }

  /**
   * Equivalent to the constructor; nothing is validated here.
   */
  public static ResolverFactory create(CoreModule module,
      Provider<ApiSelector> clockProvider, Provider<SettingsStore> configProvider,
      Provider<AuthInterceptor> extraProvider) {
    return new ResolverFactory(module, clockProvider, configProvider, extraProvider);
  }

  /**
   * Order must match provideCounter: the ApiSelector, the SettingsStore, then the AuthInterceptor.
   * The result goes through Preconditions.checkNotNull with the null message.
   */
  public static UserRepository2 proxyProvideResolver(CoreModule instance, ApiSelector clock,
      SettingsStore config, AuthInterceptor extra) {
    return Preconditions.checkNotNull(
        instance.provideCounter(clock, config, extra),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Each call resolves the ApiSelector, config and AuthInterceptor providers in that order before
   * the module runs.
   */
  @Override public UserRepository2 get() {
    return proxyProvideResolver(
        module, clockProvider.get(), configProvider.get(), extraProvider.get());
  }
}
