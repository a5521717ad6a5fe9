/*
 * Supplies the app.api2 UserApi, not the api.remote UserApi the other factories take, by passing
 * an OkHttpClient to NetworkModule.createMainApi. get resolves the client and proxyProvide
 * null-checks the module's result.
 */
package app.di2;

import app.api2.UserApi;

import okhttp3.OkHttpClient;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class ApiFactory implements Provider {

    private final NetworkModule module;
    private final Provider<OkHttpClient> httpClient;

    public ApiFactory(NetworkModule module, Provider<OkHttpClient> httpClient) {
        this.module = module;
        this.httpClient = httpClient;
    }

    public static ApiFactory create(NetworkModule module, Provider<OkHttpClient> httpClient) {
        return new ApiFactory(module, httpClient);
    }

    public static UserApi proxyProvide(NetworkModule instance, OkHttpClient httpClient) {
        // A null from createMainApi fails here with NullPointerException rather than at the place
        // the UserApi is used.
        return Preconditions.checkNotNull(instance.createMainApi(httpClient), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * The OkHttpClient is fetched again on each call.
     */
    @Override
    public UserApi get() {
        return proxyProvide(module, httpClient.get());
    }
}
