/*
 * Builds the SensorFieldMapper from a SubscriptionRules and a UserApi through
 * RepositoryModule.createTrackingRepository, which returns a new SensorFieldsRepository on each
 * call. get resolves both Providers every time, so repeated calls give separate mappers. The
 * mapper is an input of ClientFactory and ServicesFactory. Because the module uses new, the null
 * check in proxyProvide never fails for RepositoryModule as written.
 */
package app.di2;

import api.remote.SensorFieldMapper;
import api.remote.UserApi;

import billing.SubscriptionRules;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class TrackerFactory implements Provider {

    private final RepositoryModule module;
    private final Provider<SubscriptionRules> subscriptionRules;
    private final Provider<UserApi> userApi;

    public TrackerFactory(RepositoryModule module,
                          Provider<SubscriptionRules> subscriptionRules,
                          Provider<UserApi> userApi) {
        this.module = module;
        this.subscriptionRules = subscriptionRules;
        this.userApi = userApi;
    }

    public static TrackerFactory create(RepositoryModule module,
                                        Provider<SubscriptionRules> subscriptionRules,
                                        Provider<UserApi> userApi) {
        return new TrackerFactory(module, subscriptionRules, userApi);
    }

    public static SensorFieldMapper proxyProvide(RepositoryModule instance,
                                                 SubscriptionRules subscriptionRules,
                                                 UserApi userApi) {
        return Preconditions.checkNotNull(instance.createTrackingRepository(subscriptionRules, userApi), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public SensorFieldMapper get() {
        // subscriptionRules is read before userApi, matching the order of the module method's
        // parameters.
        return proxyProvide(module, subscriptionRules.get(), userApi.get());
    }
}
