/*
 * Supplies a SensorTagRepository from RepositoryModule.createIdentity, given a Context and the
 * app.repository UserRepository. get() draws both from their providers on every call, and the
 * static helper throws a NullPointerException if the module returns null.
 */
package app.di2;

import android.content.Context;
import api.remote.SensorTagRepository;
import app.repository.UserRepository;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ProvideIndexFactory implements Provider<SensorTagRepository> {
  private final RepositoryModule module;

  private final Provider<Context> contextProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public ProvideIndexFactory(
      RepositoryModule module,
      Provider<Context> contextProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  public static ProvideIndexFactory create(
      RepositoryModule module,
      Provider<Context> contextProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new ProvideIndexFactory(module, contextProvider, userRepositoryProvider);
  }

  /**
   * The context comes first and the user repository second, matching createIdentity.
   */
  public static SensorTagRepository provideIndex(
      RepositoryModule module, Context context, UserRepository userRepository) {
    return Preconditions.checkNotNull(
        module.createIdentity(context, userRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public SensorTagRepository get() {
    return provideIndex(module, contextProvider.get(), userRepositoryProvider.get());
  }
}
