/*
 * Builds a DashboardPresenter by handing an Application, a SettingsStore, a UserApi and a
 * GatewayApi to FeatureModule2.createEnergyFeature. The constructor and create only store the
 * module and four Providers. get resolves all four on every call and passes the values to
 * proxyProvide, which forwards them and checks the result. Nothing is cached here, so any sharing
 * of one presenter has to come from the module or from whatever holds this factory.
 */
package app.di2;

import android.app.Application;

import api.remote.GatewayApi;
import api.remote.UserApi;

import dashboard2.DashboardPresenter;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import prefs.SettingsStore;

public final class AnalyticsFactory implements Provider {

    private final FeatureModule2 module;
    private final Provider<Application> application;
    private final Provider<SettingsStore> settingsStore;
    private final Provider<UserApi> userApi;
    private final Provider<GatewayApi> gatewayApi;

    public AnalyticsFactory(FeatureModule2 module,
                            Provider<Application> application,
                            Provider<SettingsStore> settingsStore,
                            Provider<UserApi> userApi,
                            Provider<GatewayApi> gatewayApi) {
        this.module = module;
        this.application = application;
        this.settingsStore = settingsStore;
        this.userApi = userApi;
        this.gatewayApi = gatewayApi;
    }

    public static AnalyticsFactory create(FeatureModule2 module,
                                          Provider<Application> application,
                                          Provider<SettingsStore> settingsStore,
                                          Provider<UserApi> userApi,
                                          Provider<GatewayApi> gatewayApi) {
        return new AnalyticsFactory(module, application, settingsStore, userApi, gatewayApi);
    }

    public static DashboardPresenter proxyProvide(FeatureModule2 instance,
                                                  Application application,
                                                  SettingsStore settingsStore,
                                                  UserApi userApi,
                                                  GatewayApi gatewayApi) {
        // checkNotNull throws NullPointerException with this message if the module returns null,
        // so a null presenter never reaches a caller.
        return Preconditions.checkNotNull(instance.createEnergyFeature(application, settingsStore, userApi, gatewayApi), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public DashboardPresenter get() {
        // Arguments are evaluated left to right, so a Provider that throws stops the later ones
        // from being asked.
        return proxyProvide(module, application.get(), settingsStore.get(), userApi.get(), gatewayApi.get());
    }
}
