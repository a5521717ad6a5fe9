/*
 * Builds an EndUserDetailsPresenter from five dependencies through
 * FeatureModule2.createTariffFeature. The constructor and create store only the module and five
 * Providers. get resolves each of them on every call, and proxyProvide forwards them and
 * null-checks the result, so no presenter is kept between calls. Its inputs are SaFactory's three
 * plus a UserRepository and a SubscriptionRules, added after userApi.
 */
package app.di2;

import android.app.Application;

import api.remote.UserApi;
import api.remote.UserRepository;

import app.enduser.details.EndUserDetailsPresenter;

import billing.SubscriptionRules;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import prefs.SettingsStore;

/**
 * Implements the raw Provider type; get narrows the return type to EndUserDetailsPresenter, so
 * code holding this class gets the presenter without a cast.
 */
public final class WorkerFactory implements Provider {

    private final FeatureModule2 module;
    private final Provider<Application> application;
    private final Provider<SettingsStore> settingsStore;
    private final Provider<UserApi> userApi;
    /**
     * This is api.remote.UserRepository, the type RepositoryModule.createCache builds.
     */
    private final Provider<UserRepository> userRepository;
    private final Provider<SubscriptionRules> subscriptionRules;

    public WorkerFactory(FeatureModule2 module,
                         Provider<Application> application,
                         Provider<SettingsStore> settingsStore,
                         Provider<UserApi> userApi,
                         Provider<UserRepository> userRepository,
                         Provider<SubscriptionRules> subscriptionRules) {
        this.module = module;
        this.application = application;
        this.settingsStore = settingsStore;
        this.userApi = userApi;
        this.userRepository = userRepository;
        this.subscriptionRules = subscriptionRules;
    }

    public static WorkerFactory create(FeatureModule2 module,
                                       Provider<Application> application,
                                       Provider<SettingsStore> settingsStore,
                                       Provider<UserApi> userApi,
                                       Provider<UserRepository> userRepository,
                                       Provider<SubscriptionRules> subscriptionRules) {
        return new WorkerFactory(module, application, settingsStore, userApi, userRepository, subscriptionRules);
    }

    public static EndUserDetailsPresenter proxyProvide(FeatureModule2 instance,
                                                       Application application,
                                                       SettingsStore settingsStore,
                                                       UserApi userApi,
                                                       UserRepository userRepository,
                                                       SubscriptionRules subscriptionRules) {
        // A null from createTariffFeature surfaces here as a NullPointerException with the
        // message, rather than later inside a consumer.
        return Preconditions.checkNotNull(instance.createTariffFeature(application, settingsStore, userApi, userRepository, subscriptionRules), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public EndUserDetailsPresenter get() {
        // Providers are called left to right, application first and subscriptionRules last. A
        // throw from any of them leaves the remaining ones unasked.
        return proxyProvide(module, application.get(), settingsStore.get(), userApi.get(), userRepository.get(), subscriptionRules.get());
    }
}
