/*
 * Declares the user-account service: synchronous getters and setters for the user's profile,
 * tokens, settings and sensor selection, alongside asynchronous calls for login, registration,
 * profile updates, OEM and company lists, subscriptions and OAuth. Asynchronous calls return void
 * and report through a ResultCallback with the typed result and an ErrorCallback, while getters
 * return their values directly. Several setters pair with a getter, such as setGeneralSettings
 * with getGeneralSettings and setAuthToken with getAuthToken.
 */
package api.remote;

import android.graphics.Bitmap;

import com.fenlerel.fenlerel.data.model.api.Company;
import com.fenlerel.fenlerel.data.model.api.Gateway;
import com.fenlerel.fenlerel.data.model.api.GeneralSettings;
import com.fenlerel.fenlerel.data.model.api.NotificationSettings;
import com.fenlerel.fenlerel.data.model.api.OEM;
import com.fenlerel.fenlerel.data.model.api.response.EndUserAppInfoObjResponse;
import com.fenlerel.fenlerel.data.model.api.response.VelviViaSettings;
import com.fenlerel.fenlerel.data.model.api.response.InitOauth2Response;
import com.fenlerel.fenlerel.data.model.api.user.User;
import com.fenlerel.fenlerel.data.model.local.DynamicTariffProvider;
import com.fenlerel.fenlerel.data.model.local.locale.AppLang;

import java.util.List;

import app.devicelist.DeviceItem;
import com.google.gson.JsonObject;
import callbacks.ErrorCallback;
import callbacks.ResultCallback;
import ui.adapters.DeviceInfo;
import ui.adapters.InstallationInfo;

public interface UserApi extends RemoteService {

    public InstallationInfo getDeviceSettings();

    public Company getCompanyInfo();

    public void checkEmailExists(String email, ResultCallback<Boolean> callback, ErrorCallback errorCallback);

    /**
     * Distinct from getAuthToken; unlike that token, this one has no setter in this interface.
     */
    public String getSessionToken();

    public void updateGeneralSettings(String userId, GeneralSettings settings, ResultCallback<GeneralSettings> callback, ErrorCallback errorCallback);

    /**
     * Finds a sensor by name synchronously and returns the Gateway.Sensor itself, not through a
     * callback.
     */
    public Gateway.Sensor findSensor(String name);

    public void logout(ResultCallback<Object> callback, ErrorCallback errorCallback);

    public String getAuthToken();

    public String getEmail();

    public String getAddress();

    public String getCountry();

    public String getTimeZone();

    public NotificationSettings getNotificationSettings();

    /**
     * Takes twenty parameters before the callbacks, most of them adjacent Strings, so a swapped
     * argument still compiles; updateProfile takes a different, shorter set.
     */
    public void saveProfile(String email, String firstName, String lastName, Bitmap avatar, User.EndUserStatuses status, String street, String houseNumber,
                            String city, String postalCode, String mobileNumber,String countryCode, String customerNumber, String vatNumber, String birthday,
                            String selectedPaymentMethodid, String selectedPaymenttype, String displayName, boolean enabled, String locale, String paymentMethod,ResultCallback<User> callback, ErrorCallback errorCallback);

    public String getLastName();

    public String getLocale();

    public void fetchOems(String country, ResultCallback<List<OEM>> callback, ErrorCallback errorCallback);

    public VelviViaSettings getVelviViaSettings();

    public String getCustomerNumber();

    public void fetchUser(String email, ResultCallback<User> callback, ErrorCallback errorCallback);

    public String getPostalCode();

    public String getCity();

    public boolean isLoggedIn();

    public String getStreet();

    public void setAuthToken(String token);

    /**
     * Returns a boxed Boolean, so unboxing it straight into a boolean throws NullPointerException
     * if an implementation returns null.
     */
    public Boolean getMarketingConsent();

    /**
     * setSelectedSensor and setActiveSensor share one signature, so the compiler cannot catch a
     * call to the wrong one.
     */
    public void setSelectedSensor(Gateway.Sensor sensor);

    public void setNotificationSettings(NotificationSettings notificationSettings);

    public String getLanguageName(AppLang appLang);

    public void setSensorTypes(List<DeviceItem> sensorTypes);

    /**
     * Success yields an unparsed JsonObject, as it does for fetchInvoices, updateMarketingConsent
     * and updateSubscription, so field names and types are checked only at runtime.
     */
    public void fetchSubscription(String email, ResultCallback<JsonObject> callback, ErrorCallback errorCallback);

    public void setVelviViaSettings(VelviViaSettings velviViaSettings);

    /**
     * Three positional String arguments without descriptive names; their order is the only thing
     * tying each one to its meaning.
     */
    public void initOauth(String str, String str2, String str3, ResultCallback<InitOauth2Response> callback, ErrorCallback errorCallback);

    public void fetchOauthUrl(String str, ResultCallback<String> callback, ErrorCallback errorCallback);

    public void fetchCompanies(ResultCallback<List<Company>> callback, ErrorCallback errorCallback);

    public String getServerUrl();

    public void setActiveSensor(Gateway.Sensor sensor);

    public void fetchAllOems(ResultCallback<List<OEM>> callback, ErrorCallback errorCallback);

    /**
     * The confirmed flag goes out together with the credentials in a single call, and success
     * yields a User.
     */
    public void registerUser(String email, String password, String firstname, String lastname, boolean confirmed, ResultCallback<User> callback, ErrorCallback errorCallback);

    public void setSensors(List<Gateway.Sensor> sensors);

    public String company();

    public String getDisplayName();

    public void fetchTariffProviders(String s, ResultCallback<List<DynamicTariffProvider>> callback, ErrorCallback errorCallback);

    public void saveVelviVia(String s, VelviViaSettings recommendation, ResultCallback<Boolean> callback, ErrorCallback errorCallback);

    public User.EndUserStatuses endUserStatus();

    public String getCountryCode();

    public String formerHeatingType();

    public String gatewayId();

    public GeneralSettings getGeneralSettings();

    public void setUser(User user);

    public void requestPasswordReset(String email, ResultCallback<String> callback, ErrorCallback errorCallback);

    public String getPasswordHint();

    public String getHouseNumber();

    public String getMobileNumber();

    public String getVatNumber();

    public void updateProfile(String firstname, String lastname, String mobileNumber, String vatNumber, String about, ResultCallback<User> callback, ErrorCallback errorCallback);

    public String getBirthday();

    /**
     * Returns an OEM object, not an id string, whatever the method name suggests.
     */
    public OEM oemId();

    public void setHistory(List<DeviceInfo> history);

    public String getSubscriptionType();

    public void setDeviceSettings(InstallationInfo deviceSettings);

    /**
     * Has exactly the same signature as updateSubscription, so only the method name tells the two
     * apart.
     */
    public void updateMarketingConsent(String email, Boolean marketingConsent, ResultCallback<JsonObject> callback, ErrorCallback errorCallback);

    public void loginWithToken(String token, ResultCallback<User> callback, ErrorCallback errorCallback);

    public void fetchInvoices(String s, String email, ResultCallback<JsonObject> callback, ErrorCallback errorCallback);

    public String getDeviceId();

    public String formatLanguage(AppLang appLang);

    public void fetchAppInfo(String appVersion, ResultCallback<EndUserAppInfoObjResponse> callback, ErrorCallback errorCallback);

    public String username();

    public void updateCredentials(String oldPassword, String newPassword, boolean pushNotifications, ResultCallback<User> callback, ErrorCallback errorCallback);

    public void setGeneralSettings(GeneralSettings settings);

    public void updateNotificationSettings(String userId, NotificationSettings notificationSettings, ResultCallback<NotificationSettings> callback, ErrorCallback errorCallback);

    public void verifyEmail(String accessToken, ResultCallback<Boolean> callback, ErrorCallback errorCallback);

    public void updateSubscription(String email, Boolean marketingConsent, ResultCallback<JsonObject> callback, ErrorCallback errorCallback);

}
