/*
 * Dagger module with two FeatureScope providers that bind view interfaces to presenter
 * implementations: AddDeviceView to SensorDetailPresenter and ControlView to
 * SwitchingTimesPresenter. Both take the Application and SettingsStore plus a SensorFieldMapper,
 * which Dagger supplies from other bindings in the component.
 */
package app.di2;

import android.app.Application;

import api.remote.GatewayApi;
import api.remote.Localizer;
import api.remote.SensorFieldMapper;
import api.remote.SensorTagRepository;
import api.remote.UserApi;
import api.remote.UserRepository;
import app.control.ControlView;
import app.control.SwitchingTimesPresenter;
import billing.SubscriptionRules;
import dagger.Module;
import dagger.Provides;
import prefs.SettingsStore;
import app.ui.adddevice.AddDeviceView;
import app.ui.adddevice.SensorDetailPresenter;

@Module
public class ServiceModule2 {

    /**
     * Passes nine dependencies straight to SensorDetailPresenter in parameter order; the
     * GatewayApi argument is named market and the SensorTagRepository is named tagRepository.
     */
    @Provides
    @FeatureScope
    AddDeviceView createCoordinator(Application application,
                                          SettingsStore settingsStore,
                                          UserApi userApi,
                                          SensorFieldMapper mapper,
                                          GatewayApi market,
                                          Localizer translator,
                                          SensorTagRepository tagRepository,
                                          UserRepository userRepository,
                                          SubscriptionRules subscriptionRules) {
        return new SensorDetailPresenter(application, settingsStore, userApi, mapper, market, translator, tagRepository, userRepository, subscriptionRules);
    }

    /**
     * Builds SwitchingTimesPresenter from the application, the settings store and
     * SensorFieldMapper only, with no API or repository dependency.
     */
    @Provides
    @FeatureScope
    ControlView createScheduler(Application application,
                                          SettingsStore settingsStore,
                                          SensorFieldMapper sensorFieldMapper) {
        return new SwitchingTimesPresenter(application, settingsStore, sensorFieldMapper);
    }
}
