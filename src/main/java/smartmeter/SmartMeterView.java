/*
 * View contract that receives the smart-meter device list after each refresh.
 */
package smartmeter;

import java.util.List;

import ui.adapters.DeviceInfo;

import app.base.BaseView;

public interface SmartMeterView extends BaseView {
    void showSmartMeters(List<DeviceInfo> list);
}
