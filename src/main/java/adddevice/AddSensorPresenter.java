/*
 * Declares what the add-sensor screen asks of its presenter: loading device groups, preset
 * settings and OAuth models, reacting to device and preset choices, running the OAuth
 * authorization and token steps, and validating then submitting a new sensor, plus getters for the
 * selection, read-only state and car charger modes.
 */
package adddevice;

import com.fenlerel.fenlerel.data.model.local.IPersonalizationMode;
import com.fenlerel.fenlerel.ui.widget.adddevice.FieldWidget;

import java.util.HashMap;
import java.util.List;

import app.base.BasePresenter;

public interface AddSensorPresenter extends BasePresenter {

    boolean isReadOnly();

    void startAuthFlow();

    void selectPreset(int position, String item);

    void onFieldsAdded(String deviceGroup, List<FieldWidget> fields);

    void startOauth(String s);

    void showTagName(String s);

    void addSensor(String item, String ip, String tagId, List<FieldWidget> fieldsWidget, int deviceColor, HashMap<String, String> topics);

    String getSelectedDevice();

    void loadDeviceGroups();

    void showError(String s);

    void onDeviceSelected(String device);

    String getDeviceGroupName(String s);

    void loadPresetSettings();

    void requestAccessToken(String s);

    String getAppId();

    List<IPersonalizationMode> getCarChargerModes();

}
