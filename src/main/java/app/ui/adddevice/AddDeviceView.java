package app.ui.adddevice;

import com.fenlerel.fenlerel.data.model.local.CarBrandModel;
import com.fenlerel.fenlerel.data.model.local.IPersonalizationMode;
import com.fenlerel.fenlerel.ui.widget.adddevice.FieldWidget;

import java.util.HashMap;
import java.util.List;

import app.base.BasePresenter;

/**
 * Contract for the add-device flow: user actions, step control and reads of the current form
 * state.
 */
public interface AddDeviceView extends BasePresenter {

    void setTitle(String title);

    void onSubmitPairing(String module, String field, String name, String code);

    void onDeviceFound(String module, String category);

    void onBack();

    void onContinued(String module);
    void setBrandName(String title);

    void showMessage(String message);
    void showSnackError(String message);

    void initializeFields(List<FieldWidget> fields);
    void resetFields();

    void onBrandSelected(CarBrandModel data, String name, String description, String serial);

    void incrementStep();

    /**
     * Pairing call that carries everything needed to pair in one call: fields, sensor id,
     * manufacturer, port, protocol and groups.
     */
    void onNeedsPairing(String name, String code, List<FieldWidget> fields, int sensorId, String manufacturer, int port, String protocol, HashMap<String, String> groups);

    boolean isValid();

    void onNext();

    void retry();

    String getName();

    boolean isEnabled();

    void onCancel();

    /**
     * Value currently entered for the field with this key.
     */
    String getFieldValue(String key);

    String getModuleId();

    List<IPersonalizationMode> getPersonalizationModes();
}
