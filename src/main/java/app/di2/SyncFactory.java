package app.di2;

import android.app.Application;

import api.remote.GatewayApi;
import api.remote.UserApi;
import api.remote.UserRepository;

import app.cars.CarsActions;

import billing.SubscriptionRules;

import gc.a_2;

import ob.b_2;

import prefs.SettingsStore;

/**
 * Supplies CarsActions from FeatureModule2.createChartFeature. SyncServiceFactory supplies the
 * same type from ServiceModule.createSyncService with the same six inputs.
 */
public final class SyncFactory implements a_2 {

    private final FeatureModule2 module;
    private final a_2<Application> application;
    private final a_2<SettingsStore> settingsStore;
    private final a_2<GatewayApi> gatewayApi;
    private final a_2<UserRepository> userRepository;
    private final a_2<UserApi> userApi;
    private final a_2<SubscriptionRules> subscriptionRules;

    /**
     * Parameter order follows createChartFeature: GatewayApi, then UserRepository, then UserApi,
     * then SubscriptionRules.
     */
    public SyncFactory(FeatureModule2 module,
                       a_2<Application> application,
                       a_2<SettingsStore> settingsStore,
                       a_2<GatewayApi> gatewayApi,
                       a_2<UserRepository> userRepository,
                       a_2<UserApi> userApi,
                       a_2<SubscriptionRules> subscriptionRules) {
        this.module = module;
        this.application = application;
        this.settingsStore = settingsStore;
        this.gatewayApi = gatewayApi;
        this.userRepository = userRepository;
        this.userApi = userApi;
        this.subscriptionRules = subscriptionRules;
    }

    public static SyncFactory create(FeatureModule2 module,
                                     a_2<Application> application,
                                     a_2<SettingsStore> settingsStore,
                                     a_2<GatewayApi> gatewayApi,
                                     a_2<UserRepository> userRepository,
                                     a_2<UserApi> userApi,
                                     a_2<SubscriptionRules> subscriptionRules) {
        return new SyncFactory(module, application, settingsStore, gatewayApi, userRepository, userApi, subscriptionRules);
    }

    /**
     * Static form on resolved values. Its argument list must stay in step with createChartFeature.
     */
    public static CarsActions proxyProvide(FeatureModule2 instance,
                                           Application application,
                                           SettingsStore settingsStore,
                                           GatewayApi gatewayApi,
                                           UserRepository userRepository,
                                           UserApi userApi,
                                           SubscriptionRules subscriptionRules) {
        return b_2.c(instance.createChartFeature(application, settingsStore, gatewayApi, userRepository, userApi, subscriptionRules), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Every call fetches all six dependencies and calls createChartFeature again.
     */
    @Override
    public CarsActions get() {
        return proxyProvide(module, application.get(), settingsStore.get(), gatewayApi.get(), userRepository.get(), userApi.get(), subscriptionRules.get());
    }
}
