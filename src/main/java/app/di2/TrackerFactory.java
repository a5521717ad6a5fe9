package app.di2;

import api.remote.SensorFieldMapper;
import api.remote.UserApi;

import billing.SubscriptionRules;

import gc.a_2;

import ob.b_2;

/**
 * Supplies a SensorFieldMapper from RepositoryModule.createTrackingRepository, which builds a new
 * SensorFieldsRepository on each call.
 */
public final class TrackerFactory implements a_2 {

    private final RepositoryModule module;
    private final a_2<SubscriptionRules> subscriptionRules;
    private final a_2<UserApi> userApi;

    public TrackerFactory(RepositoryModule module,
                          a_2<SubscriptionRules> subscriptionRules,
                          a_2<UserApi> userApi) {
        this.module = module;
        this.subscriptionRules = subscriptionRules;
        this.userApi = userApi;
    }

    public static TrackerFactory create(RepositoryModule module,
                                        a_2<SubscriptionRules> subscriptionRules,
                                        a_2<UserApi> userApi) {
        return new TrackerFactory(module, subscriptionRules, userApi);
    }

    public static SensorFieldMapper proxyProvide(RepositoryModule instance,
                                                 SubscriptionRules subscriptionRules,
                                                 UserApi userApi) {
        return b_2.c(instance.createTrackingRepository(subscriptionRules, userApi), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Both inputs are fetched again and a new mapper is built per call.
     */
    @Override
    public SensorFieldMapper get() {
        return proxyProvide(module, subscriptionRules.get(), userApi.get());
    }
}
