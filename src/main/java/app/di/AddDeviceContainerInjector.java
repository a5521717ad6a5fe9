/*
 * Members-injection interface for the add-device container activity and the car, inverter,
 * smart-meter and device list fragments it hosts.
 */
package app.di;

import com.fenlerel.fenlerel.ui.devicescontainer.AddDeviceContainerActivity;

import app.cars.CarsFragment;
import app.devices.DevicesFragment;
import app.inverters.InvertersFragment;
import smartmeter.SmartMeterFragment;

public interface AddDeviceContainerInjector {
    void inject(CarsFragment carsFragment);

    void inject(InvertersFragment invertersFragment);

    void inject(SmartMeterFragment smartMeterFragment);

    void inject(DevicesFragment deviceFragment);

    void inject(AddDeviceContainerActivity addDeviceActivity);
}
