package app.di2;

import android.content.Context;

import api.remote.GatewayApi;
import api.remote.UserApi;

import app.repository.SensorRepository;
import app.repository.UserRepository;

import gc.a_2;

import ob.b_2;

/**
 * Supplies GatewayApi from RepositoryModule.createStorageRepository, which returns a new
 * app.api.SensorRepository. The UserRepository and SensorRepository held here are the
 * app.repository types.
 */
public final class ContextFactory implements a_2 {

    private final RepositoryModule module;
    private final a_2<Context> context;
    private final a_2<UserRepository> userRepository;
    private final a_2<SensorRepository> repository;
    private final a_2<UserApi> userApi;

    public ContextFactory(RepositoryModule module,
                          a_2<Context> context,
                          a_2<UserRepository> userRepository,
                          a_2<SensorRepository> repository,
                          a_2<UserApi> userApi) {
        this.module = module;
        this.context = context;
        this.userRepository = userRepository;
        this.repository = repository;
        this.userApi = userApi;
    }

    public static ContextFactory create(RepositoryModule module,
                                        a_2<Context> context,
                                        a_2<UserRepository> userRepository,
                                        a_2<SensorRepository> repository,
                                        a_2<UserApi> userApi) {
        return new ContextFactory(module, context, userRepository, repository, userApi);
    }

    /**
     * Static form on resolved values. It keeps the argument order of createStorageRepository.
     */
    public static GatewayApi proxyProvide(RepositoryModule instance,
                                          Context context,
                                          UserRepository userRepository,
                                          SensorRepository repository,
                                          UserApi userApi) {
        return b_2.c(instance.createStorageRepository(context, userRepository, repository, userApi), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Each call fetches the four dependencies and builds a new GatewayApi.
     */
    @Override
    public GatewayApi get() {
        return proxyProvide(module, context.get(), userRepository.get(), repository.get(), userApi.get());
    }
}
