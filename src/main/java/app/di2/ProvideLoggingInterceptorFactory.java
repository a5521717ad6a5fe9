package app.di2;

import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies kd.a_2 from createLoggingInterceptor. Each get() builds a new instance, already set to
 * NONE.
 */
public final class ProvideLoggingInterceptorFactory implements Provider<kd.a_2> {
  private final NetworkModule module;

  public ProvideLoggingInterceptorFactory(NetworkModule module) {
    this.module = module;
  }

  public static ProvideLoggingInterceptorFactory create(NetworkModule module) {
    return new ProvideLoggingInterceptorFactory(module);
  }

  public static kd.a_2 provideLoggingInterceptor(NetworkModule module) {
    return Preconditions.checkNotNull(
        module.createLoggingInterceptor(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public kd.a_2 get() {
    return provideLoggingInterceptor(module);
  }
}
