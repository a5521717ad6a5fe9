/*
 * Loads devices and their tag groups in two chained requests, translates each item's type and
 * group, and hands them to the attached DevicesView with a read-only flag. An add-device click
 * refetches the device list and compares its size with the subscription restrictions before it
 * opens the add screen or the limit dialog. A priority change is written as the sensor's value,
 * and on success the whole list is reloaded. The session3 object supplies the postal code, gateway
 * id and device settings for the requests.
 */
package app.devices;

import android.content.Context;

import com.fenlerel.fenlerel.data.model.api.payments.Restrictions;

import java.util.List;

import api.remote.GatewayApi;
import api.remote.Localizer;
import api.remote.SensorTagRepository;
import api.remote.UserApi;
import api.remote.UserRepository;

import app.base.BasePresenter2;
import app.devicelist.DeviceItem;
import billing.SubscriptionRules;
import prefs.SettingsStore;
import okhttp3.ResponseBody;

public class DevicesPresenterImpl extends BasePresenter2<DevicesView> implements DevicesPresenter {

    private UserApi session3;
    private GatewayApi deviceRepository;
    private Localizer translator;
    private SensorTagRepository groupRepository;
    private UserRepository rightsProvider;
    private SettingsStore preferences;
    private SubscriptionRules restrictionsRepository;

    public DevicesPresenterImpl(Context
      context, SettingsStore preferences, UserApi session3, GatewayApi
      deviceRepository, Localizer translator, SensorTagRepository groupRepository, UserRepository rightsProvider, SubscriptionRules restrictionsRepository) {
        super(context, preferences);
        this.session3 = session3;
        this.deviceRepository = deviceRepository;
        this.translator = translator;
        this.groupRepository = groupRepository;
        this.rightsProvider = rightsProvider;
        this.preferences = preferences;
        this.restrictionsRepository = restrictionsRepository;
    }

    /// Repository Actions

    private void fetchDevices() {
        // The groups request is only made after the device request succeeds, so devices and groups
        // reach onDevicesLoaded together.
        deviceRepository.fetchSensorLogs(session3.getPostalCode(), session3.gatewayId(),
          this::loadDeviceGroups, createCallback());
    }

    private void loadDeviceGroups(List<DeviceItem> data) {
      groupRepository.loadSensorTags(session3.getPostalCode(),
        groups -> DevicesPresenterImpl.this.onDevicesLoaded(data, groups), createCallback());
    }

    private void onPriorityUpdated(ResponseBody result) {
        // The response body is ignored; success only triggers a full reload, which brings back the
        // stored priorities.
        if (!isViewAttached()) {
            return;
        }
        reloadDevices();
    }

    private void checkDeviceLimit(List devices) {
        if (!isViewAttached()) {
            return;
        }
        Restrictions rules = restrictionsRepository.getRestrictions(session3.getDeviceSettings());
        // The add screen opens when there are no restrictions, no device cap, or fewer devices
        // than the cap. With a cap of 5, four devices open the screen and five show the limit
        // dialog.
        if (rules == null || rules.getNumberOfAllowedDevices() == null
            || devices.size() < rules.getNumberOfAllowedDevices()) {
            view.openAddDeviceScreen();
        } else {
            view.showLimitReachedDialog();
        }
    }

    private void onDevicesLoaded(List data, List groups) {
        // Translation changes the items in place and runs even when the view is detached.
        translateDeviceFields(data);
        if (isViewAttached()) {
            // With no current user the read-only flag is the end-user-permitted preference alone;
            // with a user it is only that user's readOnlyRights for the installation state, and
            // the preference that isReadOnly also checks is not used here.
            view.showDevices(data, groups, rightsProvider.getCurrentUser() == null
                ? preferences.isEndUserPermitted() : rightsProvider.getCurrentUser()
                .readOnlyRights(session3.getDeviceSettings().isInstallationFinished()), session3
                .getDeviceSettings());
            session3.setSensorTypes(data);
        }
    }

    /**
     * Translate sensor's groups or type before updating the UI.
     * @param devicesList list of devices items to show in Devices Fragment
     */
    private void translateDeviceFields(List<DeviceItem> devicesList) {
        for (DeviceItem deviceItem : devicesList) {
            deviceItem.setTranslateType(translator.translateUnit(deviceItem.type(), getAppLang2()));
        }
        for (DeviceItem deviceItem : devicesList) {
            deviceItem.updateGroup(translator.translate(deviceItem.deviceGroup(), getAppLang2()));
        }
    }


    /// Presenter Actions

    @Override
    public void onAddDeviceClicked() {
        // Refetches instead of reading the adapter, so the limit check counts the list as the
        // server returns it now.
        deviceRepository.fetchSensorLogs(session3.getPostalCode(), session3.gatewayId(), this::checkDeviceLimit, createCallback());
    }

    @Override
    public void updatePriority(String sensorId, int newPriority) {
        deviceRepository.setSensorValue(sensorId, session3.getPostalCode(),
            String.valueOf(newPriority),
            this::onPriorityUpdated,
            createCallback()
        );
    }

    @Override
    public void loadDevices() {
        fetchDevices();
    }

    @Override
    public void updateAddDeviceButton() {

        // Nothing happens when there is no current user, so the add control stays as the layout
        // set it.
        if (rightsProvider.getCurrentUser() != null) {
            if (isReadOnly()) {
                view.hideAddDeviceButton();
            } else {
                view.showAddDeviceButton();
            }
        }
    }

    @Override
    public boolean isReadOnly() {
        // Read-only if the user's rights say so for the current installation state, or if the
        // end-user-permitted preference is set; without a user only the preference decides.
        if (rightsProvider.getCurrentUser() != null) {
            return rightsProvider.getCurrentUser()
                    .readOnlyRights(session3.getDeviceSettings().isInstallationFinished())
                    || preferences.isEndUserPermitted();
        }
        return preferences.isEndUserPermitted();
    }

    public void reloadDevices() {
        fetchDevices();
    }
}
