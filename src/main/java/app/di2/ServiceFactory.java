package app.di2;

import android.app.Application;

import api.remote.UserApi;

import app.errors2.ErrorHandler;

import gc.a_2;

import ob.b_2;

import prefs.SettingsStore;

/**
 * Supplies an ErrorHandler from ServiceModule.createSessionService, which constructs a new
 * ErrorPresenter on every call.
 */
public final class ServiceFactory implements a_2 {

    private final ServiceModule module;
    private final a_2<Application> application;
    private final a_2<SettingsStore> settingsStore;
    private final a_2<UserApi> userApi;

    public ServiceFactory(ServiceModule module,
                          a_2<Application> application,
                          a_2<SettingsStore> settingsStore,
                          a_2<UserApi> userApi) {
        this.module = module;
        this.application = application;
        this.settingsStore = settingsStore;
        this.userApi = userApi;
    }

    public static ServiceFactory create(ServiceModule module,
                                        a_2<Application> application,
                                        a_2<SettingsStore> settingsStore,
                                        a_2<UserApi> userApi) {
        return new ServiceFactory(module, application, settingsStore, userApi);
    }

    /**
     * Static form on resolved values. The arguments keep the order of createSessionService.
     */
    public static ErrorHandler proxyProvide(ServiceModule instance,
                                            Application application,
                                            SettingsStore settingsStore,
                                            UserApi userApi) {
        return b_2.c(instance.createSessionService(application, settingsStore, userApi), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Each invocation runs createSessionService again. A caller that needs one shared handler has
     * to hold on to it.
     */
    @Override
    public ErrorHandler get() {
        return proxyProvide(module, application.get(), settingsStore.get(), userApi.get());
    }
}
