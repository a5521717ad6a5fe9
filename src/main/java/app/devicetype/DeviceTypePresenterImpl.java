/*
 * Handles the user's pick of a device type. selectDeviceType reads the license code from the
 * user's device settings and passes it to GatewayApi.removeSensor. On success, onDeviceRegistered
 * binds the response body to the app language through SensorFieldMapper, then dispatchToView opens
 * the matching setup screen. The type string is captured in the lambda unchanged, so the screen
 * shown is the one selected before the call.
 */
package app.devicetype;

import android.content.Context;

import com.fenlerel.fenlerel.data.model.api.payments.License;

import api.remote.GatewayApi;
import api.remote.SensorFieldMapper;
import api.remote.UserApi;

import app.base.BasePresenter2;

import prefs.SettingsStore;

import ui.adapters.InstallationInfo;

import okhttp3.ResponseBody;

public final class DeviceTypePresenterImpl extends BasePresenter2<DeviceTypeView> implements DeviceTypePresenter {
    private final GatewayApi deviceInteractor;
    private final SensorFieldMapper deviceFieldsInteractor;
    private final UserApi endUserInteractor;

    public DeviceTypePresenterImpl(Context appContext, SettingsStore preferenceHelper,
                                   GatewayApi deviceInteractor,
                                   SensorFieldMapper deviceFieldsInteractor,
                                   UserApi endUserInteractor) {
        super(appContext, preferenceHelper);

        this.deviceInteractor = deviceInteractor;
        this.deviceFieldsInteractor = deviceFieldsInteractor;
        this.endUserInteractor = endUserInteractor;
    }

    /**
     * Only the four listed strings open a screen; any other value, or a detached view, does
     * nothing.
     */
    private void dispatchToView(String type) {
        switch (type) {
            case "inverter":
                if (view != null) view.showInverterSetup();
                break;
            case "car":
                if (view != null) view.showCarSetup();
                break;
            case "smart-meter":
                if (view != null) view.showSmartMeterSetup();
                break;
            case "device":
                if (view != null) view.showDeviceSetup();
                break;
        }
    }

    private void onDeviceRegistered(String type, ResponseBody response) {
        // Binding runs before the view is told, so the setup screen opens only after the response
        // has been bound.
        deviceFieldsInteractor.bindLanguage(response, getAppLang2());
        dispatchToView(type);
    }

    @Override
    public void selectDeviceType(String type) {
        InstallationInfo endUser = endUserInteractor.getDeviceSettings();
        // Falls back to an empty key when the settings, the license or its code is null, so
        // removeSensor never receives null.
        String licenseKey = "";

        if (endUser != null) {
            License license = endUser.license();

            if (license != null) {
                String key = license.getLicenseCode();
                if (key != null) {
                    licenseKey = key;
                }
            }
        }
        deviceInteractor.removeSensor(licenseKey, response -> onDeviceRegistered(type, response), createCallback());
    }
}
