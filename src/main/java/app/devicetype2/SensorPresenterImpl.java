/*
 * Turns the gateway's sensor list into one selectable item per sensor type and hands the items to
 * the attached SensorView. loadSensors asks the GatewayApi for all sensors, and its success lambda
 * calls onSensorsLoaded, which runs buildSensorItems. For each new type, createSensorItem gets a
 * display name from the Localizer and asks isSensorRestricted whether the subscription forbids
 * that type. isSensorRestricted compares the subscription's restrictions with the sensors already
 * in the end user's device settings. The view is read only when the result arrives, so a result
 * that comes back with no view attached is dropped.
 */
package app.devicetype2;

import android.content.Context;

import com.fenlerel.fenlerel.data.model.api.Gateway;
import com.fenlerel.fenlerel.data.model.api.payments.Restrictions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.base.BasePresenter2;
import app.devicetype.DeviceType;

import api.remote.GatewayApi;
import api.remote.Localizer;
import api.remote.UserApi;

import billing.SubscriptionRules;

import prefs.SettingsStore;

import kotlin.jvm.internal.Intrinsics;

import ui.adapters.InstallationInfo;

public final class SensorPresenterImpl extends BasePresenter2<SensorView> implements SensorPresenter {

    private final GatewayApi deviceInteractor;
    private final Localizer mobileLocaleInteractor;
    private final SubscriptionRules subscriptionsInfoUseCase;
    private final UserApi endUserInteractor;

    /**
     * The base constructor receives the context and store first; each Kotlin null check then
     * throws at once on a null argument.
     */
    public SensorPresenterImpl(Context appContext,
                               SettingsStore preferenceHelper,
                               GatewayApi deviceInteractor,
                               Localizer mobileLocaleInteractor,
                               SubscriptionRules subscriptionsInfoUseCase,
                               UserApi endUserInteractor) {
        super(appContext, preferenceHelper);
        Intrinsics.checkNotNullParameter(appContext, "appContext");
        Intrinsics.checkNotNullParameter(preferenceHelper, "preferenceHelper");
        Intrinsics.checkNotNullParameter(deviceInteractor, "deviceInteractor");
        Intrinsics.checkNotNullParameter(mobileLocaleInteractor, "mobileLocaleInteractor");
        Intrinsics.checkNotNullParameter(subscriptionsInfoUseCase, "subscriptionsInfoUseCase");
        Intrinsics.checkNotNullParameter(endUserInteractor, "endUserInteractor");
        this.deviceInteractor = deviceInteractor;
        this.mobileLocaleInteractor = mobileLocaleInteractor;
        this.subscriptionsInfoUseCase = subscriptionsInfoUseCase;
        this.endUserInteractor = endUserInteractor;
    }

    /**
     * The item key is the raw sensor type, and the label is that type translated for the language
     * from getAppLang2. The devices list is passed unchanged to isSensorRestricted.
     */
    private final DeviceType createSensorItem(Gateway.Sensor sensor, List<? extends Gateway.Sensor> devices) {
        String type = sensor.type();
        String deviceName = this.mobileLocaleInteractor.translateUnit(type, getAppLang2());
        boolean isSensorRestricted = isSensorRestricted(sensor, devices);
        Intrinsics.checkNotNullExpressionValue(deviceName, "deviceName");
        Intrinsics.checkNotNullExpressionValue(type, "deviceKey");
        return new DeviceType(deviceName, type, isSensorRestricted);
    }

    // One item per sensor type; later sensors of an already listed type are skipped
    private final List<DeviceType> buildSensorItems(List<? extends Gateway.Sensor> sensors) {
        // Set to true when an item with this sensor's type already exists in the list.
        boolean z;
        ArrayList list = new ArrayList();
        Iterator<? extends Gateway.Sensor> iterator = sensors.iterator();
        while (iterator.hasNext()) {
            Gateway.Sensor next = iterator.next();
            if (list.isEmpty()) {
                z = false;
            } else {
                // Linear scan over the items built so far; z stays true only if some key equals
                // the type, compared with null-safe Intrinsics.areEqual. For example, types A, B,
                // A give items A and B.
                Iterator it2 = list.iterator();
                z = true;
                do {
                    if (!it2.hasNext()) {
                        z = false;
                        break;
                    }
                } while (!Intrinsics.areEqual(((DeviceType) it2.next()).getKey(), next.type()));
            }
            if (!z) {
                // The end user's device settings are read again for each new type, and
                // isSensorRestricted reads them once more.
                List<Gateway.Sensor> devices = this.endUserInteractor.getDeviceSettings().sensors();
                Intrinsics.checkNotNullExpressionValue(devices, "devices");
                list.add(createSensorItem(next, devices));
            }
        }
        return list;
    }

    /**
     * A type counts as restricted when its allowed count is already reached by the device list, or
     * when it is missing from a non-empty allowed-types list.
     */
    private final boolean isSensorRestricted(Gateway.Sensor sensor, List<? extends Gateway.Sensor> devices) {
        SubscriptionRules subscriptionRules = this.subscriptionsInfoUseCase;
        InstallationInfo endUser = this.endUserInteractor.getDeviceSettings();
        Intrinsics.checkNotNullExpressionValue(endUser, "endUserInteractor.endUser");
        Restrictions invoke = subscriptionRules.getRestrictions(endUser);
        boolean z = false;
        // With no restrictions from the subscription rules, every type is allowed.
        if (invoke == null) {
            return false;
        }
        Map<String, Integer> allowedDeviceTypes = invoke.getNumberOfAllowedDeviceTypes();
        // MAX_VALUE stands for no limit: a missing map, or a type absent from the map, can never
        // satisfy intValue <= devices.size().
        int intValue = Integer.MAX_VALUE;
        if (allowedDeviceTypes != null) {
            Integer allowedCount = allowedDeviceTypes.get(sensor.type());
            if (allowedCount != null) {
                intValue = allowedCount;
            }
        }
        // Example: an allowed count of 2 with two sensors in the device list gives true; with one
        // sensor the count alone does not restrict.
        boolean z2 = intValue <= devices.size();
        // An empty allowed-types list applies no type filter; a non-empty list restricts every
        // type it does not contain.
        boolean z3 = !invoke.getAllowedDeviceTypes().isEmpty() && !invoke.getAllowedDeviceTypes().contains(sensor.type());
        if (z2 || z3) {
            z = true;
        }
        return z;
    }

    private static final void onSensorsLoaded(SensorPresenterImpl this$0, List data) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(data, "data");
        List<DeviceType> list = this$0.buildSensorItems(data);
        // With no view attached, the built list is discarded.
        if (this$0.view != null && this$0.view != null) {
            SensorView sensorView = (SensorView) this$0.view;
            if (sensorView != null) {
                sensorView.showSensors(list);
            }
        }
    }

    @Override
    public void loadSensors() {
        // The second argument comes from the base class's createCallback and is handed to
        // fetchAllSensors alongside the success lambda.
        this.deviceInteractor.fetchAllSensors(list -> onSensorsLoaded(this, list), createCallback());
    }
}
