package app.di2;

import android.content.Context;
import api.remote.UserApi;
import app.repository.ReferenceDataCache;
import app.repository.SensorRepository;
import app.repository.UserRepository;
import gc.a_2;
import ob.b_2;

/**
 * Yields a UserApi from RepositoryModule.createNetworkRepository. The UserRepository here is
 * app.repository.UserRepository, not the api.remote type the presenter factories use. Changing the
 * import changes which binding is requested.
 */
public final class ProvideDatabaseFactory implements a_2<UserApi> {
  private final RepositoryModule module;

  private final a_2<Context> contextProvider;

  private final a_2<UserRepository> userRepositoryProvider;

  private final a_2<ReferenceDataCache> referenceDataCacheProvider;

  private final a_2<SensorRepository> sensorRepositoryProvider;

  public ProvideDatabaseFactory(
      RepositoryModule module,
      a_2<Context> contextProvider,
      a_2<UserRepository> userRepositoryProvider,
      a_2<ReferenceDataCache> referenceDataCacheProvider,
      a_2<SensorRepository> sensorRepositoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.referenceDataCacheProvider = referenceDataCacheProvider;
    this.sensorRepositoryProvider = sensorRepositoryProvider;
  }

  public static ProvideDatabaseFactory create(
      RepositoryModule module,
      a_2<Context> contextProvider,
      a_2<UserRepository> userRepositoryProvider,
      a_2<ReferenceDataCache> referenceDataCacheProvider,
      a_2<SensorRepository> sensorRepositoryProvider) {
    return new ProvideDatabaseFactory(
        module,
        contextProvider,
        userRepositoryProvider,
        referenceDataCacheProvider,
        sensorRepositoryProvider);
  }

  /**
   * Passes the values to the module in this order: context, user repository, reference cache,
   * sensor repository.
   */
  public static UserApi provideDatabase(
      RepositoryModule module,
      Context context,
      UserRepository userRepository,
      ReferenceDataCache referenceDataCache,
      SensorRepository sensorRepository) {
    return b_2.c(
        module.createNetworkRepository(context, userRepository, referenceDataCache, sensorRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public UserApi get() {
    // Every get() resolves all four providers again, in field order.
    return provideDatabase(
        module,
        contextProvider.get(),
        userRepositoryProvider.get(),
        referenceDataCacheProvider.get(),
        sensorRepositoryProvider.get());
  }
}
