/*
 * Builds a CarsActions from six dependencies through FeatureModule2.createChartFeature.
 * SyncServiceFactory produces the same CarsActions type from the same six inputs, in the same
 * order, through ServiceModule.createSyncService instead. Which CarsActions a consumer receives
 * therefore depends on which of the two factories is wired to it. The constructor and create just
 * store the module and six Providers; get resolves all six on each call, and proxyProvide
 * null-checks the module's result.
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

public final class SyncFactory implements Provider {

    private final FeatureModule2 module;
    private final Provider<Application> application;
    private final Provider<SettingsStore> settingsStore;
    private final Provider<GatewayApi> gatewayApi;
    /**
     * This is api.remote.UserRepository, matching the type RepositoryModule.createCache returns.
     */
    private final Provider<UserRepository> userRepository;
    private final Provider<UserApi> userApi;
    private final Provider<SubscriptionRules> subscriptionRules;

    public SyncFactory(FeatureModule2 module,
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

    public static SyncFactory create(FeatureModule2 module,
                                     Provider<Application> application,
                                     Provider<SettingsStore> settingsStore,
                                     Provider<GatewayApi> gatewayApi,
                                     Provider<UserRepository> userRepository,
                                     Provider<UserApi> userApi,
                                     Provider<SubscriptionRules> subscriptionRules) {
        return new SyncFactory(module, application, settingsStore, gatewayApi, userRepository, userApi, subscriptionRules);
    }

    public static CarsActions proxyProvide(FeatureModule2 instance,
                                           Application application,
                                           SettingsStore settingsStore,
                                           GatewayApi gatewayApi,
                                           UserRepository userRepository,
                                           UserApi userApi,
                                           SubscriptionRules subscriptionRules) {
        // If createChartFeature returns null, checkNotNull throws NullPointerException with the
        // message instead of letting the null reach the injection site.
        return Preconditions.checkNotNull(instance.createChartFeature(application, settingsStore, gatewayApi, userRepository, userApi, subscriptionRules), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public CarsActions get() {
        // Providers are asked left to right in createChartFeature's parameter order. gatewayApi
        // comes third, before userRepository and userApi, unlike AnalyticsFactory and JobFactory,
        // where userApi follows settingsStore.
        return proxyProvide(module, application.get(), settingsStore.get(), gatewayApi.get(), userRepository.get(), userApi.get(), subscriptionRules.get());
    }
}
