package app.di2;

import app.api2.SensorApi;

import app.net.HttpClient;

import gc.a_2;

import ob.b_2;

/**
 * Supplies SensorApi from NetworkModule.createAuthApi. RepositoryFactory supplies the same type
 * from createMainAuthApi instead.
 */
public final class ModelFactory implements a_2 {

    private final NetworkModule module;
    private final a_2<HttpClient> httpClient;

    public ModelFactory(NetworkModule module, a_2<HttpClient> httpClient) {
        this.module = module;
        this.httpClient = httpClient;
    }

    public static ModelFactory create(NetworkModule module, a_2<HttpClient> httpClient) {
        return new ModelFactory(module, httpClient);
    }

    public static SensorApi proxyProvide(NetworkModule instance, HttpClient httpClient) {
        return b_2.c(instance.createAuthApi(httpClient), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * The HttpClient is fetched again on each call.
     */
    @Override
    public SensorApi get() {
        return proxyProvide(module, httpClient.get());
    }
}
