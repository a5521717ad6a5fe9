/*
 * Builds a DevicesPresenter from eight dependencies through ServiceModule.createJobService, which
 * constructs a new DevicesPresenterImpl on each call. The constructor and create store only the
 * module and eight Providers. get resolves every one of them on each call, in the module method's
 * parameter order, and proxyProvide forwards them and null-checks the result. Nothing is cached
 * here, so two get calls build two distinct presenters. The GatewayApi, Localizer,
 * SensorTagRepository and UserRepository inputs are types that RepositoryModule has methods to
 * build.
 */
package app.di2;

import android.app.Application;

import api.remote.GatewayApi;
import api.remote.Localizer;
import api.remote.SensorTagRepository;
import api.remote.UserApi;
import api.remote.UserRepository;

import app.devices.DevicesPresenter;

import billing.SubscriptionRules;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import prefs.SettingsStore;

public final class JobFactory implements Provider {

    private final ServiceModule module;
    private final Provider<Application> application;
    private final Provider<SettingsStore> settingsStore;
    private final Provider<UserApi> userApi;
    private final Provider<GatewayApi> gatewayApi;
    private final Provider<Localizer> localizer;
    private final Provider<SensorTagRepository> sensorTagRepository;
    /**
     * This is api.remote.UserRepository, the interface RepositoryModule.createCache returns, not
     * the app.repository.UserRepository that ContextFactory uses.
     */
    private final Provider<UserRepository> userRepository;
    private final Provider<SubscriptionRules> subscriptionRules;

    /**
     * Parameter order matches the field order used in get and proxyProvide. All eight Provider
     * types differ, so a swapped pair fails to compile rather than sending a value to the wrong
     * slot.
     */
    public JobFactory(ServiceModule module,
                      Provider<Application> application,
                      Provider<SettingsStore> settingsStore,
                      Provider<UserApi> userApi,
                      Provider<GatewayApi> gatewayApi,
                      Provider<Localizer> localizer,
                      Provider<SensorTagRepository> sensorTagRepository,
                      Provider<UserRepository> userRepository,
                      Provider<SubscriptionRules> subscriptionRules) {
        this.module = module;
        this.application = application;
        this.settingsStore = settingsStore;
        this.userApi = userApi;
        this.gatewayApi = gatewayApi;
        this.localizer = localizer;
        this.sensorTagRepository = sensorTagRepository;
        this.userRepository = userRepository;
        this.subscriptionRules = subscriptionRules;
    }

    public static JobFactory create(ServiceModule module,
                                    Provider<Application> application,
                                    Provider<SettingsStore> settingsStore,
                                    Provider<UserApi> userApi,
                                    Provider<GatewayApi> gatewayApi,
                                    Provider<Localizer> localizer,
                                    Provider<SensorTagRepository> sensorTagRepository,
                                    Provider<UserRepository> userRepository,
                                    Provider<SubscriptionRules> subscriptionRules) {
        return new JobFactory(module, application, settingsStore, userApi, gatewayApi, localizer, sensorTagRepository, userRepository, subscriptionRules);
    }

    public static DevicesPresenter proxyProvide(ServiceModule instance,
                                                Application application,
                                                SettingsStore settingsStore,
                                                UserApi userApi,
                                                GatewayApi gatewayApi,
                                                Localizer localizer,
                                                SensorTagRepository sensorTagRepository,
                                                UserRepository userRepository,
                                                SubscriptionRules subscriptionRules) {
        // createJobService returns a fresh object from new, so this check cannot trip for
        // ServiceModule as written; it would still catch an override that returns null.
        return Preconditions.checkNotNull(instance.createJobService(application, settingsStore, userApi, gatewayApi, localizer, sensorTagRepository, userRepository, subscriptionRules), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public DevicesPresenter get() {
        // Each get pulls all eight Providers left to right. A Provider that throws midway leaves
        // the later ones unasked, and nothing is built.
        return proxyProvide(module, application.get(), settingsStore.get(), userApi.get(), gatewayApi.get(), localizer.get(), sensorTagRepository.get(), userRepository.get(), subscriptionRules.get());
    }
}
