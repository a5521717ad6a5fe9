/*
 * Dagger factory that calls NetworkModule.createRetryPolicy on each get(), returning a new
 * AppInfoInterceptor (the interceptor createHttpClient adds second), and throws a
 * NullPointerException with the fixed message on a null result.
 */
package app.di2;

import app.network.AppInfoInterceptor;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvideRetryPolicyFactory implements Provider<AppInfoInterceptor> {
  private final NetworkModule module;

  public ProvideRetryPolicyFactory(NetworkModule module) {
    this.module = module;
  }

  public static ProvideRetryPolicyFactory create(NetworkModule module) {
    return new ProvideRetryPolicyFactory(module);
  }

  public static AppInfoInterceptor provideRetryPolicy(NetworkModule module) {
    return Preconditions.checkNotNull(
        module.createRetryPolicy(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public AppInfoInterceptor get() {
    return provideRetryPolicy(module);
  }
}
