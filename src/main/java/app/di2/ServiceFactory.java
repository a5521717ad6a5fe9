/*
 * Builds an ErrorHandler through ServiceModule.createSessionService, which wraps the Application,
 * SettingsStore and UserApi in a new ErrorPresenter. The factory stores the module and three
 * Providers and resolves all three on each get, so every call yields a separate ErrorPresenter.
 * The module builds the result with new, so the null check in proxyProvide only matters if that
 * method is overridden.
 */
package app.di2;

import android.app.Application;

import api.remote.UserApi;

import app.errors2.ErrorHandler;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import prefs.SettingsStore;

public final class ServiceFactory implements Provider {

    private final ServiceModule module;
    private final Provider<Application> application;
    private final Provider<SettingsStore> settingsStore;
    private final Provider<UserApi> userApi;

    public ServiceFactory(ServiceModule module,
                          Provider<Application> application,
                          Provider<SettingsStore> settingsStore,
                          Provider<UserApi> userApi) {
        this.module = module;
        this.application = application;
        this.settingsStore = settingsStore;
        this.userApi = userApi;
    }

    public static ServiceFactory create(ServiceModule module,
                                        Provider<Application> application,
                                        Provider<SettingsStore> settingsStore,
                                        Provider<UserApi> userApi) {
        return new ServiceFactory(module, application, settingsStore, userApi);
    }

    public static ErrorHandler proxyProvide(ServiceModule instance,
                                            Application application,
                                            SettingsStore settingsStore,
                                            UserApi userApi) {
        return Preconditions.checkNotNull(instance.createSessionService(application, settingsStore, userApi), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ErrorHandler get() {
        // Providers are read left to right. If one throws, the exception propagates out of get and
        // no ErrorPresenter is made.
        return proxyProvide(module, application.get(), settingsStore.get(), userApi.get());
    }
}
