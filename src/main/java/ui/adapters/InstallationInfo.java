/*
 * Declares the full record behind an installation: identity, owner profile and contact data,
 * company, address, status, OEM, connection, settings, sensors, license, firmware, note, tag and
 * formatted production and consumption. Besides getters it declares mutators for sensors,
 * settings, note and tag, so implementations hold changeable state. Sensor lists can be added from
 * DeviceItem or DeviceInfo values, while single sensors are added as Gateway.Sensor or deleted by
 * id.
 */
package ui.adapters;

import com.fenlerel.fenlerel.data.model.api.Company;
import com.fenlerel.fenlerel.data.model.api.ErrorCode;
import com.fenlerel.fenlerel.data.model.api.Gateway;
import com.fenlerel.fenlerel.data.model.api.GeneralSettings;
import com.fenlerel.fenlerel.data.model.api.NotificationSettings;
import com.fenlerel.fenlerel.data.model.api.OEM;
import com.fenlerel.fenlerel.data.model.api.SensorTagAPIResponse;
import com.fenlerel.fenlerel.data.model.api.payments.License;
import com.fenlerel.fenlerel.data.model.api.response.VelviViaSettings;
import com.fenlerel.fenlerel.data.model.api.user.User;
import com.fenlerel.fenlerel.data.model.local.locale.AppLang;

import java.util.List;

import app.devicelist.DeviceItem;

public interface InstallationInfo {
    String id();
    String gatewayId();
    String fenleRelId();
    String profilePhoto();
    String username();
    String firstName();
    String lastName();
    String email();
    String phone();
    String language();
    String note();
    String companyName();
    Company companyObject();
    String companyNameOrNull();
    Boolean supportContact();
    String street();
    String zip();
    String city();
    String country();
    String status();
    String plant();
    String oemOrNull();
    OEM oemIdOrNull();
    boolean isConnected();
    GeneralSettings generalSettings();
    User.EndUserStatuses endUserStatus();
    List<Gateway.Sensor> sensors();
    void addSensors(List<DeviceItem> sensors);
    void addSensorsOther(List<DeviceInfo> sensors);
    void deleteSensor(String sensorId);
    void addSensor(Gateway.Sensor sensor);
    void updateGeneralSettings(GeneralSettings generalSettings);
    void updateNotificationSettings(NotificationSettings notificationSettings);
    void updateEnergyRecommendationsSettings(VelviViaSettings velviViaSettings);
    NotificationSettings notificationSettings();
    VelviViaSettings energyRecommendationsSettings();
    String availableFirmwareVersion();
    String formerHeatingType();
    License license();
    void setNote(String note);
    ErrorCode getErrorCodes(String errorId);
    /**
     * Takes an AppLang like the EndUser methods of the same names.
     */
    String production(AppLang appLang);
    String consumption(AppLang appLang);
    /**
     * Returns a boxed Boolean, as supportContact does, so the declared type allows null and
     * callers unboxing it must handle that.
     */
    Boolean isInstallationFinished();

    void updateTag(SensorTagAPIResponse installationTag);
}
