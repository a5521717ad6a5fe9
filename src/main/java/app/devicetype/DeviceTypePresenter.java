/*
 * Presenter contract with one action: acting on a chosen device-type string.
 */
package app.devicetype;

import app.base.BasePresenter;

public interface DeviceTypePresenter extends BasePresenter {
    void selectDeviceType(String deviceType);
}
