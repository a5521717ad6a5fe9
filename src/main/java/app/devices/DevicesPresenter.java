/*
 * Actions a devices screen asks of its presenter: loading, add clicks, priorities and read-only
 * checks.
 */
package app.devices;

import app.base.BasePresenter;

public interface DevicesPresenter extends BasePresenter {

    void loadDevices();

    boolean isReadOnly();

    void onAddDeviceClicked();

    void updatePriority(String sensorId, int newPriority);

    void updateAddDeviceButton();
}
