/*
 * Dagger factory for the app.api2 UserApi produced by NetworkModule.createSolarApi. get() resolves
 * the OkHttpClient first, and the module then builds a Retrofit service on API_URL with it. Each
 * get() builds a new Retrofit and Gson while reusing whatever client the provider returns.
 */
package app.di2;

import app.api2.UserApi;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

public final class ProvideSolarApiFactory implements Provider<UserApi> {
  private final NetworkModule module;

  private final Provider<OkHttpClient> httpClientProvider;

  public ProvideSolarApiFactory(
      NetworkModule module, Provider<OkHttpClient> httpClientProvider) {
    this.module = module;
    this.httpClientProvider = httpClientProvider;
  }

  public static ProvideSolarApiFactory create(
      NetworkModule module, Provider<OkHttpClient> httpClientProvider) {
    return new ProvideSolarApiFactory(module, httpClientProvider);
  }

  public static UserApi provideSolarApi(NetworkModule module, OkHttpClient httpClient) {
    return Preconditions.checkNotNull(
        module.createSolarApi(httpClient),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public UserApi get() {
    return provideSolarApi(module, httpClientProvider.get());
  }
}
