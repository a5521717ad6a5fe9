package app.di2;

import android.content.Context;
import api.remote.SensorTagRepository;
import app.repository.UserRepository;
import gc.a_2;
import ob.b_2;

/**
 * Yields a SensorTagRepository from RepositoryModule.createIdentity. The UserRepository here is
 * app.repository.UserRepository, not the api.remote type.
 */
public final class ProvideIndexFactory implements a_2<SensorTagRepository> {
  private final RepositoryModule module;

  private final a_2<Context> contextProvider;

  private final a_2<UserRepository> userRepositoryProvider;

  public ProvideIndexFactory(
      RepositoryModule module,
      a_2<Context> contextProvider,
      a_2<UserRepository> userRepositoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  public static ProvideIndexFactory create(
      RepositoryModule module,
      a_2<Context> contextProvider,
      a_2<UserRepository> userRepositoryProvider) {
    return new ProvideIndexFactory(module, contextProvider, userRepositoryProvider);
  }

  public static SensorTagRepository provideIndex(
      RepositoryModule module, Context context, UserRepository userRepository) {
    return b_2.c(
        module.createIdentity(context, userRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public SensorTagRepository get() {
    // Both providers are resolved again on each call, context first.
    return provideIndex(module, contextProvider.get(), userRepositoryProvider.get());
  }
}
