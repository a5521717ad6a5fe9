package app.di2;

import android.app.Application;

import api.remote.GatewayApi;
import api.remote.Localizer;
import api.remote.SensorTagRepository;
import api.remote.UserApi;
import api.remote.UserRepository;

import app.devices.DevicesPresenter;

import billing.SubscriptionRules;

import gc.a_2;

import ob.b_2;

import prefs.SettingsStore;

/**
 * Supplies a DevicesPresenter from ServiceModule.createJobService, which builds a new
 * DevicesPresenterImpl per call from eight dependencies.
 */
public final class JobFactory implements a_2 {

    private final ServiceModule module;
    private final a_2<Application> application;
    private final a_2<SettingsStore> settingsStore;
    private final a_2<UserApi> userApi;
    private final a_2<GatewayApi> gatewayApi;
    private final a_2<Localizer> localizer;
    private final a_2<SensorTagRepository> sensorTagRepository;
    private final a_2<UserRepository> userRepository;
    private final a_2<SubscriptionRules> subscriptionRules;

    /**
     * Parameters follow createJobService: UserApi, then GatewayApi, Localizer and
     * SensorTagRepository, then UserRepository and SubscriptionRules.
     */
    public JobFactory(ServiceModule module,
                      a_2<Application> application,
                      a_2<SettingsStore> settingsStore,
                      a_2<UserApi> userApi,
                      a_2<GatewayApi> gatewayApi,
                      a_2<Localizer> localizer,
                      a_2<SensorTagRepository> sensorTagRepository,
                      a_2<UserRepository> userRepository,
                      a_2<SubscriptionRules> subscriptionRules) {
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
                                    a_2<Application> application,
                                    a_2<SettingsStore> settingsStore,
                                    a_2<UserApi> userApi,
                                    a_2<GatewayApi> gatewayApi,
                                    a_2<Localizer> localizer,
                                    a_2<SensorTagRepository> sensorTagRepository,
                                    a_2<UserRepository> userRepository,
                                    a_2<SubscriptionRules> subscriptionRules) {
        return new JobFactory(module, application, settingsStore, userApi, gatewayApi, localizer, sensorTagRepository, userRepository, subscriptionRules);
    }

    /**
     * Static form on resolved values. Its argument list must stay in step with createJobService
     * and the DevicesPresenterImpl constructor.
     */
    public static DevicesPresenter proxyProvide(ServiceModule instance,
                                                Application application,
                                                SettingsStore settingsStore,
                                                UserApi userApi,
                                                GatewayApi gatewayApi,
                                                Localizer localizer,
                                                SensorTagRepository sensorTagRepository,
                                                UserRepository userRepository,
                                                SubscriptionRules subscriptionRules) {
        return b_2.c(instance.createJobService(application, settingsStore, userApi, gatewayApi, localizer, sensorTagRepository, userRepository, subscriptionRules), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * All eight dependencies are fetched again on every call.
     */
    @Override
    public DevicesPresenter get() {
        return proxyProvide(module, application.get(), settingsStore.get(), userApi.get(), gatewayApi.get(), localizer.get(), sensorTagRepository.get(), userRepository.get(), subscriptionRules.get());
    }
}
