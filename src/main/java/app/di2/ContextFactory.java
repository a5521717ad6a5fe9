/*
 * Produces the GatewayApi from four inputs: a Context, an app.repository UserRepository, an
 * app.repository SensorRepository and a UserApi. get resolves them, and
 * RepositoryModule.createStorageRepository wraps them in a new app.api.SensorRepository. That
 * module method constructs with new, so the null check in proxyProvide cannot fail for it. The
 * GatewayApi made here is an input to AnalyticsFactory, JobFactory, SyncFactory,
 * SyncServiceFactory and ServicesFactory.
 */
package app.di2;

import android.content.Context;

import api.remote.GatewayApi;
import api.remote.UserApi;

import app.repository.SensorRepository;
import app.repository.UserRepository;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class ContextFactory implements Provider {

    private final RepositoryModule module;
    private final Provider<Context> context;
    /**
     * This is app.repository.UserRepository, not the api.remote.UserRepository that JobFactory and
     * others take.
     */
    private final Provider<UserRepository> userRepository;
    /**
     * Holds the app.repository SensorRepository, the source the module reads from. It is a
     * different type from app.api.SensorRepository, the GatewayApi the module builds out of it.
     */
    private final Provider<SensorRepository> repository;
    private final Provider<UserApi> userApi;

    public ContextFactory(RepositoryModule module,
                          Provider<Context> context,
                          Provider<UserRepository> userRepository,
                          Provider<SensorRepository> repository,
                          Provider<UserApi> userApi) {
        this.module = module;
        this.context = context;
        this.userRepository = userRepository;
        this.repository = repository;
        this.userApi = userApi;
    }

    public static ContextFactory create(RepositoryModule module,
                                        Provider<Context> context,
                                        Provider<UserRepository> userRepository,
                                        Provider<SensorRepository> repository,
                                        Provider<UserApi> userApi) {
        return new ContextFactory(module, context, userRepository, repository, userApi);
    }

    public static GatewayApi proxyProvide(RepositoryModule instance,
                                          Context context,
                                          UserRepository userRepository,
                                          SensorRepository repository,
                                          UserApi userApi) {
        return Preconditions.checkNotNull(instance.createStorageRepository(context, userRepository, repository, userApi), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public GatewayApi get() {
        return proxyProvide(module, context.get(), userRepository.get(), repository.get(), userApi.get());
    }
}
