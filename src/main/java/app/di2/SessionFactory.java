/*
 * Sits at the root of the network part of the graph: its OkHttpClient feeds the three api2
 * factories, and each of them reads it again on every get. The cache manager and the auth, logging
 * and app-info interceptors are held as Providers and resolved only when get runs, then passed to
 * the module in that order. This factory keeps no client itself; any sharing has to come from
 * NetworkModule or from whatever holds the factory.
 */
package app.di2;

import cache.CacheManager;

import okhttp3.logging.HttpLoggingInterceptor;

import okhttp3.OkHttpClient;

import app.network.AppInfoInterceptor;
import app.network.AuthInterceptor;

import javax.inject.Provider;

import dagger.internal.Preconditions;

/**
 * Supplies the OkHttpClient from NetworkModule.createHttpClient, using a cache manager and three
 * interceptors. ModelFactory, RepositoryFactory and ApiFactory each take this OkHttpClient type as
 * their only input.
 */
public final class SessionFactory implements Provider {

    private final NetworkModule module;
    private final Provider<CacheManager> cacheManager;
    private final Provider<AuthInterceptor> authInterceptor;
    /**
     * No logging level is set in this factory; the interceptor is passed on exactly as its
     * Provider returns it.
     */
    private final Provider<HttpLoggingInterceptor> loggingInterceptor;
    private final Provider<AppInfoInterceptor> appInfoInterceptor;

    public SessionFactory(NetworkModule module,
                          Provider<CacheManager> cacheManager,
                          Provider<AuthInterceptor> authInterceptor,
                          Provider<HttpLoggingInterceptor> loggingInterceptor,
                          Provider<AppInfoInterceptor> appInfoInterceptor) {
        this.module = module;
        this.cacheManager = cacheManager;
        this.authInterceptor = authInterceptor;
        this.loggingInterceptor = loggingInterceptor;
        this.appInfoInterceptor = appInfoInterceptor;
    }

    public static SessionFactory create(NetworkModule module,
                                        Provider<CacheManager> cacheManager,
                                        Provider<AuthInterceptor> authInterceptor,
                                        Provider<HttpLoggingInterceptor> loggingInterceptor,
                                        Provider<AppInfoInterceptor> appInfoInterceptor) {
        return new SessionFactory(module, cacheManager, authInterceptor, loggingInterceptor, appInfoInterceptor);
    }

    public static OkHttpClient proxyProvide(NetworkModule instance,
                                          CacheManager cacheManager,
                                          AuthInterceptor authInterceptor,
                                          HttpLoggingInterceptor loggingInterceptor,
                                          AppInfoInterceptor appInfoInterceptor) {
        // The order cacheManager, authInterceptor, loggingInterceptor, appInfoInterceptor must
        // match createHttpClient's parameters. All four types differ, so a swap fails to compile.
        // A null client fails here with NullPointerException before any api2 factory sees it.
        return Preconditions.checkNotNull(instance.createHttpClient(cacheManager, authInterceptor, loggingInterceptor, appInfoInterceptor), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public OkHttpClient get() {
        return proxyProvide(module, cacheManager.get(), authInterceptor.get(), loggingInterceptor.get(), appInfoInterceptor.get());
    }
}
