/*
 * Callbacks the cars presenter uses to render the list and toggle adding.
 */
package app.cars;

import java.util.List;

import app.base.BaseView;
import ui.adapters.DeviceInfo;

public interface CarsView extends BaseView {
    void showCars(List<DeviceInfo> deviceInfos);

    void openAddCar();

    void hideAddButton();

    void showAddButton();
}
