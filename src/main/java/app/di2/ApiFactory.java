package app.di2;

import api2.UserApi;

import app.net.HttpClient;

import gc.a_2;

import ob.b_2;

/**
 * Supplies api2.UserApi, not api.remote.UserApi, from NetworkModule.createMainApi.
 */
public final class ApiFactory implements a_2 {

    private final NetworkModule module;
    private final a_2<HttpClient> httpClient;

    public ApiFactory(NetworkModule module, a_2<HttpClient> httpClient) {
        this.module = module;
        this.httpClient = httpClient;
    }

    public static ApiFactory create(NetworkModule module, a_2<HttpClient> httpClient) {
        return new ApiFactory(module, httpClient);
    }

    public static UserApi proxyProvide(NetworkModule instance, HttpClient httpClient) {
        return b_2.c(instance.createMainApi(httpClient), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * The HttpClient is fetched again on each call.
     */
    @Override
    public UserApi get() {
        return proxyProvide(module, httpClient.get());
    }
}
