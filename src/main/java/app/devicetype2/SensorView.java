/*
 * View contract that receives the built sensor-type items for display.
 */
package app.devicetype2;

import java.util.List;

import app.base.BaseView;

import app.devicetype.DeviceType;

public interface SensorView extends BaseView {

    void showSensors(List<DeviceType> items);
}
