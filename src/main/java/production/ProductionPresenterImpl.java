/*
 * Production page presenter: it passes the application and settings to BasePresenter2, keeps the
 * user repository, and adds no methods beyond those it inherits.
 */
package production;

import android.app.Application;

import api.remote.UserRepository;
import app.base.BasePresenter2;
import app.base.BaseView;
import prefs.SettingsStore;

public class ProductionPresenterImpl extends BasePresenter2<BaseView> implements ProductionPresenter {

    private final UserRepository userRepository;

    public ProductionPresenterImpl(Application application, SettingsStore settingsStore, UserRepository userRepository) {
        super(application, settingsStore);
        this.userRepository = userRepository;
    }
}
