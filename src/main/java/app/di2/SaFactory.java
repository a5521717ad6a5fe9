/*
 * Builds a TariffPresenter by handing an Application, a SettingsStore and a UserApi to
 * FeatureModule2.createReportFeature. Construction stores only the module and three Providers. get
 * resolves them in parameter order, and proxyProvide forwards them, throwing NullPointerException
 * with its message if the module returns null. No instance is kept between calls.
 */
package app.di2;

import android.app.Application;

import api.remote.UserApi;

import app.tariff.TariffPresenter;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import prefs.SettingsStore;

public final class SaFactory implements Provider {

    private final FeatureModule2 module;
    private final Provider<Application> application;
    private final Provider<SettingsStore> settingsStore;
    /**
     * This is the api.remote UserApi, the one ContextFactory also takes, not the app.api2 UserApi
     * that ApiFactory produces.
     */
    private final Provider<UserApi> userApi;

    public SaFactory(FeatureModule2 module,
                     Provider<Application> application,
                     Provider<SettingsStore> settingsStore,
                     Provider<UserApi> userApi) {
        this.module = module;
        this.application = application;
        this.settingsStore = settingsStore;
        this.userApi = userApi;
    }

    public static SaFactory create(FeatureModule2 module,
                                   Provider<Application> application,
                                   Provider<SettingsStore> settingsStore,
                                   Provider<UserApi> userApi) {
        return new SaFactory(module, application, settingsStore, userApi);
    }

    public static TariffPresenter proxyProvide(FeatureModule2 instance,
                                               Application application,
                                               SettingsStore settingsStore,
                                               UserApi userApi) {
        // Calling this static form directly bypasses the Providers, so the caller must supply
        // values that are already built.
        return Preconditions.checkNotNull(instance.createReportFeature(application, settingsStore, userApi), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public TariffPresenter get() {
        return proxyProvide(module, application.get(), settingsStore.get(), userApi.get());
    }
}
