/*
 * Supplies an app.api2 SensorApi from NetworkModule.createMainAuthApi, given an OkHttpClient
 * resolved from its Provider on every get. It matches ModelFactory except for the module method it
 * calls, so a change to either of these two factories should be checked against the other.
 */
package app.di2;

import app.api2.SensorApi;

import okhttp3.OkHttpClient;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class RepositoryFactory implements Provider {

    private final NetworkModule module;
    private final Provider<OkHttpClient> httpClient;

    public RepositoryFactory(NetworkModule module, Provider<OkHttpClient> httpClient) {
        this.module = module;
        this.httpClient = httpClient;
    }

    public static RepositoryFactory create(NetworkModule module, Provider<OkHttpClient> httpClient) {
        return new RepositoryFactory(module, httpClient);
    }

    public static SensorApi proxyProvide(NetworkModule instance, OkHttpClient httpClient) {
        return Preconditions.checkNotNull(instance.createMainAuthApi(httpClient), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * The OkHttpClient is fetched again on each call.
     */
    @Override
    public SensorApi get() {
        return proxyProvide(module, httpClient.get());
    }
}
