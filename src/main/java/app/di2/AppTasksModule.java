/*
 * Builds a new scan presenter on each call from the application, the settings store, the gateway
 * API and the user API, passed to the constructor in that order.
 */
package app.di2;

import android.app.Application;
import api.remote.GatewayApi;
import api.remote.UserApi;
import app.scan.ScanPresenter;
import app.scan.ScanPresenterImpl;
import prefs.SettingsStore;

public class AppTasksModule {

    ScanPresenter provideTask(Application app, SettingsStore cl,
                                       GatewayApi cf, UserApi dbf) {
        return new ScanPresenterImpl(app, cl, cf, dbf);
    }

}
