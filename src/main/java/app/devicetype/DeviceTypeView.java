/*
 * Screen contract with one method for each setup flow the presenter can open.
 */
package app.devicetype;

import app.base.BaseView;

public interface DeviceTypeView extends BaseView {
    void showCarSetup();

    void showDeviceSetup();

    void showInverterSetup();

    void showSmartMeterSetup();
}
