/*
 * Supplies an api.remote.UserRepository, a different type from the app.repository.UserRepository
 * made in CoreModule. It resolves a Context, a UserRepository2 and a SessionCache and passes them
 * to RepositoryModule.createCache. The providers are only stored at construction and are read on
 * each get().
 */
package app.di2;

import android.content.Context;
import api.remote.UserRepository;
import app.repository.SessionCache;
import app.repository.UserRepository2;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CreateCacheFactory implements Provider<UserRepository> {
  private final RepositoryModule module;

  private final Provider<Context> contextProvider;

  private final Provider<UserRepository2> counterProvider;

  private final Provider<SessionCache> parserProvider;

  public CreateCacheFactory(RepositoryModule module, Provider<Context> contextProvider,
      Provider<UserRepository2> counterProvider, Provider<SessionCache> parserProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.counterProvider = counterProvider;
    this.parserProvider = parserProvider;
  }

  public static CreateCacheFactory create(RepositoryModule module,
      Provider<Context> contextProvider, Provider<UserRepository2> counterProvider,
      Provider<SessionCache> parserProvider) {
    return new CreateCacheFactory(module, contextProvider, counterProvider, parserProvider);
  }

  public static UserRepository provideInstance(RepositoryModule module, Context context,
      UserRepository2 counter, SessionCache parser) {
    // A null from createCache becomes a NullPointerException carrying this message instead of
    // reaching the caller.
    return Preconditions.checkNotNull(module.createCache(context, counter, parser), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public UserRepository get() {
    // Arguments go to createCache in the order Context, UserRepository2, SessionCache, and the
    // fields named counterProvider and parserProvider supply the last two.
    return provideInstance(module, contextProvider.get(), counterProvider.get(), parserProvider.get());
  }
}
