/*
 * Supplies an app.api2 SensorApi by passing an OkHttpClient to NetworkModule.createAuthApi; get
 * resolves the client and proxyProvide null-checks the result. RepositoryFactory returns the same
 * SensorApi type from a different module method, createMainAuthApi, so the two cannot be told
 * apart by type alone.
 */
package app.di2;

import app.api2.SensorApi;

import okhttp3.OkHttpClient;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class ModelFactory implements Provider {

    private final NetworkModule module;
    private final Provider<OkHttpClient> httpClient;

    public ModelFactory(NetworkModule module, Provider<OkHttpClient> httpClient) {
        this.module = module;
        this.httpClient = httpClient;
    }

    public static ModelFactory create(NetworkModule module, Provider<OkHttpClient> httpClient) {
        return new ModelFactory(module, httpClient);
    }

    public static SensorApi proxyProvide(NetworkModule instance, OkHttpClient httpClient) {
        return Preconditions.checkNotNull(instance.createAuthApi(httpClient), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * The OkHttpClient is fetched again on each call.
     */
    @Override
    public SensorApi get() {
        return proxyProvide(module, httpClient.get());
    }
}
