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
 * Supplies CarsActions from ServiceModule.createSyncService, which builds a new CarsActionsImpl
 * per call. SyncFactory supplies the same type through FeatureModule2.
 */
public final class SyncServiceFactory implements a_2 {

    private final ServiceModule module;
    private final a_2<Application> application;
    private final a_2<SettingsStore> settingsStore;
    private final a_2<GatewayApi> gatewayApi;
    private final a_2<UserRepository> userRepository;
    private final a_2<UserApi> userApi;
    private final a_2<SubscriptionRules> subscriptionRules;

    public SyncServiceFactory(ServiceModule module,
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

    public static SyncServiceFactory create(ServiceModule module,
                                            a_2<Application> application,
                                            a_2<SettingsStore> settingsStore,
                                            a_2<GatewayApi> gatewayApi,
                                            a_2<UserRepository> userRepository,
                                            a_2<UserApi> userApi,
                                            a_2<SubscriptionRules> subscriptionRules) {
        return new SyncServiceFactory(module, application, settingsStore, gatewayApi, userRepository, userApi, subscriptionRules);
    }

    /**
     * The argument order mirrors createSyncService and the CarsActionsImpl constructor. Changing
     * one means changing all three.
     */
    public static CarsActions proxyProvide(ServiceModule instance,
                                           Application application,
                                           SettingsStore settingsStore,
                                           GatewayApi gatewayApi,
                                           UserRepository userRepository,
                                           UserApi userApi,
                                           SubscriptionRules subscriptionRules) {
        return b_2.c(instance.createSyncService(application, settingsStore, gatewayApi, userRepository, userApi, subscriptionRules), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Each call fetches all six dependencies again and builds a fresh result.
     */
    @Override
    public CarsActions get() {
        return proxyProvide(module, application.get(), settingsStore.get(), gatewayApi.get(), userRepository.get(), userApi.get(), subscriptionRules.get());
    }
}
