/*
 * Drives the notification-settings screen. It reads and writes settings through UserApi and checks
 * SubscriptionRules restrictions for the current device settings before letting the master switch
 * change. Saving is asynchronous: progress stays visible until the success callback stores the
 * settings locally and closes the screen.
 */
package velvivia;

import android.content.Context;

import com.fenlerel.fenlerel.data.model.api.payments.Restrictions;
import com.fenlerel.fenlerel.data.model.api.response.VelviViaSettings;

import api.remote.UserApi;

import app.base.BasePresenter2;

import billing.SubscriptionRules;

import prefs.SettingsStore;

public class VelviViaPresenter extends BasePresenter2<VelviViaView>
    implements VelviViaPresenterContract {

    private UserApi settingsInteractor;
    private SubscriptionRules restrictionsRepository;

    public VelviViaPresenter(
            Context context,
            SettingsStore settingsStore,
            UserApi settingsInteractor,
            SubscriptionRules restrictionsRepository
            ) {
        super(context, settingsStore);
        this.settingsInteractor = settingsInteractor;
        this.restrictionsRepository = restrictionsRepository;
    }

    /**
     * Runs after a successful save. Only while the view is attached does it store the settings
     * locally, hide progress and close; otherwise none of these happen.
     */
    private void onSettingsSaved(VelviViaSettings settings, Boolean hasSaved) {
        if (isViewAttached()) {
            settingsInteractor.setVelviViaSettings(settings);
            this.view.hideProgress();
            this.view.close();
        }
    }

    @Override
    public void saveSettings(VelviViaSettings settings) {
        this.view.showProgress();
        // The postal code is read at call time, and failures go through the callback from
        // createCallback.
        this.settingsInteractor.saveVelviVia(
                settingsInteractor.getPostalCode(),
                settings,
                (hasChanged) -> onSettingsSaved(settings, hasChanged),
                createCallback()
        );


    }

    @Override
    public void onNotificationsChanged(boolean isChecked) {
        Restrictions restrictions = this.restrictionsRepository.getRestrictions(
            settingsInteractor.getDeviceSettings());

        // A missing restrictions object counts as unrestricted.
        if (restrictions != null && restrictions.isMoostRestricted()) {
            this.stop();
            // When restricted, the toggle is reverted in the view instead of being spread to the
            // category switches.
            this.view.setNotificationsInverted(isChecked);
        } else {
            this.view.setRestrictedState(isChecked);
        }
    }

    @Override
    public void checkRestrictions() {
        Restrictions restrictions = this.restrictionsRepository.getRestrictions(
                settingsInteractor.getDeviceSettings());

        if (restrictions != null && restrictions.isMoostRestricted()) {
            this.view.showRestrictionMessage();
        }
    }

    @Override
    public void loadSettings() {
        // With no stored settings the view is left as inflated.
        if (settingsInteractor.getVelviViaSettings() != null) {
            this.view.setControlsEnabled(settingsInteractor.getVelviViaSettings().isMoostMotificationEnabled());
            this.view.showSettings(settingsInteractor.getVelviViaSettings());
        }
    }
}
