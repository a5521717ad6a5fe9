/*
 * Members-injection interface for the add-device, add-car, car-login, device-search and tag
 * screens; each inject overload fills the dependencies of one activity or fragment type.
 */
package app.di;

import com.fenlerel.fenlerel.ui.adddevice.AddDeviceActivity;
import com.fenlerel.fenlerel.ui.tag.TagActivity;

import addcar.AddCarFragment;
import adddevice.AddDeviceFragment;
import app.adddevice.AddInverterFragment;
import app.adddevice2.SmartMeterFragment;
import app.car.SelectCarFragment;
import app.car.login.CarLoginFragment;
import app.devicesearch.DeviceSearchFragment;
import app.devicetype2.DeviceTypeFragment;

public interface ActivityInjector {
    void inject(TagActivity tagActivity);

    void inject(DeviceTypeFragment fragment);

    void inject(AddDeviceActivity addDeviceActivity);

    void inject(SelectCarFragment fragment);

    void inject(AddCarFragment fragment);

    void inject(AddDeviceFragment fragment);

    /**
     * This is app.adddevice2.SmartMeterFragment, a different class from the
     * smartmeter.SmartMeterFragment injected by AddDeviceContainerInjector and MainInjector.
     */
    void inject(SmartMeterFragment fragment);

    void inject(AddInverterFragment fragment);

    void inject(DeviceSearchFragment fragment);

    void inject(CarLoginFragment fragment);
}
