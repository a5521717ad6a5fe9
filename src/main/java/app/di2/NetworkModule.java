package app.di2;

import android.app.Application;

import app.api2.RemoteUserApi;
import app.api2.SensorApi;
import app.network.AppInfoInterceptor;
import app.network.AuthInterceptor;
import dagger.Module;
import dagger.Provides;
import javax.inject.Singleton;
import prefs.SettingsStore;

import java.util.concurrent.TimeUnit;

@Module
public class NetworkModule {

    // Development backend
    public static final String API_URL = "https://dev-main-api.backend.example/";
    // Production backend
    public static final String AUTH_API_URL = "https://main-api.backend.example/";

    /**
     * Built against API_URL. createMainApi builds the same interface against AUTH_API_URL. All
     * four API builders share the one client passed in, so client settings apply to every backend.
     */
    @Provides @Singleton
    RemoteUserApi createSolarApi(xc.z_2 httpClient) {
        t6.f_2 jsonContext = new t6.g_2()
                .c()
                .b();
        return new od.v_2.b_2()
                .c(API_URL)
                .b(qd.a_2.f(jsonContext))
                .a(pd.h_2.d())
                .g(httpClient)
                .e()
                .b(RemoteUserApi.class);
    }

    /**
     * Same chain as createSolarApi, but for SensorApi.class against the development URL.
     */
    @Provides @Singleton
    SensorApi createAuthApi(xc.z_2 httpClient) {
        t6.f_2 jsonContext = new t6.g_2()
                .c()
                .b();
        return new od.v_2.b_2()
                .c(API_URL)
                .b(qd.a_2.f(jsonContext))
                .a(pd.h_2.d())
                .g(httpClient)
                .e()
                .b(SensorApi.class);
    }

    @Provides @Singleton
    SensorApi createMainAuthApi(xc.z_2 httpClient) {
        t6.f_2 jsonContext = new t6.g_2()
                .c()
                .b();
        return new od.v_2.b_2()
                .c(AUTH_API_URL)
                .b(qd.a_2.f(jsonContext))
                .a(pd.h_2.d())
                .g(httpClient)
                .e()
                .b(SensorApi.class);
    }

    @Provides @Singleton
    RemoteUserApi createMainApi(xc.z_2 httpClient) {
        t6.f_2 jsonContext = new t6.g_2()
                .c()
                .b();
        return new od.v_2.b_2()
                .c(AUTH_API_URL)
                .b(qd.a_2.f(jsonContext))
                .a(pd.h_2.d())
                .g(httpClient)
                .e()
                .b(RemoteUserApi.class);
    }

    /**
     * The client settings here are shared by all four API providers above. J and e each receive 60
     * seconds. Parameter names do not follow the types: the one named retryPolicy is an
     * AppInfoInterceptor.
     */
    @Provides @Singleton
    xc.z_2 createHttpClient(kd.a_2 loggingInterceptor, AuthInterceptor authInterceptor, m2.a_2 cacheManager, AppInfoInterceptor retryPolicy) {
        xc.z_2.a_2 httpClient = new xc.z_2.a_2();
        httpClient.J(60L, TimeUnit.SECONDS);
        httpClient.e(60L, TimeUnit.SECONDS);
        httpClient.a(authInterceptor);
        httpClient.a(retryPolicy);
        httpClient.a(loggingInterceptor);
        httpClient.b(cacheManager);
        return httpClient.c();
    }

    /**
     * AuthInterceptor is given the SettingsStore. That makes the HTTP client, and every API built
     * on it, depend on AppModule's SettingsStore.
     */
    @Provides @Singleton
    AuthInterceptor createAuthInterceptor(SettingsStore settingsStore) {
        return new AuthInterceptor(settingsStore);
    }

    @Provides @Singleton
    kd.a_2 createLoggingInterceptor() {
        kd.a_2 interceptor = new kd.a_2();
        interceptor.d(kd.a_2.a_3.NONE);
        return interceptor;
    }

    @Provides @Singleton
    AppInfoInterceptor createRetryPolicy() {
        return new AppInfoInterceptor();
    }

    @Provides @Singleton
    m2.a_2 createCacheManager(Application application) {
        return new m2.a_2(application);
    }
}
