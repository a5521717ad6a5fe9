/*
 * Supplies the UserApi binding by passing a Context, a UserRepository, a ReferenceDataCache and a
 * SensorRepository to RepositoryModule.createNetworkRepository. The UserRepository here is the
 * app.repository type, not the api.remote one used by several other factories in this package, so
 * the two are not interchangeable. get() draws each dependency from its provider on every call,
 * and the static helper rejects a null result.
 */
package app.di2;

import android.content.Context;
import api.remote.UserApi;
import app.repository.ReferenceDataCache;
import app.repository.SensorRepository;
import app.repository.UserRepository;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ProvideDatabaseFactory implements Provider<UserApi> {
  private final RepositoryModule module;

  private final Provider<Context> contextProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<ReferenceDataCache> referenceDataCacheProvider;

  private final Provider<SensorRepository> sensorRepositoryProvider;

  public ProvideDatabaseFactory(
      RepositoryModule module,
      Provider<Context> contextProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<ReferenceDataCache> referenceDataCacheProvider,
      Provider<SensorRepository> sensorRepositoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.referenceDataCacheProvider = referenceDataCacheProvider;
    this.sensorRepositoryProvider = sensorRepositoryProvider;
  }

  public static ProvideDatabaseFactory create(
      RepositoryModule module,
      Provider<Context> contextProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<ReferenceDataCache> referenceDataCacheProvider,
      Provider<SensorRepository> sensorRepositoryProvider) {
    return new ProvideDatabaseFactory(
        module,
        contextProvider,
        userRepositoryProvider,
        referenceDataCacheProvider,
        sensorRepositoryProvider);
  }

  /**
   * The argument order follows createNetworkRepository: context, user repository, reference-data
   * cache, sensor repository.
   */
  public static UserApi provideDatabase(
      RepositoryModule module,
      Context context,
      UserRepository userRepository,
      ReferenceDataCache referenceDataCache,
      SensorRepository sensorRepository) {
    return Preconditions.checkNotNull(
        module.createNetworkRepository(context, userRepository, referenceDataCache, sensorRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * All four providers are asked on each call before the module runs, so any of them that does
   * real work runs again for every UserApi requested.
   */
  @Override
  public UserApi get() {
    return provideDatabase(
        module,
        contextProvider.get(),
        userRepositoryProvider.get(),
        referenceDataCacheProvider.get(),
        sensorRepositoryProvider.get());
  }
}
