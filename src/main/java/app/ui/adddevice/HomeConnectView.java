package app.ui.adddevice;

import com.fenlerel.fenlerel.data.model.api.Gateway;
import com.fenlerel.fenlerel.data.model.api.response.HomeConnectOauthModel;
import com.fenlerel.fenlerel.data.model.local.CarBrandModel;
import com.fenlerel.fenlerel.data.model.local.sensorfields.Field;
import com.fenlerel.fenlerel.ui.widget.adddevice.FieldWidget;

import java.util.List;

import app.base.BaseView;

/**
 * View side of the Home Connect setup: OAuth login, pairing-field validity, region choice,
 * captcha, QR code and redirect.
 */
public interface HomeConnectView extends BaseView {

    void onSubmitOauth(String module, String login, String password, String country, String company);
    void retry();


    /**
     * Validity is reported through two separate calls rather than one boolean setter.
     */
    void setIsValidPairingFields();
    void setIsUnValidPairingFields();
    void showMessage(String message);

    void setPairingModuleId(String moduleId);
    void onRegionSelected(String value);
    void onExit();
    void onNext();
    void onBack();
    void onError();

    void setTitle(String category, String integration);

    void setStep(int step);
    void setInfo(String category, String name, String device, String model);

    void setFields(List<Field> fields, boolean hasPartnerCode, Gateway.Sensor sensor, boolean showDetails);

    void onModeChanged(FieldWidget field);
    void onStepCarComplete(CarBrandModel car, String name, String description, String id);

    void setCaptchaUrl(String url);

    void setStatus(String status);

    void setName(String name);
    void setCountries(String countries);
    void setRegions(String regions);
    void connectManual();

    void setQrCode(String view);

    /**
     * The module id travels with the callback URL so the redirect result can be tied back to its
     * module.
     */
    void setRedirect(String module, HomeConnectOauthModel.CallbackUrl callbackUrl);

    void showAlert(String title, String message);
}
