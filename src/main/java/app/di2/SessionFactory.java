package app.di2;

import cache.CacheManager;

import logging.LoggingInterceptor;

import app.net.HttpClient;

import app.network.AppInfoInterceptor;
import app.network.AuthInterceptor;

import gc.a_2;

import ob.b_2;

/**
 * Supplies the HttpClient from NetworkModule.createHttpClient, using a cache manager and three
 * interceptors. ModelFactory, RepositoryFactory and ApiFactory each take this HttpClient type as
 * their only input.
 */
public final class SessionFactory implements a_2 {

    private final NetworkModule module;
    private final a_2<CacheManager> cacheManager;
    private final a_2<AuthInterceptor> authInterceptor;
    private final a_2<LoggingInterceptor> loggingInterceptor;
    private final a_2<AppInfoInterceptor> appInfoInterceptor;

    public SessionFactory(NetworkModule module,
                          a_2<CacheManager> cacheManager,
                          a_2<AuthInterceptor> authInterceptor,
                          a_2<LoggingInterceptor> loggingInterceptor,
                          a_2<AppInfoInterceptor> appInfoInterceptor) {
        this.module = module;
        this.cacheManager = cacheManager;
        this.authInterceptor = authInterceptor;
        this.loggingInterceptor = loggingInterceptor;
        this.appInfoInterceptor = appInfoInterceptor;
    }

    public static SessionFactory create(NetworkModule module,
                                        a_2<CacheManager> cacheManager,
                                        a_2<AuthInterceptor> authInterceptor,
                                        a_2<LoggingInterceptor> loggingInterceptor,
                                        a_2<AppInfoInterceptor> appInfoInterceptor) {
        return new SessionFactory(module, cacheManager, authInterceptor, loggingInterceptor, appInfoInterceptor);
    }

    /**
     * The argument order follows createHttpClient: cache manager, then the auth, logging and
     * app-info interceptors.
     */
    public static HttpClient proxyProvide(NetworkModule instance,
                                          CacheManager cacheManager,
                                          AuthInterceptor authInterceptor,
                                          LoggingInterceptor loggingInterceptor,
                                          AppInfoInterceptor appInfoInterceptor) {
        return b_2.c(instance.createHttpClient(cacheManager, authInterceptor, loggingInterceptor, appInfoInterceptor), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Each call fetches the cache manager and all three interceptors and calls createHttpClient
     * again. No client is kept here.
     */
    @Override
    public HttpClient get() {
        return proxyProvide(module, cacheManager.get(), authInterceptor.get(), loggingInterceptor.get(), appInfoInterceptor.get());
    }
}
