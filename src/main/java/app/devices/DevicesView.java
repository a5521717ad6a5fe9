/*
 * Callbacks the devices presenter uses to show the list, open the add screen, report the device
 * limit and toggle the add control.
 */
package app.devices;

import com.fenlerel.fenlerel.data.model.local.ISensorTag;

import java.util.List;

import app.base.BaseView;
import app.devicelist.DeviceItem;
import ui.adapters.InstallationInfo;

public interface DevicesView extends BaseView {

    void openAddDeviceScreen();

    void showDevices(List<DeviceItem> data, List<ISensorTag> sensorTags, boolean
            readOnly, InstallationInfo DeviceSettings);

    void showLimitReachedDialog();

    void hideAddDeviceButton();

    void showAddDeviceButton();

}
