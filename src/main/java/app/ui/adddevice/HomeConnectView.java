/*
 * View contract for a multi-step device-connection flow built on BaseView. It covers OAuth
 * submission and redirection with a callback URL, pairing links, identify widgets and step
 * changes. It also shows sensor fields with read-only and expert flags, along with brand, region,
 * status, country, hint and error details, and provides start, stop and onBack hooks.
 */
package app.ui.adddevice;

import com.fenlerel.fenlerel.data.model.api.Gateway;
import com.fenlerel.fenlerel.data.model.api.response.HomeConnectOauthModel;
import com.fenlerel.fenlerel.data.model.local.CarBrandModel;
import com.fenlerel.fenlerel.data.model.local.sensorfields.Field;
import com.fenlerel.fenlerel.ui.widget.adddevice.FieldWidget;

import java.util.List;

import app.base.BaseView;

public interface HomeConnectView extends BaseView {

    void submitOauth(String type, String id, String carBrand, String carName, String carVin);
    void retry();


    void showIdentifyWidget();
    void validateAndSave();
    void showUrl(String url);

    void showPairing(String pairingLink);
    void showRegion(String color);
    void start();
    void stop();
    void onBack();
    void showDetails();

    void showError(String sensorType, String deviceGroup);

    void setStep(int step);
    void submitSensor(String uniqueId, String status, String code, String type);

    /**
     * The same list can be shown editable or read-only, with expertMode and the owning sensor
     * passed separately.
     */
    void showFields(List<Field> fields, boolean readOnly, Gateway.Sensor sensor, boolean expertMode);

    void onDeviceSelected(FieldWidget fieldWidget);
    void submitBrand(CarBrandModel model, String carName, String carVin, String token);

    void showCode(String supportUrl);

    void showStatus(String status);

    void showName(String name);
    void showCountry(String deviceGroup);
    void showHint(String ip);
    void openSettings();

    void showPlant(String tagName);

    /**
     * Pairs the target URL with the callback details that the flow expects to come back from that
     * redirect.
     */
    void redirect(String url, HomeConnectOauthModel.CallbackUrl callbackUrl);

    void showAlert(String title, String message);
}
