package app.di2;

import app.api2.ApiSelector;
import app.network.AuthInterceptor;
import app.repository.UserRepository2;
import gc.a_2;
import ob.b_2;
import prefs.SettingsStore;

/**
 * Supplies a UserRepository2 from CoreModule.provideCounter. It takes no Application; its first
 * dependency is an ApiSelector, held in clockProvider.
 */
public final class ResolverFactory implements a_2<UserRepository2> {
  private final CoreModule module;

  private final a_2<ApiSelector> clockProvider;

  private final a_2<SettingsStore> configProvider;

  private final a_2<AuthInterceptor> extraProvider;

  public ResolverFactory(CoreModule module,
      a_2<ApiSelector> clockProvider, a_2<SettingsStore> configProvider,
      a_2<AuthInterceptor> extraProvider) {
    this.module = module;
    this.clockProvider = clockProvider;
    this.configProvider = configProvider;
    this.extraProvider = extraProvider;
  }

  public static ResolverFactory create(CoreModule module,
      a_2<ApiSelector> clockProvider, a_2<SettingsStore> configProvider,
      a_2<AuthInterceptor> extraProvider) {
    return new ResolverFactory(module, clockProvider, configProvider, extraProvider);
  }

  /**
   * Order must match provideCounter: the ApiSelector, the SettingsStore, then the AuthInterceptor.
   * The result goes through b_2.c with the null message.
   */
  public static UserRepository2 proxyProvideResolver(CoreModule instance, ApiSelector clock,
      SettingsStore config, AuthInterceptor extra) {
    return b_2.c(
        instance.provideCounter(clock, config, extra),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Resolves the providers left to right on every call.
   */
  @Override public UserRepository2 get() {
    return proxyProvideResolver(
        module, clockProvider.get(), configProvider.get(), extraProvider.get());
  }
}
