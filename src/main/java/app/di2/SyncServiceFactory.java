/*
 * Builds a CarsActions through ServiceModule.createSyncService, which wraps the six dependencies
 * in a new CarsPresenterImpl each time. The module and six Providers are stored at construction.
 * Each get resolves all six, and proxyProvide forwards them in the module's parameter order.
 * SyncFactory yields the same CarsActions type from identical inputs through
 * FeatureModule2.createChartFeature, so the two can stand in for each other wherever a Provider
 * returning CarsActions is expected.
 */
package app.di2;

import android.app.Application;

import api.remote.GatewayApi;
import api.remote.UserApi;
import api.remote.UserRepository;

import app.cars.CarsActions;

import billing.SubscriptionRules;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import prefs.SettingsStore;

public final class SyncServiceFactory implements Provider {

    private final ServiceModule module;
    private final Provider<Application> application;
    private final Provider<SettingsStore> settingsStore;
    private final Provider<GatewayApi> gatewayApi;
    private final Provider<UserRepository> userRepository;
    private final Provider<UserApi> userApi;
    /**
     * Held as a Provider like the rest, so the SubscriptionRules value is fetched afresh on every
     * get rather than captured once at construction.
     */
    private final Provider<SubscriptionRules> subscriptionRules;

    public SyncServiceFactory(ServiceModule module,
                              Provider<Application> application,
                              Provider<SettingsStore> settingsStore,
                              Provider<GatewayApi> gatewayApi,
                              Provider<UserRepository> userRepository,
                              Provider<UserApi> userApi,
                              Provider<SubscriptionRules> subscriptionRules) {
        this.module = module;
        this.application = application;
        this.settingsStore = settingsStore;
        this.gatewayApi = gatewayApi;
        this.userRepository = userRepository;
        this.userApi = userApi;
        this.subscriptionRules = subscriptionRules;
    }

    public static SyncServiceFactory create(ServiceModule module,
                                            Provider<Application> application,
                                            Provider<SettingsStore> settingsStore,
                                            Provider<GatewayApi> gatewayApi,
                                            Provider<UserRepository> userRepository,
                                            Provider<UserApi> userApi,
                                            Provider<SubscriptionRules> subscriptionRules) {
        return new SyncServiceFactory(module, application, settingsStore, gatewayApi, userRepository, userApi, subscriptionRules);
    }

    public static CarsActions proxyProvide(ServiceModule instance,
                                           Application application,
                                           SettingsStore settingsStore,
                                           GatewayApi gatewayApi,
                                           UserRepository userRepository,
                                           UserApi userApi,
                                           SubscriptionRules subscriptionRules) {
        // The module builds the result with new, so checkNotNull can only fail if
        // createSyncService is overridden to return null.
        return Preconditions.checkNotNull(instance.createSyncService(application, settingsStore, gatewayApi, userRepository, userApi, subscriptionRules), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public CarsActions get() {
        // Evaluated left to right. If any Provider throws, the exception leaves get and no
        // CarsPresenterImpl is constructed.
        return proxyProvide(module, application.get(), settingsStore.get(), gatewayApi.get(), userRepository.get(), userApi.get(), subscriptionRules.get());
    }
}
