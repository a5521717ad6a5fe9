/*
 * Presenter contract with a single request: load the sensors to display.
 */
package app.devicetype2;

import app.base.BasePresenter;

public interface SensorPresenter extends BasePresenter {

    void loadSensors();
}
