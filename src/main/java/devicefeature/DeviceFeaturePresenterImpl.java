/*
 * Presenter for the status page: it passes the application and settings store to BasePresenter2
 * and keeps the UserRepository, adding no methods of its own.
 */
package devicefeature;

import android.app.Application;

import api.remote.UserRepository;
import app.base.BasePresenter2;
import app.base.BaseView;
import prefs.SettingsStore;

public class DeviceFeaturePresenterImpl extends BasePresenter2<BaseView> implements DeviceFeaturePresenter {

    private final UserRepository userRepository;

    public DeviceFeaturePresenterImpl(Application application, SettingsStore settingsStore, UserRepository userRepository) {
        super(application, settingsStore);
        this.userRepository = userRepository;
    }
}
