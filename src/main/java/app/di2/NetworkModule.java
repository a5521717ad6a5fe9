/*
 * Dagger module that builds the HTTP stack: one singleton OkHttpClient with auth, app-info and
 * logging interceptors plus a network interceptor, and four Retrofit service providers that share
 * that client. Each Retrofit provider uses a lenient Gson converter and an RxJava2 call adapter.
 * They differ only in the service interface and in whether API_URL or AUTH_API_URL is the base.
 * Both URLs are read once from system properties when the class initializes, and each falls back
 * to its built-in default when the property is absent.
 */
package app.di2;

import android.app.Application;

import app.api2.UserApi;
import app.api2.SensorApi;
import app.network.AppInfoInterceptor;
import app.network.AuthInterceptor;
import cache.CacheManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import dagger.Module;
import dagger.Provides;
import javax.inject.Singleton;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import prefs.SettingsStore;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.concurrent.TimeUnit;

@Module
public class NetworkModule {

    // Development backend
    public static final String API_URL = System.getProperty("fenlerel.api.url", "https://dev-main-api.backend.example/");
    // Production backend
    public static final String AUTH_API_URL = System.getProperty("fenlerel.auth.api.url", "https://main-api.backend.example/");

    /**
     * Builds a UserApi against API_URL. setLenient lets Gson accept JSON that strict parsing would
     * reject, and the RxJava2 adapter lets service methods return Rx types.
     */
    @Provides @Singleton
    UserApi createSolarApi(OkHttpClient httpClient) {
        Gson jsonContext = new GsonBuilder()
                .setLenient()
                .create();
        return new Retrofit.Builder()
                .baseUrl(API_URL)
                .addConverterFactory(GsonConverterFactory.create(jsonContext))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(httpClient)
                .build()
                .create(UserApi.class);
    }

    /**
     * Same pipeline as the provider above, but it creates the SensorApi interface against API_URL.
     */
    @Provides @Singleton
    SensorApi createAuthApi(OkHttpClient httpClient) {
        Gson jsonContext = new GsonBuilder()
                .setLenient()
                .create();
        return new Retrofit.Builder()
                .baseUrl(API_URL)
                .addConverterFactory(GsonConverterFactory.create(jsonContext))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(httpClient)
                .build()
                .create(SensorApi.class);
    }

    /**
     * Creates SensorApi against AUTH_API_URL and is otherwise identical to the provider above.
     */
    @Provides @Singleton
    SensorApi createMainAuthApi(OkHttpClient httpClient) {
        Gson jsonContext = new GsonBuilder()
                .setLenient()
                .create();
        return new Retrofit.Builder()
                .baseUrl(AUTH_API_URL)
                .addConverterFactory(GsonConverterFactory.create(jsonContext))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(httpClient)
                .build()
                .create(SensorApi.class);
    }

    /**
     * Creates UserApi against AUTH_API_URL with the same lenient Gson and the shared client.
     */
    @Provides @Singleton
    UserApi createMainApi(OkHttpClient httpClient) {
        Gson jsonContext = new GsonBuilder()
                .setLenient()
                .create();
        return new Retrofit.Builder()
                .baseUrl(AUTH_API_URL)
                .addConverterFactory(GsonConverterFactory.create(jsonContext))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(httpClient)
                .build()
                .create(UserApi.class);
    }

    /**
     * The client settings here are shared by all four API providers above. readTimeout and
     * connectTimeout each receive 60 seconds. Parameter names do not follow the types: the one
     * named retryPolicy is an AppInfoInterceptor.
     */
    @Provides @Singleton
    OkHttpClient createHttpClient(CacheManager cacheManager, AuthInterceptor authInterceptor, HttpLoggingInterceptor loggingInterceptor, AppInfoInterceptor retryPolicy) {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.readTimeout(60L, TimeUnit.SECONDS);
        httpClient.connectTimeout(60L, TimeUnit.SECONDS);
        // Application interceptors run in the order they are added, so authInterceptor sees each
        // request first and the logging interceptor sees it last, after the other two have had
        // their turn. Responses pass back in reverse order.
        httpClient.addInterceptor(authInterceptor);
        httpClient.addInterceptor(retryPolicy);
        httpClient.addInterceptor(loggingInterceptor);
        // Added as a network interceptor, so it runs once per network exchange, beneath all three
        // application interceptors.
        httpClient.addNetworkInterceptor(cacheManager);
        return httpClient.build();
    }

    @Provides @Singleton
    AuthInterceptor createAuthInterceptor(SettingsStore settingsStore) {
        return new AuthInterceptor(settingsStore);
    }

    @Provides @Singleton
    HttpLoggingInterceptor createLoggingInterceptor() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // Level NONE makes the interceptor write nothing, so it stays in the chain without
        // producing output.
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        return interceptor;
    }

    @Provides @Singleton
    AppInfoInterceptor createRetryPolicy() {
        return new AppInfoInterceptor();
    }

    @Provides @Singleton
    CacheManager createCacheManager(Application application) {
        return new CacheManager(application);
    }
}
