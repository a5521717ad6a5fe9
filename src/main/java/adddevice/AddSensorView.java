/*
 * Callbacks the add-sensor presenter drives to update the screen: field lists and hints for a
 * chosen device, preset values, tag names, messages and progress, and opening an OAuth
 * authorization URL.
 */
package adddevice;

import com.fenlerel.fenlerel.data.model.api.response.HomeConnectOauthModel;
import com.fenlerel.fenlerel.data.model.api.response.SensorPreSettingValuesApiModel;
import com.fenlerel.fenlerel.data.model.local.sensorfields.Field;
import com.fenlerel.fenlerel.ui.widget.adddevice.FieldWidget;

import java.util.List;

import app.base.BaseView;

public interface AddSensorView extends BaseView {
    void showSetupInfo();

    void showPresetHint();

    void showTokenHint();

    void showFieldValue(FieldWidget fieldWidget);

    void showHomeConnectHint();

    void scrollToItem(int auto);

    void showMessage(String s);

    void showLoading();

    void hideLoading();

    void showFields(List<Field> fields, boolean isThermondo);

    void showSupportUrl(String url);

    void hideSupportUrl();

    void showTagNameText(String tagName);

    void showPresetValues(SensorPreSettingValuesApiModel preset);

    /**
     * Receives the assembled authorization URL, which keeps a trailing '&', together with the
     * OAuth model's callback URL.
     */
    void openAuthUrl(String authUrl, HomeConnectOauthModel.CallbackUrl callbackUrl);

    void showGatewayName(String cdgf);

    void showFieldInfo(String vlue, String deviceGroup);
}
