/*
 * Actions the settings screen asks of its presenter: load, check restrictions, react to the master
 * switch and save.
 */
package velvivia;

import com.fenlerel.fenlerel.data.model.api.response.VelviViaSettings;

import app.base.BasePresenter;

public interface VelviViaPresenterContract extends BasePresenter {

    void loadSettings();

    void checkRestrictions();

    void onNotificationsChanged(boolean isChecked);

    void saveSettings(VelviViaSettings settings);

}
