/*
 * Drives the scan screen by calling the gateway API and passing the results on to the view. Each
 * action reads an id from the user API's device settings and passes a lambda that routes the
 * returned list to a static handler. Those handlers hide loading and show either the list or an
 * empty-state message. startScan moves on to loadInstalledDevices only after a successful start
 * response. Every view access checks for null first.
 */
package app.scan;

import android.content.Context;

import prefs.SettingsStore;

import com.fenlerel.fenlerel.data.model.api.request.StartScanRequest;
import com.fenlerel.fenlerel.data.model.api.request.ski.SkiNames;
import com.fenlerel.fenlerel.data.model.api.response.ErrorResponse;
import com.fenlerel.fenlerel.data.model.api.response.StartScanResponse;
import com.fenlerel.fenlerel.data.model.local.DeviceTypeConstants;

import java.util.List;

import api.remote.GatewayApi;

import app.base.BasePresenter2;

import callbacks.ErrorCallback;

import app.ipsearch.IpSearchable;

import api.remote.UserApi;

public final class ScanPresenterImpl extends BasePresenter2<ScanView> implements ScanPresenter {

    private final GatewayApi deviceInteractor;
    private final UserApi endUserInteractor;

    public ScanPresenterImpl(Context appContext,
                 SettingsStore preferenceHelper,
                 GatewayApi deviceInteractor, UserApi endUserInteractor) {
        super(appContext, preferenceHelper);
        this.deviceInteractor = deviceInteractor;
        this.endUserInteractor = endUserInteractor;
    }


    /**
     * Loads the devices of the user's gateway.
     */
    private void loadInstalledDevices() {
        deviceInteractor.fetchDeviceList(
                endUserInteractor.getDeviceSettings().gatewayId(),
                (response) -> handleDeviceList(this, response), createCallback());
    }

    /**
     * A list whose first element is null means nothing was found: [null] hides loading and shows
     * no devices, while [a, b] hides loading and shows both. An empty list matches neither branch,
     * so nothing changes and loading stays visible.
     */
    private static void handleDeviceList(ScanPresenterImpl presenter, List<? extends IpSearchable> data) {
        if (!data.isEmpty() && data.get(0) == null) {
            presenter.stopLoading();
            ScanView scanView = presenter.view;
            if (scanView != null) {
                scanView.showNoDevices();
            }
        } else {
            if(!data.isEmpty()){
                presenter.stopLoading();
                ScanView scanView = presenter.view;
                if (scanView != null) {
                    scanView.showDevices(data);
                }
            }
        }
    }

    /**
     * Uses the same null-first check as handleDeviceList, but shows the empty marker as a load
     * error rather than as an empty list.
     */
    private static void handleEndUserList(ScanPresenterImpl presenter, List<? extends IpSearchable> data) {
        if (!data.isEmpty() && data.get(0) == null) {
            presenter.stopLoading();
            ScanView scanView = presenter.view;
            if (scanView != null) {
                scanView.showLoadError();
            }
        } else {
            if(!data.isEmpty()){
                presenter.stopLoading();
                ScanView scanView = presenter.view;
                if (scanView != null) {
                    scanView.showDevices(data);
                }
            }
        }
    }

    /**
     * Uses the same check again; the null marker here means no car chargers were found.
     */
    private static void handleScanResults(ScanPresenterImpl presenter, List<? extends IpSearchable> data ){
        if (!data.isEmpty() && data.get(0) == null) {
            presenter.stopLoading();
            ScanView scanView = presenter.view;
            if (scanView != null) {
                scanView.showNoCarChargers();
            }
        } else {
            if(!data.isEmpty()){
                presenter.stopLoading();
                ScanView scanView = presenter.view;
                if (scanView != null) {
                    scanView.showDevices(data);
                }
            }
        }
    }

    /**
     * Only an okay response refreshes the device list; otherwise nothing more happens here.
     */
    private static void handleStartScanResponse(ScanPresenterImpl presenter, StartScanResponse response){
        if(response.isOkay){
            presenter.loadInstalledDevices();
        }
    }

    private void stopLoading() {
        ScanView scanView = view;
        if (scanView != null) {
            scanView.hideLoading();
        }
    }

    @Override
    public void scanCarCharger() {
        ScanView scanView = view;

        if (scanView != null) {
            scanView.showLoading();
        }
        // Unlike fetchDeviceList, the callbacks come first, followed by the gateway id, the
        // car-charger device type and the EEBUS SKI name key.
        deviceInteractor.fetchProviderList((response) -> handleScanResults(this, response),
                                            createCallback(), endUserInteractor.getDeviceSettings().gatewayId(),
                                            DeviceTypeConstants.CAR_CHARGER.getType(),
                                            SkiNames.EEBUS.getKey() );
    }

    @Override
    public void startScan(String sensorType, String sensorDeviceGroup){
        ScanView scanView = view;

        if (scanView != null) {
            scanView.showLoading();
        }

        // The interface's configOptionKey and deviceGroupKey arrive here as sensorType and
        // sensorDeviceGroup and are copied onto the request unchanged.
        StartScanRequest candidate = new StartScanRequest();
        candidate.sensorType = sensorType;
        candidate.sensorDeviceGroup = sensorDeviceGroup;

        deviceInteractor.startScan(endUserInteractor.getDeviceSettings().gatewayId(),
                                candidate, (response)-> handleStartScanResponse(this, response),
                                createCallback());

    }

    @Override
    public void dispose() {
        super.dispose();
        // The gateway API is disposed after the base cleanup; the user API is not disposed here.
        this.deviceInteractor.dispose();

    }

    @Override
    public void loadSystems() {
        // No showLoading here. Both error paths hide loading and show the load error, while
        // onNoConnection only hides loading.
        deviceInteractor.fetchSensorTypes(endUserInteractor.getDeviceSettings().fenleRelId(),
                (response) -> handleEndUserList(this, response), new ErrorCallback() {
                    @Override
                    public void onNoConnection() {
                        stopLoading();
                    }

                    // Both onError overloads, one for an error response and one for a throwable,
                    // react the same way.
                    @Override
                    public void onError(ErrorResponse errorAPIResponse) {
                        stopLoading();
                        ScanView scanView = view;

                        if (scanView != null) {
                            scanView.showLoadError();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        stopLoading();
                        ScanView scanView = view;
                        if (scanView != null) {
                            scanView.showLoadError();
                        }
                    }
                });

    }

}
