package app.di2;

import android.app.Application;

import api.remote.UserApi;
import api.remote.UserRepository;

import app.enduser.details.EndUserDetailsPresenter;

import billing.SubscriptionRules;

import gc.a_2;

import ob.b_2;

import prefs.SettingsStore;

/**
 * Supplies an EndUserDetailsPresenter from FeatureModule2.createTariffFeature, using the
 * application, the settings store, UserApi, api.remote.UserRepository and SubscriptionRules.
 */
public final class WorkerFactory implements a_2 {

    private final FeatureModule2 module;
    private final a_2<Application> application;
    private final a_2<SettingsStore> settingsStore;
    private final a_2<UserApi> userApi;
    private final a_2<UserRepository> userRepository;
    private final a_2<SubscriptionRules> subscriptionRules;

    public WorkerFactory(FeatureModule2 module,
                         a_2<Application> application,
                         a_2<SettingsStore> settingsStore,
                         a_2<UserApi> userApi,
                         a_2<UserRepository> userRepository,
                         a_2<SubscriptionRules> subscriptionRules) {
        this.module = module;
        this.application = application;
        this.settingsStore = settingsStore;
        this.userApi = userApi;
        this.userRepository = userRepository;
        this.subscriptionRules = subscriptionRules;
    }

    public static WorkerFactory create(FeatureModule2 module,
                                       a_2<Application> application,
                                       a_2<SettingsStore> settingsStore,
                                       a_2<UserApi> userApi,
                                       a_2<UserRepository> userRepository,
                                       a_2<SubscriptionRules> subscriptionRules) {
        return new WorkerFactory(module, application, settingsStore, userApi, userRepository, subscriptionRules);
    }

    /**
     * Static form on resolved values. The five arguments keep the order of createTariffFeature.
     */
    public static EndUserDetailsPresenter proxyProvide(FeatureModule2 instance,
                                                       Application application,
                                                       SettingsStore settingsStore,
                                                       UserApi userApi,
                                                       UserRepository userRepository,
                                                       SubscriptionRules subscriptionRules) {
        return b_2.c(instance.createTariffFeature(application, settingsStore, userApi, userRepository, subscriptionRules), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Every call fetches all five dependencies and calls createTariffFeature again. Nothing is
     * kept here.
     */
    @Override
    public EndUserDetailsPresenter get() {
        return proxyProvide(module, application.get(), settingsStore.get(), userApi.get(), userRepository.get(), subscriptionRules.get());
    }
}
