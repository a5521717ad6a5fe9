/*
 * Contract between the add-device screen and its collaborator. It covers showing brands, titles,
 * messages, warnings, field widgets and loading state, and submitting devices and cars. It also
 * answers queries for name, label, selected id, validity, read-only state and personalization
 * modes.
 */
package app.ui.adddevice;

import com.fenlerel.fenlerel.data.model.local.CarBrandModel;
import com.fenlerel.fenlerel.data.model.local.IPersonalizationMode;
import com.fenlerel.fenlerel.ui.widget.adddevice.FieldWidget;

import java.util.HashMap;
import java.util.List;

import app.base.BasePresenter;

public interface AddDeviceView extends BasePresenter {

    void showBrand(String sensorId);

    void submitDevice(String uniqueId, String status, String code, String type);

    void showConfirmation(String key, String value);

    void reset();

    void showSuccess(String code);
    void showTitle(String tagId);

    void showMessage(String message);
    void showWarning(String sensorId);

    void showDevices(List<FieldWidget> fieldWidgets);
    void showLoading();

    void submitCar(CarBrandModel carBrandModel, String carName, String carVin, String token);

    void refresh();

    /**
     * Persists a device in one call from its address, tag id, field widgets, call-to-action type
     * and field id, color, car name and a settings map.
     */
    void saveDevice(String ip, String tagId, List<FieldWidget> fieldWidgets, int ctaType, String ctaTypeFieldId, int color, String carName, HashMap<String, String> settings);

    boolean isValid();

    void dismiss();

    void hideLoading();

    String getName();

    boolean isReadOnly();

    void goBack();

    String getLabel(String deviceType);

    String getSelectedId();

    List<IPersonalizationMode> getPersonalizationModes();
}
