package app.di2;

import android.app.Application;

import api.remote.GatewayApi;
import api.remote.Localizer;
import api.remote.SensorTagRepository;
import api.remote.UserApi;
import api.remote.UserRepository;

import app.cars.CarsActions;
import app.cars.CarsPresenterImpl;
import app.devices.DevicesPresenter;
import app.devices.DevicesPresenterImpl;
import app.errors2.ErrorHandler;
import app.errors2.ErrorPresenter;
import app.inverters.InvertersPresenter;
import app.inverters.InvertersPresenterImpl;

import billing.SubscriptionRules;

import prefs.SettingsStore;

import smartmeter.SmartMeterPresenter;
import smartmeter.SmartMeterPresenterImpl;

/**
 * Each method constructs a new object on every call. The class has no fields and keeps no
 * instance, so any sharing is up to the caller.
 */
public class ServiceModule {

    /**
     * Provides a {@link ErrorHandler} instance.
     *
     * @param application       a Application instance
     * @param settingsStore     a {@link SettingsStore} instance
     * @param userApi            a {@link UserApi} instance
     * @return a {@link ErrorHandler} instance
     */
    ErrorHandler createSessionService(Application application,
                                      SettingsStore settingsStore,
                                      UserApi userApi) {
        // ServiceFactory calls this. ErrorPresenter receives the three arguments in the same order
        // they arrive here.
        return new ErrorPresenter(application, settingsStore, userApi);
    }

    /**
     * Provides a {@link CarsActions} instance.
     *
     * @param application      a {@link Application} instance
     * @param settingsStore    a {@link SettingsStore} instance
     * @param gatewayApi        a {@link GatewayApi} instance
     * @param userRepository    a {@link UserRepository} instance
     * @param userApi          a {@link UserApi} instance
     * @param subscriptionRules a {@link SubscriptionRules} instance
     * @return a {@link CarsActions} instance
     */
    CarsActions createSyncService(Application application,
                                  SettingsStore settingsStore,
                                  GatewayApi gatewayApi,
                                  UserRepository userRepository,
                                  UserApi userApi,
                                  SubscriptionRules subscriptionRules) {
        // SyncServiceFactory calls this with six values in parameter order. Adding or moving a
        // parameter means changing that factory too.
        return new CarsPresenterImpl(application, settingsStore, gatewayApi, userRepository, userApi, subscriptionRules);
    }

    /**
     * Provides a {@link DevicesPresenter} instance.
     *
     * @param application      a {@link Application} instance
     * @param settingsStore    a {@link SettingsStore} instance
     * @param userApi          a {@link UserApi} instance
     * @param gatewayApi        a {@link GatewayApi} instance
     * @param localizer         a {@link Localizer} instance
     * @param sensorTagRepository     a {@link SensorTagRepository} instance
     * @param userRepository    a {@link UserRepository} instance
     * @param subscriptionRules a {@link SubscriptionRules} instance
     * @return a {@link DevicesPresenter} instance
     */
    DevicesPresenter createJobService(Application application,
                                      SettingsStore settingsStore,
                                      UserApi userApi,
                                      GatewayApi gatewayApi,
                                      Localizer localizer,
                                      SensorTagRepository sensorTagRepository,
                                      UserRepository userRepository,
                                      SubscriptionRules subscriptionRules) {
        // JobFactory calls this with eight values. SensorTagRepository comes before UserRepository
        // here, and JobFactory.proxyProvide must keep the same order.
        return new DevicesPresenterImpl(application, settingsStore, userApi, gatewayApi, localizer, sensorTagRepository, userRepository, subscriptionRules);
    }

    /**
     * Provides a {@link InvertersPresenter} instance.
     *
     * @param application      a {@link Application} instance
     * @param settingsStore    a {@link SettingsStore} instance
     * @param userApi          a {@link UserApi} instance
     * @param gatewayApi        a {@link GatewayApi} instance
     * @param localizer         a {@link Localizer} instance
     * @param userRepository    a {@link UserRepository} instance
     * @return a {@link InvertersPresenter} instance
     */
    InvertersPresenter createGaService(Application application,
                                       SettingsStore settingsStore,
                                       UserApi userApi,
                                       GatewayApi gatewayApi,
                                       Localizer localizer,
                                       UserRepository userRepository) {
        // Every call returns a new InvertersPresenterImpl, built from the six arguments as given.
        return new InvertersPresenterImpl(application, settingsStore, userApi, gatewayApi, localizer, userRepository);
    }

    /**
     * Provides a {@link SmartMeterPresenter} instance.
     *
     * @param application      a {@link Application} instance
     * @param settingsStore    a {@link SettingsStore} instance
     * @param userApi          a {@link UserApi} instance
     * @param gatewayApi        a {@link GatewayApi} instance
     * @param localizer         a {@link Localizer} instance
     * @param userRepository    a {@link UserRepository} instance
     * @return a {@link SmartMeterPresenter} instance
     */
    SmartMeterPresenter createJaService(Application application,
                                        SettingsStore settingsStore,
                                        UserApi userApi,
                                        GatewayApi gatewayApi,
                                        Localizer localizer,
                                        UserRepository userRepository) {
        // Every call returns a new SmartMeterPresenterImpl. It takes the same six inputs as the
        // inverters method, in the same order.
        return new SmartMeterPresenterImpl(application, settingsStore, userApi, gatewayApi, localizer, userRepository);
    }

}
