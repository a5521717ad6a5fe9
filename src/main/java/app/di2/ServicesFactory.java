package app.di2;

import android.app.Application;

import api.remote.GatewayApi;
import api.remote.Localizer;
import api.remote.SensorFieldMapper;
import api.remote.SensorTagRepository;
import api.remote.UserApi;
import api.remote.UserRepository;

import app.ui.adddevice.AddDeviceView;

import billing.SubscriptionRules;

import gc.a_2;

import ob.b_2;

import prefs.SettingsStore;

/**
 * Supplies an AddDeviceView from ServiceModule2.createCoordinator, which takes nine dependencies,
 * each held as an a_2 field.
 */
public final class ServicesFactory implements a_2 {

    private final ServiceModule2 module;
    private final a_2<Application> application;
    private final a_2<SettingsStore> settingsStore;
    private final a_2<UserApi> userApi;
    private final a_2<SensorFieldMapper> sensorFieldMapper;
    private final a_2<GatewayApi> gatewayApi;
    private final a_2<Localizer> localizer;
    private final a_2<SensorTagRepository> sensorTagRepository;
    private final a_2<UserRepository> userRepository;
    private final a_2<SubscriptionRules> subscriptionRules;

    /**
     * Only stores the module and the nine a_2 fields. No dependency is fetched until get() runs.
     */
    public ServicesFactory(ServiceModule2 module,
                           a_2<Application> application,
                           a_2<SettingsStore> settingsStore,
                           a_2<UserApi> userApi,
                           a_2<SensorFieldMapper> sensorFieldMapper,
                           a_2<GatewayApi> gatewayApi,
                           a_2<Localizer> localizer,
                           a_2<SensorTagRepository> sensorTagRepository,
                           a_2<UserRepository> userRepository,
                           a_2<SubscriptionRules> subscriptionRules) {
        this.module = module;
        this.application = application;
        this.settingsStore = settingsStore;
        this.userApi = userApi;
        this.sensorFieldMapper = sensorFieldMapper;
        this.gatewayApi = gatewayApi;
        this.localizer = localizer;
        this.sensorTagRepository = sensorTagRepository;
        this.userRepository = userRepository;
        this.subscriptionRules = subscriptionRules;
    }

    /**
     * Static counterpart of the constructor. The arguments are passed through in the same order.
     */
    public static ServicesFactory create(ServiceModule2 module,
                                         a_2<Application> application,
                                         a_2<SettingsStore> settingsStore,
                                         a_2<UserApi> userApi,
                                         a_2<SensorFieldMapper> sensorFieldMapper,
                                         a_2<GatewayApi> gatewayApi,
                                         a_2<Localizer> localizer,
                                         a_2<SensorTagRepository> sensorTagRepository,
                                         a_2<UserRepository> userRepository,
                                         a_2<SubscriptionRules> subscriptionRules) {
        return new ServicesFactory(module, application, settingsStore, userApi, sensorFieldMapper, gatewayApi, localizer, sensorTagRepository, userRepository, subscriptionRules);
    }

    /**
     * Static form taking already resolved values, so an AddDeviceView can be built without a
     * factory. The arguments go to createCoordinator in its declared order, and the result then
     * goes through b_2.c.
     */
    public static AddDeviceView proxyProvide(ServiceModule2 instance,
                                             Application application,
                                             SettingsStore settingsStore,
                                             UserApi userApi,
                                             SensorFieldMapper sensorFieldMapper,
                                             GatewayApi gatewayApi,
                                             Localizer localizer,
                                             SensorTagRepository sensorTagRepository,
                                             UserRepository userRepository,
                                             SubscriptionRules subscriptionRules) {
        return b_2.c(instance.createCoordinator(application, settingsStore, userApi, sensorFieldMapper, gatewayApi, localizer, sensorTagRepository, userRepository, subscriptionRules), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Every call fetches all nine dependencies again and calls createCoordinator again. Nothing is
     * kept between calls.
     */
    @Override
    public AddDeviceView get() {
        return proxyProvide(module, application.get(), settingsStore.get(), userApi.get(), sensorFieldMapper.get(), gatewayApi.get(), localizer.get(), sensorTagRepository.get(), userRepository.get(), subscriptionRules.get());
    }
}
