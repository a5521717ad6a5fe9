/*
 * Callbacks the inverter presenter uses to show the list and toggle the add control.
 */
package app.inverters;

import java.util.List;

import app.base.BaseView;

import ui.adapters.DeviceInfo;

public interface InvertersView extends BaseView{

    void showInverters(List<DeviceInfo> deviceInfoList);

    void hideAddButton();

    void showAddButton();
}
