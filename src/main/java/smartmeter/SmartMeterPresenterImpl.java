/*
 * Fetches smart-meter devices and prepares them for a SmartMeterView. loadDevices asks
 * deviceLoader for sensor history using the postal code and gateway id held by gatewayLoader. On
 * success the device groups are translated into the app language, the list goes to the view, and
 * it is stored back through gatewayLoader.setHistory. canContinue combines the current user's
 * rights with a settings flag.
 */
package smartmeter;

import android.content.Context;

import com.fenlerel.fenlerel.data.model.local.AppUser;

import java.util.List;

import ui.adapters.DeviceInfo;

import api.remote.GatewayApi;
import api.remote.Localizer;
import api.remote.UserApi;
import api.remote.UserRepository;

import prefs.SettingsStore;

import app.base.BasePresenter2;

public class SmartMeterPresenterImpl extends BasePresenter2<SmartMeterView> implements SmartMeterPresenter {
    private UserApi gatewayLoader;
    private GatewayApi deviceLoader;
    private Localizer groupManager;
    private UserRepository userRepo;
    private SettingsStore settingsStore;

    public SmartMeterPresenterImpl(Context context, SettingsStore settingsStore, UserApi userApi, GatewayApi gatewayApi, Localizer localizer, UserRepository userRepository) {
        super(context, settingsStore);
        this.gatewayLoader = userApi;
        this.deviceLoader = gatewayApi;
        this.groupManager = localizer;
        this.userRepo = userRepository;
        this.settingsStore = settingsStore;
    }

    private void onDevicesLoaded(final List list) {
        // A response can arrive after the view has detached; the result is then dropped, and
        // nothing is translated or stored.
        if (!isViewAttached()) {
            return;
        }
        // Translates in place before showing, so the view and setHistory receive the translated
        // group names.
        this.applyGroups(list);
        view.showSmartMeters(list);
        gatewayLoader.setHistory(list);
    }

    private void applyGroups(final List<DeviceInfo> list) {
        for (final DeviceInfo deviceInfo : list) {
            // Each device's group is replaced by groupManager's translation for the language from
            // getAppLang2.
            deviceInfo.updateGroup(this.groupManager.translate(deviceInfo.deviceGroup(), this.getAppLang2()));
        }
    }

    private void loadDevices() {
        // The success lambda handles the list; createCallback supplies the handling for failures.
        this.deviceLoader.fetchSensorHistory(this.gatewayLoader.getPostalCode(), this.gatewayLoader.gatewayId(), list -> onDevicesLoaded(list), this.createCallback());
    }

    @Override
    public boolean canContinue() {
        AppUser user = this.userRepo.getCurrentUser();
        if (user != null) {
            // Blocked only when the user has read-only rights and the setting flag is on
            return !(this.userRepo.getCurrentUser().readOnlyRights(gatewayLoader.getDeviceSettings().isInstallationFinished().booleanValue()) && settingsStore.isEndUserPermitted());
        }
        // Without a current user the answer depends only on the setting. Example:
        // isEndUserPermitted true gives false; false gives true.
        return !settingsStore.isEndUserPermitted();
    }

    @Override
    public void refresh() {
        loadDevices();
    }
}
