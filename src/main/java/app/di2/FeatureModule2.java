/*
 * Dagger module whose 25 providers each build one screen presenter and bind it to an interface
 * type, all scoped with FeatureScope so a component of that scope reuses one instance. Every
 * provider takes the Application and SettingsStore, plus some mix of api.remote services (UserApi,
 * UserRepository, GatewayApi, PreferenceStore, Localizer, SensorTagRepository) and
 * SubscriptionRules, which Dagger resolves from other bindings in the component. The providers
 * keep no state and only call a constructor, so the argument order must match each
 * implementation's constructor. Dagger matches injection sites by the declared return type, not by
 * the method name.
 */
package app.di2;

import android.app.Application;

import api.remote.GatewayApi;
import api.remote.Localizer;
import api.remote.PreferenceStore;
import api.remote.SensorTagRepository;
import api.remote.UserApi;
import api.remote.UserRepository;
import app.cars.CarsActions;
import app.cars.CarsPresenterImpl;
import app.dashboard.DashboardActions;
import app.dialog.timeblock.TariffSettingsPresenter2;
import app.dialog.timeblock.TariffSettingsView;
import app.endusers.EndUsersPresenter;
import app.endusers.SettingsPresenter;
import app.endusers.SettingsView;
import app.enduser.details.EndUserDetailsPresenter;
import app.enduser.details.EndUserDetailsPresenterImpl;
import app.enduser2.EndUserPresenter;
import app.enduser.EndUserProfilePresenter;
import app.filter.FilterPresenter;
import app.filter.FilterPresenterImpl;
import app.installation.InstallationPresenter;
import app.installation.InstallationPresenterImpl;
import app.inverters.InvertersPresenter;
import app.inverters.InvertersPresenterImpl;
import app.devices.DevicesPresenter;
import app.devices.DevicesPresenterImpl;
import app.settings.TariffPresenter;
import app.settings.TariffPresenterImpl;
import billing.SubscriptionRules;
import cloudstatus.MaintenancePresenter;
import cloudstatus.MaintenanceView;
import companyfilter.CompanyFilterActions;
import companyfilter.CompanyFilterPresenter;
import dagger.Module;
import dagger.Provides;
import dashboard2.DashboardPresenter;
import dashboard2.DashboardPresenterImpl;
import devicefeature.DeviceFeaturePresenter;
import devicefeature.DeviceFeaturePresenterImpl;
import app.tariff.DynamicTariffPresenter;
import velvivia.VelviViaPresenter;
import velvivia.VelviViaPresenterContract;
import valvotec.ChangeGatewayPresenter;
import valvotec.ChangeGatewayPresenterImpl;
import generalsettings.GeneralSettingsPresenter;
import generalsettings.GeneralSettingsPresenterImpl;
import notes.NotesPresenter;
import notes.NotesPresenterImpl;
import app.notifications.NotificationSettingsPresenter;
import app.notifications.NotificationSettingsPresenterImpl;
import prefs.SettingsStore;
import production.ProductionPresenter;
import production.ProductionPresenterImpl;
import smartmeter.SmartMeterPresenter;
import smartmeter.SmartMeterPresenterImpl;
import tariffproviders.TariffProvidersPresenter;
import tariffproviders.TariffProvidersPresenterImpl;

@Module
public class FeatureModule2 {

    /**
     * Binds the dashboard2 DashboardPresenter to DashboardPresenterImpl, passing both UserApi and
     * GatewayApi straight through to its constructor.
     */
    @Provides
    @FeatureScope
    DashboardPresenter createEnergyFeature(Application application,
                                           SettingsStore settingsStore,
                                           UserApi userApi,
                                           GatewayApi gatewayApi) {
        return new DashboardPresenterImpl(application, settingsStore, userApi, gatewayApi);
    }

    /**
     * Binds VelviViaPresenterContract to VelviViaPresenter; the SubscriptionRules argument, named
     * tariffRules here, is handed over as the fourth constructor argument.
     */
    @Provides
    @FeatureScope
    VelviViaPresenterContract createExportFeature(Application application,
                                                              SettingsStore settingsStore,
                                                              UserApi userApi,
                                                              SubscriptionRules tariffRules) {
        return new VelviViaPresenter(application, settingsStore, userApi, tariffRules);
    }

    /**
     * Binds DeviceFeaturePresenter to DeviceFeaturePresenterImpl, which receives UserRepository
     * and no UserApi.
     */
    @Provides
    @FeatureScope
    DeviceFeaturePresenter createDeviceFeature(Application application,
                                               SettingsStore settingsStore,
                                               UserRepository userRepository) {
        return new DeviceFeaturePresenterImpl(application, settingsStore, userRepository);
    }

    /**
     * Binds ProductionPresenter to ProductionPresenterImpl with the same three inputs, in the same
     * order, as the device feature provider above.
     */
    @Provides
    @FeatureScope
    ProductionPresenter createWidgetFeature(Application application,
                                            SettingsStore settingsStore,
                                            UserRepository userRepository) {
        return new ProductionPresenterImpl(application, settingsStore, userRepository);
    }

    /**
     * Binds GeneralSettingsPresenter to GeneralSettingsPresenterImpl using only the application,
     * the settings store and UserApi.
     */
    @Provides
    @FeatureScope
    GeneralSettingsPresenter createWeatherFeature(Application application,
                                                  SettingsStore settingsStore,
                                                  UserApi userApi) {
        return new GeneralSettingsPresenterImpl(application, settingsStore, userApi);
    }

    /**
     * Binds DashboardActions to the presenter class in app.dashboard, a separate binding from the
     * dashboard2 presenter above, and passes PreferenceStore last.
     */
    @Provides
    @FeatureScope
    DashboardActions createSupportFeature(Application application,
                                          SettingsStore settingsStore,
                                          UserRepository userRepository,
                                          PreferenceStore preferenceStore) {
        // Fully qualified because the imported simple name DashboardPresenter refers to
        // dashboard2.DashboardPresenter, so the short name would resolve to that other type.
        return new app.dashboard.DashboardPresenter(application, settingsStore, userRepository, preferenceStore);
    }

    /**
     * Binds TariffProvidersPresenter to TariffProvidersPresenterImpl from the application, the
     * settings store and UserApi.
     */
    @Provides
    @FeatureScope
    TariffProvidersPresenter createConsumptionFeature(Application application,
                                                      SettingsStore settingsStore,
                                                      UserApi userApi) {
        return new TariffProvidersPresenterImpl(application, settingsStore, userApi);
    }

    /**
     * Binds the imported app.settings.TariffPresenter to TariffPresenterImpl; the app.tariff type
     * of the same simple name is bound separately below.
     */
    @Provides
    @FeatureScope
    TariffPresenter createProductionFeature(Application application,
                                            SettingsStore settingsStore,
                                            UserApi userApi) {
        return new TariffPresenterImpl(application, settingsStore, userApi);
    }

    /**
     * Binds TariffSettingsView to TariffSettingsPresenter2, so code that injects the view type
     * receives this presenter; ProvideReportFactory calls this method.
     */
    @Provides
    @FeatureScope
    TariffSettingsView createAlertFeature(Application application,
                                          SettingsStore settingsStore,
                                          UserApi userApi) {
        return new TariffSettingsPresenter2(application, settingsStore, userApi);
    }

    /**
     * Binds app.tariff.TariffPresenter to DynamicTariffPresenter. The return type is fully
     * qualified because TariffPresenter is already imported from app.settings, and the two stay
     * distinct binding keys.
     */
    @Provides
    @FeatureScope
    app.tariff.TariffPresenter createReportFeature(Application application,
                                              SettingsStore settingsStore,
                                              UserApi userApi) {
        return new DynamicTariffPresenter(application, settingsStore, userApi);
    }

    /**
     * Binds EndUserDetailsPresenter to EndUserDetailsPresenterImpl, passing UserApi and then
     * UserRepository, with SubscriptionRules last.
     */
    @Provides
    @FeatureScope
    EndUserDetailsPresenter createTariffFeature(Application application,
                                                SettingsStore settingsStore,
                                                UserApi userApi,
                                                UserRepository userRepository,
                                                SubscriptionRules subscriptionRules) {
        return new EndUserDetailsPresenterImpl(application, settingsStore, userApi, userRepository, subscriptionRules);
    }

    /**
     * Binds NotesPresenter to NotesPresenterImpl with the application, the settings store and
     * UserApi.
     */
    @Provides
    @FeatureScope
    NotesPresenter createEventFeature(Application application,
                                      SettingsStore settingsStore,
                                      UserApi userApi) {
        return new NotesPresenterImpl(application, settingsStore, userApi);
    }

    /**
     * Binds DevicesPresenter to DevicesPresenterImpl, the widest provider here with eight inputs;
     * the Localizer, named translator, goes fifth, after GatewayApi.
     */
    @Provides
    @FeatureScope
    DevicesPresenter createMonitorFeature(Application application,
                                          SettingsStore settingsStore,
                                          UserApi userApi,
                                          GatewayApi gatewayApi,
                                          Localizer translator,
                                          SensorTagRepository sensorTagRepository,
                                          UserRepository userRepository,
                                          SubscriptionRules subscriptionRules) {
        return new DevicesPresenterImpl(application, settingsStore, userApi, gatewayApi, translator, sensorTagRepository, userRepository, subscriptionRules);
    }

    /**
     * Binds EndUserPresenter from app.enduser2 to EndUsersPresenter; this constructor takes
     * UserRepository before UserApi, unlike most providers here that pass both.
     */
    @Provides
    @FeatureScope
    EndUserPresenter createStatisticsFeature(Application application,
                                             SettingsStore settingsStore,
                                             UserRepository userRepository,
                                             UserApi userApi,
                                             PreferenceStore preferenceStore,
                                             Localizer translator) {
        return new EndUsersPresenter(application, settingsStore, userRepository, userApi, preferenceStore, translator);
    }

    /**
     * Binds CarsActions to CarsPresenterImpl; here GatewayApi and UserRepository come before
     * UserApi in the argument list.
     */
    @Provides
    @FeatureScope
    CarsActions createChartFeature(Application application,
                                   SettingsStore settingsStore,
                                   GatewayApi gatewayApi,
                                   UserRepository userRepository,
                                   UserApi userApi,
                                   SubscriptionRules subscriptionRules) {
        return new CarsPresenterImpl(application, settingsStore, gatewayApi, userRepository, userApi, subscriptionRules);
    }

    /**
     * Binds SettingsView to the SettingsPresenter from the endusers package, built from the
     * application, the settings store and UserRepository.
     */
    @Provides
    @FeatureScope
    SettingsView createPlantFeature(Application application,
                                    SettingsStore settingsStore,
                                    UserRepository userRepository) {
        return new SettingsPresenter(application, settingsStore, userRepository);
    }

    /**
     * Binds InvertersPresenter to InvertersPresenterImpl; its six inputs match
     * createHistoryFeature below in type and order.
     */
    @Provides
    @FeatureScope
    InvertersPresenter createForecastFeature(Application application,
                                             SettingsStore settingsStore,
                                             UserApi userApi,
                                             GatewayApi gatewayApi,
                                             Localizer translator,
                                             UserRepository userRepository) {
        return new InvertersPresenterImpl(application, settingsStore, userApi, gatewayApi, translator, userRepository);
    }

    /**
     * Binds FilterPresenter to FilterPresenterImpl, with PreferenceStore passed before
     * UserRepository.
     */
    @Provides
    @FeatureScope
    FilterPresenter createProfileFeature(Application application,
                                         SettingsStore settingsStore,
                                         PreferenceStore preferenceStore,
                                         UserRepository userRepository) {
        return new FilterPresenterImpl(application, settingsStore, preferenceStore, userRepository);
    }

    /**
     * Binds EndUserProfilePresenter to the EndUserPresenter class in app.enduser, using UserApi
     * and UserRepository.
     */
    @Provides
    @FeatureScope
    EndUserProfilePresenter createNotificationFeature(Application application,
                                                      SettingsStore settingsStore,
                                                      UserApi userApi,
                                                      UserRepository userRepository) {
        // Fully qualified because EndUserPresenter is imported from app.enduser2, so the simple
        // name would refer to that type instead.
        return new app.enduser.EndUserPresenter(application, settingsStore, userApi, userRepository);
    }

    /**
     * Binds NotificationSettingsPresenter to NotificationSettingsPresenterImpl, which also takes
     * SubscriptionRules as its last argument.
     */
    @Provides
    @FeatureScope
    NotificationSettingsPresenter createLogFeature(Application application,
                                                   SettingsStore settingsStore,
                                                   UserApi userApi,
                                                   SubscriptionRules subscriptionRules) {
        return new NotificationSettingsPresenterImpl(application, settingsStore, userApi, subscriptionRules);
    }

    /**
     * Binds SmartMeterPresenter to SmartMeterPresenterImpl with the same six inputs, in the same
     * order, as the inverters provider.
     */
    @Provides
    @FeatureScope
    SmartMeterPresenter createHistoryFeature(Application application,
                                             SettingsStore settingsStore,
                                             UserApi userApi,
                                             GatewayApi gatewayApi,
                                             Localizer translator,
                                             UserRepository userRepository) {
        return new SmartMeterPresenterImpl(application, settingsStore, userApi, gatewayApi, translator, userRepository);
    }

    /**
     * Binds ChangeGatewayPresenter to ChangeGatewayPresenterImpl from the application, the
     * settings store and UserApi; no GatewayApi is passed.
     */
    @Provides
    @FeatureScope
    ChangeGatewayPresenter createBatteryFeature(Application application,
                                                SettingsStore settingsStore,
                                                UserApi userApi) {
        return new ChangeGatewayPresenterImpl(application, settingsStore, userApi);
    }

    /**
     * Binds MaintenanceView to MaintenancePresenter; ProvideSyncFactory2 calls this method on each
     * of its get() calls.
     */
    @Provides
    @FeatureScope
    MaintenanceView createSyncFeature(Application application,
                                      SettingsStore settingsStore,
                                      UserRepository userRepository) {
        return new MaintenancePresenter(application, settingsStore, userRepository);
    }

    /**
     * Binds CompanyFilterActions to CompanyFilterPresenter; ProvideAuthFactory is the factory that
     * invokes this method.
     */
    @Provides
    @FeatureScope
    CompanyFilterActions createAuthFeature(Application application,
                                                SettingsStore settingsStore,
                                                UserRepository userRepository,
                                                PreferenceStore preferenceStore) {
        return new CompanyFilterPresenter(application, settingsStore, userRepository, preferenceStore);
    }

    /**
     * Binds InstallationPresenter to InstallationPresenterImpl from UserApi and UserRepository;
     * ProvideSessionFactory calls this method.
     */
    @Provides
    @FeatureScope
    InstallationPresenter createSettingsFeature(Application application,
                                             SettingsStore settingsStore,
                                             UserApi userApi,
                                             UserRepository userRepository) {
        return new InstallationPresenterImpl(application, settingsStore, userApi, userRepository);
    }
}
