/*
 * Builds the presenter and feature objects for the car, device-type, sensor, inverter,
 * smart-meter, search and report screens. Each method takes the application, the settings store
 * and whichever API, mapper, repository or selection objects its constructor needs, then returns a
 * new instance. The class keeps no state, so every call yields a fresh object. ProvideHttpFactory
 * reaches provideAuthFeature and ProvideLoaderFactory reaches provideSettingsFeature, each through
 * a static helper that rejects a null result.
 */
package app.di2;

import android.app.Application;
import adddevice.AddSensorPresenter;
import adddevice.AddSensorPresenterImpl;
import addcar.AddCarPresenter;
import addcar.AddCarPresenterImpl;
import api.remote.GatewayApi;
import api.remote.Localizer;
import api.remote.SensorFieldMapper;
import api.remote.SensorTagRepository;
import api.remote.UserApi;
import api.remote.UserRepository;
import app.adddevice.AddInverterPresenter;
import app.adddevice.AddInverterPresenterImpl;
import app.adddevice2.SmartMeterPresenter;
import app.api.SensorSelection;
import app.car.CreateCarPresenter;
import app.car.CreateCarPresenterImpl;
import app.car.login.CarLoginPresenter;
import app.car.login.CarLoginPresenterImpl;
import app.devicesearch.SearchPresenter;
import app.devicesearch.SearchPresenterImpl;
import app.devicetype.DeviceTypePresenter;
import app.devicetype.DeviceTypePresenterImpl;
import app.devicetype2.SensorPresenter;
import app.devicetype2.SensorPresenterImpl;
import billing.SubscriptionRules;
import prefs.SettingsStore;
import report.ReportFeature;
import report.ReportFeatureImpl;

public class AppFeaturesModule {

    AddCarPresenter provideAuthFeature(Application app, SettingsStore cl,
                                       SubscriptionRules dbf, GatewayApi cf) {
        // Arguments reach the constructor in the order they arrive: application, settings store,
        // subscription rules, gateway API.
        return new AddCarPresenterImpl(app, cl, dbf, cf);
    }

    CarLoginPresenter provideSettingsFeature(Application app, SettingsStore cl,
                                           GatewayApi cf, UserApi dbf) {
        return new CarLoginPresenterImpl(app, cl, cf, dbf);
    }

    DeviceTypePresenter provideSearchFeature(Application app, SettingsStore cl,
                                         GatewayApi cf, SensorFieldMapper sfm, UserApi dbf) {
        // SensorFieldMapper sits between the gateway API and the user API, both in the parameter
        // list and in the constructor call.
        return new DeviceTypePresenterImpl(app, cl, cf, sfm, dbf);
    }

    AddSensorPresenter provideSyncFeature(Application app, SettingsStore cl,
                                            GatewayApi cf, SensorFieldMapper sfm, UserApi dbf, Localizer rf, SensorTagRepository tf, SensorSelection tc, UserRepository sr) {
        // Nine arguments, with Localizer placed before SensorTagRepository. The two methods below
        // use the opposite order, so match each call to its own constructor's signature rather
        // than copying from a neighbour.
        return new AddSensorPresenterImpl(app, cl, cf, sfm, dbf, rf, tf, tc, sr);
    }

    AddInverterPresenter provideMediaFeature(Application app, SettingsStore cl,
                                                   GatewayApi cf, SensorFieldMapper sfm, UserApi dbf, SensorTagRepository tf, Localizer rf, SensorSelection tc) {
        // SensorTagRepository comes before Localizer here, which differs from the sync feature
        // above.
        return new AddInverterPresenterImpl(app, cl, cf, sfm, dbf, tf, rf, tc);
    }

    SmartMeterPresenter provideStorageFeature(Application app, SettingsStore cl,
                                                     GatewayApi cf, SensorFieldMapper sfm, UserApi dbf, SensorTagRepository tf, Localizer rf, SensorSelection tc) {
        // The SmartMeterPresenter here is the class named AddSensorPresenter in app.adddevice2. It
        // is written fully qualified because the imported adddevice.AddSensorPresenter already
        // holds that short name.
        return new app.adddevice2.AddSensorPresenter(app, cl, cf, sfm, dbf, tf, rf, tc);
    }

    SensorPresenter provideUploadFeature(Application app, SettingsStore cl,
                                           GatewayApi cf, Localizer rf, SubscriptionRules sr, UserApi uf) {
        // Takes Localizer and SubscriptionRules but no SensorFieldMapper or SensorTagRepository.
        return new SensorPresenterImpl(app, cl, cf, rf, sr, uf);
    }


    SearchPresenter provideLoggingFeature(Application app, SettingsStore cl,
                                                 SensorSelection tc) {
        // Needs no network objects, only the application, the settings store and the
        // SensorSelection.
        return new SearchPresenterImpl(app, cl, tc);
    }


    CreateCarPresenter provideNetworkFeature(Application app, SettingsStore cl,
                                                 GatewayApi cf,
                                                 UserApi dbf) {
        return new CreateCarPresenterImpl(app, cl, cf, dbf);
    }


    ReportFeature provideReportFeature(Application app, SettingsStore cl,
                                             SensorTagRepository sf, UserApi hf) {
        // Pairs the tag repository with the user API, with no gateway API involved.
        return new ReportFeatureImpl(app, cl, sf, hf);
    }

}
