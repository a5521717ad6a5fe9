/*
 * Tariff providers presenter: it passes the application and settings to BasePresenter2, keeps
 * UserApi, and adds no methods beyond those it inherits.
 */
package tariffproviders;

import android.app.Application;

import api.remote.UserApi;
import app.base.BasePresenter2;
import app.base.BaseView;
import prefs.SettingsStore;

public class TariffProvidersPresenterImpl extends BasePresenter2<BaseView> implements TariffProvidersPresenter {

    private final UserApi userApi;

    public TariffProvidersPresenterImpl(Application application, SettingsStore settingsStore, UserApi userApi) {
        super(application, settingsStore);
        this.userApi = userApi;
    }
}
