/*
 * Serves user data in two ways. Remote calls on app.repository.UserRepository are wrapped in
 * RxJava chains that run on the io scheduler and report on the Android main thread through
 * observe(resultCallback, errorCallback). Many other methods read or change the cached
 * InstallationInfo in user. That field is set by setDeviceSettings or a successful
 * checkEmailExists, and methods that dereference it without a check throw NullPointerException
 * while it is null. Several requests zip their user result with realtime readings and pass those
 * to SensorDataUpdater with the user's sensors before delivery.
 */
package app.api;

import android.content.Context;
import android.graphics.Bitmap;

import api.remote.UserApi;

import ui.adapters.DeviceInfo;
import ui.adapters.InstallationInfo;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.devicelist.DeviceItem;
import com.google.gson.JsonObject;
import app.repository.ReferenceDataCache;
import app.repository.SensorRepository;
import io.reactivex.schedulers.Schedulers;
import app.text.SensorDataUpdater;
import callbacks.ErrorCallback;
import callbacks.ResultCallback;

import com.fenlerel.fenlerel.data.model.api.Company;
import com.fenlerel.fenlerel.data.model.api.Gateway;
import com.fenlerel.fenlerel.data.model.api.GeneralSettings;
import com.fenlerel.fenlerel.data.model.api.NotificationSettings;
import com.fenlerel.fenlerel.data.model.api.OEM;
import com.fenlerel.fenlerel.data.model.api.request.UserProfileModel;
import com.fenlerel.fenlerel.data.model.api.response.EndUserAppInfoObjResponse;
import com.fenlerel.fenlerel.data.model.api.response.VelviViaSettings;
import com.fenlerel.fenlerel.data.model.api.response.GetCurrentFirmwareVersionResponse;
import com.fenlerel.fenlerel.data.model.api.response.InitOauth2Response;
import com.fenlerel.fenlerel.data.model.api.response.IsContractChangeAllowedResponse;
import com.fenlerel.fenlerel.data.model.api.response.ProviderAPIResponse;
import com.fenlerel.fenlerel.data.model.api.user.User;
import com.fenlerel.fenlerel.data.model.local.DynamicTariffProvider;
import com.fenlerel.fenlerel.data.model.local.locale.AppLang;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class UserRepository extends ApiCallManager implements UserApi {
    /**
     * Shared store for company and OEM lists; fetchCompanies and fetchAllOems both write to it and
     * read from it.
     */
    private ReferenceDataCache cache;
    /**
     * Source of realtime sensor readings, requested per gateway id and merged into the user's
     * sensors.
     */
    private SensorRepository preferences;
    /**
     * Set by fetchUser and setDeviceSettings; getPostalCode and getMobileNumber both return it.
     */
    private String userId;
    /**
     * Current installation; null until setDeviceSettings or checkEmailExists stores one.
     * getCustomerNumber, getStreet, gatewayId, getHouseNumber and username return "" while it is
     * null.
     */
    private InstallationInfo user;
    /**
     * Remote calls; each returns a reactive source that the methods below schedule and subscribe
     * to.
     */
    private app.repository.UserRepository api;

    public UserRepository(Context context, app.repository.UserRepository api, ReferenceDataCache cache, SensorRepository preferences) {
        super(context);
        this.api = api;
        this.cache = cache;
        this.preferences = preferences;
    }

    @Override
    public InstallationInfo getDeviceSettings() {
        // Returns the cached object itself, so a caller that changes it changes this repository's
        // state.
        return this.user;
    }

    @Override
    public Company getCompanyInfo() {
        return this.user.companyObject();
    }

    /**
     * gatewayId() is evaluated when this method runs, so realtime data is requested for the
     * gateway of the user cached before this fetch, or for "" when none is cached. zipWith waits
     * for both sources, and an error in either one reaches errorCallback.
     */
    @Override
    public void checkEmailExists(String id, ResultCallback<Boolean> resultCallback, ErrorCallback errorCallback) {
        // Merge the realtime sensor data into the loaded user and keep it as the current user
        api.fetchUser(id).zipWith(preferences.fetchRealtimeData(gatewayId()), (user, realtimeData) -> {
            SensorDataUpdater.updateSensorsFromRealtime(realtimeData, user.sensors());
            return user;
        }).map(user -> {
            // Only a non-null user replaces the cached one; the callback then gets TRUE, and FALSE
            // otherwise.
            if (user == null) return Boolean.FALSE;
            this.user = user;
            return Boolean.TRUE;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observe(resultCallback, errorCallback));
    }

    @Override
    public String getSessionToken() {
        return this.user.companyNameOrNull();
    }

    @Override
    public void updateGeneralSettings(String id, GeneralSettings generalSettings, ResultCallback<GeneralSettings> resultCallback, ErrorCallback errorCallback) {
        api.updateGeneralSettings(id, generalSettings).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observe(resultCallback, errorCallback));
    }

    @Override
    public Gateway.Sensor findSensor(String sensorId) {
        // Linear search by id that returns null when the list is empty or no id matches. A sensor
        // whose id() is null makes equals throw NullPointerException.
        if (!this.user.sensors().isEmpty()) {
            for (Gateway.Sensor sensor : this.user.sensors()) {
                if (sensor.id().equals(sensorId)) {
                    return sensor;
                }
            }
        }
        return null;
    }

    @Override
    public void logout(ResultCallback<Object> resultCallback, ErrorCallback errorCallback) {
        // Sends the cached user's language and email to fetchApiResponse and passes the result to
        // resultCallback unchanged.
        api.fetchApiResponse(this.user.language(), this.user.email()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observe(resultCallback, errorCallback));
    }

    @Override
    public String getAuthToken() {
        return this.user.note();
    }

    @Override
    public String getEmail() {
        return this.user.zip();
    }

    @Override
    public String getAddress() {
        // String.valueOf turns houseFuse into text; for example, 35 gives "35".
        return String.valueOf(this.user.generalSettings().houseFuse);
    }

    @Override
    public String getCountry() {
        return this.user.country();
    }

    @Override
    public String getTimeZone() {
        return this.user.street();
    }

    @Override
    public NotificationSettings getNotificationSettings() {
        return this.user.notificationSettings();
    }

    @Override
    public void saveProfile(String id, String firstName, String lastName, Bitmap photo, User.EndUserStatuses status, String companyId, String fenleRelId, String email, String street, String city, String zip, String country, String language, String oemId, String phone, String company, String plant, boolean saveSmidData, String formerHeatingType, String userName, ResultCallback<User> resultCallback, ErrorCallback errorCallback) {
        // Every profile field is copied into the model. compareToSend then compares it with the
        // cached user before setUserName runs, so the user name is set only after that comparison.
        UserProfileModel userProfileModel = new UserProfileModel(id);
        userProfileModel.setFirstName(firstName);
        userProfileModel.setLastName(lastName);
        userProfileModel.setPhoto(photo);
        userProfileModel.setStatus(status);
        userProfileModel.setCompanyId(companyId);
        userProfileModel.setFenleRelId(fenleRelId);
        userProfileModel.setEmail(email);
        userProfileModel.setStreet(street);
        userProfileModel.setCity(city);
        userProfileModel.setZip(zip);
        userProfileModel.setCountry(country);
        userProfileModel.setLanguage(language);
        userProfileModel.setOemId(oemId);
        userProfileModel.setPhone(phone);
        userProfileModel.setCompany(company);
        userProfileModel.setPlant(plant);
        userProfileModel.setFormerHeatingType(formerHeatingType);
        userProfileModel.compareToSend(this.user);
        userProfileModel.setUserName(userName);
        // The update result is discarded. The user is fetched again by id and zipped with realtime
        // data for the gateway cached when the chain was built. That refreshed user goes to
        // resultCallback but does not replace the cached one.
        api.updateEndUserProfile(userProfileModel, saveSmidData).flatMap(user -> {
                    return api.fetchUser(id);
                }).zipWith(preferences.fetchRealtimeData(gatewayId()), (user, data) -> {
                    SensorDataUpdater.updateSensorsFromRealtime(data, user.sensors());
                    return user;
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observe(resultCallback, errorCallback));
    }

    @Override
    public String getLastName() {
        return this.user.plant();
    }

    @Override
    public String getLocale() {
        return this.user.lastName();
    }

    @Override
    public void fetchOems(String companyId, ResultCallback<List<OEM>> resultCallback, ErrorCallback errorCallback) {
        // With a null company id, no request is made and neither callback is called.
        if (companyId == null) {
            return;
        }
        api.fetchOemsByCompany(companyId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observe(resultCallback, errorCallback));
    }

    @Override
    public VelviViaSettings getVelviViaSettings() {
        return this.user.energyRecommendationsSettings();
    }

    @Override
    public String getCustomerNumber() {
        // Returns profilePhoto() of the cached user, or "" when none is cached.
        InstallationInfo current = this.user;
        if (current != null) {
            return current.profilePhoto();
        }
        return "";
    }

    @Override
    public void fetchUser(String id, ResultCallback<User> resultCallback, ErrorCallback errorCallback) {
        // The id is stored before the request starts, so getPostalCode and getMobileNumber return
        // it even if the fetch fails. The fetched user goes only to the callback and is not cached
        // here.
        this.userId = id;
        api.fetchUser(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observe(resultCallback, errorCallback));
    }

    @Override
    public String getPostalCode() {
        return this.userId;
    }

    @Override
    public String getCity() {
        return this.user.oemOrNull();
    }

    @Override
    public boolean isLoggedIn() {
        return this.user.isConnected();
    }

    @Override
    public String getStreet() {
        InstallationInfo current = this.user;
        if (current != null) {
            // Joins first and last name with one space; for example, "A" and "B" give "A B". A
            // null part prints as "null".
            return String.format("%s %s", current.firstName(), this.user.lastName());
        }
        return "";
    }

    @Override
    public void setAuthToken(String sensorId) {
        // Removes the sensor with the given id from the cached user.
        this.user.deleteSensor(sensorId);
    }

    @Override
    public Boolean getMarketingConsent() {
        return this.user.generalSettings().loadManagement;
    }

    @Override
    public void setSelectedSensor(Gateway.Sensor sensor) {
        // Replaces, in the list returned by sensors(), the first sensor whose id equals the given
        // one; with no match, the list stays as it was. updateTag runs in either case.
        List<Gateway.Sensor> listSensors = this.user.sensors();
        for (int i = 0; i < listSensors.size(); i++) {
            if (listSensors.get(i).id().equals(sensor.id())) {
                listSensors.set(i, sensor);
                break;
            }
        }
        this.user.updateTag(sensor.tag());
    }

    @Override
    public void setNotificationSettings(NotificationSettings notificationSettings) {
        this.user.updateNotificationSettings(notificationSettings);
    }

    @Override
    public String getLanguageName(AppLang appLang) {
        return this.user.production(appLang);
    }

    @Override
    public void setSensorTypes(List<DeviceItem> list) {
        // A null list is ignored; otherwise the items are added to the cached user.
        if (list != null) {
            this.user.addSensors(list);
        }
    }

    @Override
    public void fetchSubscription(String id, ResultCallback<JsonObject> resultCallback, ErrorCallback errorCallback) {
        api.updateFirmware(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observe(resultCallback, errorCallback));
    }

    @Override
    public void setVelviViaSettings(VelviViaSettings velviViaSettings) {
        this.user.updateEnergyRecommendationsSettings(velviViaSettings);
    }

    @Override
    public void initOauth(String id, String provider, String redirectUrl, ResultCallback<InitOauth2Response> resultCallback, ErrorCallback errorCallback) {
        api.fetchOauthInit(id, provider, redirectUrl).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observe(resultCallback, errorCallback));
    }

    @Override
    public void fetchOauthUrl(String id, ResultCallback<String> resultCallback, ErrorCallback errorCallback) {
        api.fetchJwtString(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observe(resultCallback, errorCallback));
    }

    @Override
    public void fetchCompanies(ResultCallback<List<Company>> resultCallback, ErrorCallback errorCallback) {
        // The fresh list is written to the cache inside map, on the io thread, before it is
        // delivered.
        api.fetchCompanies().map(list -> {
            cache.setCompanies(list);
            return list;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observe(resultCallback, errorCallback));
        // Deliver the cached list right away while the request is running
        if (this.cache.getCompanies() != null) {
            // This runs on the calling thread right after subscribing, so resultCallback can be
            // called twice: here with the cached list, and again with the list from the request.
            resultCallback.onResult(this.cache.getCompanies());
        }
    }

    @Override
    public String getServerUrl() {
        return this.user.phone();
    }

    @Override
    public void setActiveSensor(Gateway.Sensor sensor) {
        this.user.addSensor(sensor);
    }

    @Override
    public void fetchAllOems(ResultCallback<List<OEM>> resultCallback, ErrorCallback errorCallback) {
        api.fetchOems().map(list -> {
            cache.setOems(list);
            return list;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observe(resultCallback, errorCallback));
        // Same pattern as fetchCompanies: cached OEMs first when present, then the list from the
        // request.
        if (this.cache.getOems() != null) {
            resultCallback.onResult(this.cache.getOems());
        }
    }

    @Override
    public void registerUser(String email, String password, String language, String companyId, boolean enabled, ResultCallback<User> resultCallback, ErrorCallback errorCallback) {
        api.createEndUser(email, password, companyId, enabled, language).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observe(resultCallback, errorCallback));
    }

    @Override
    public void setSensors(List<Gateway.Sensor> list) {
        // Each sensor goes through setSelectedSensor in list order, so the tag left by updateTag
        // is the last sensor's.
        Iterator<Gateway.Sensor> it = list.iterator();
        while (it.hasNext()) {
            setSelectedSensor(it.next());
        }
    }

    @Override
    public String company() {
        return this.user.companyName();
    }

    @Override
    public String getDisplayName() {
        return this.user.fenleRelId();
    }

    @Override
    public void fetchTariffProviders(String id, ResultCallback<List<DynamicTariffProvider>> resultCallback, ErrorCallback errorCallback) {
        api.fetchProviders(id).map(list -> {
            List<DynamicTariffProvider> providers = new ArrayList<>();
            for (ProviderAPIResponse providerAPIResponse : list) {
                // Keeps only providers whose tariff types contain "importEnergy". For example,
                // three responses where only one lists it yield a one-element list, and a response
                // list with no match yields an empty list.
                if (providerAPIResponse.getTariffTypes().contains("importEnergy")) {
                    providers.add(providerAPIResponse.convertToLocalModel());
                }
            }
            return providers;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observe(resultCallback, errorCallback));
    }

    @Override
    public void saveVelviVia(String id, VelviViaSettings velviViaSettings, ResultCallback<Boolean> resultCallback, ErrorCallback errorCallback) {
        // The response body is dropped and TRUE is sent on success. map sits after subscribeOn, so
        // it runs off the main thread.
        api.updateEnergyRecommendations(id, velviViaSettings).subscribeOn(Schedulers.io()).map(responseBody -> Boolean.TRUE).observeOn(AndroidSchedulers.mainThread()).subscribe(observe(resultCallback, errorCallback));
    }

    @Override
    public User.EndUserStatuses endUserStatus() {
        return this.user.endUserStatus();
    }

    @Override
    public String getCountryCode() {
        return String.valueOf(this.user.generalSettings().offsetWatt);
    }

    @Override
    public String formerHeatingType() {
        return this.user.formerHeatingType();
    }

    @Override
    public String gatewayId() {
        InstallationInfo current = this.user;
        // Empty string when no user is cached; the realtime requests above pass this value on as
        // the gateway.
        return current == null ? "" : current.gatewayId();
    }

    @Override
    public GeneralSettings getGeneralSettings() {
        return this.user.generalSettings();
    }

    @Override
    public void setUser(User user) {
        // Only the note is copied from the given User; every other field of the cached user stays
        // as it was.
        this.user.setNote(user.note());
    }

    @Override
    public void requestPasswordReset(String id, ResultCallback<String> resultCallback, ErrorCallback errorCallback) {
        // Delivers only the version string taken from the response.
        api.fetchFirmwareVersion(id).map(GetCurrentFirmwareVersionResponse::getVersion).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observe(resultCallback, errorCallback));
    }

    @Override
    public String getPasswordHint() {
        // Text of generalSettings().kwp(); for example, 10 gives "10".
        return String.valueOf(this.user.generalSettings().kwp());
    }

    @Override
    public String getHouseNumber() {
        InstallationInfo current = this.user;
        return current != null ? current.email() : "";
    }

    @Override
    public String getMobileNumber() {
        return this.userId;
    }

    @Override
    public String getVatNumber() {
        return this.user.profilePhoto();
    }

    @Override
    public void updateProfile(String email, String firstName, String lastName, String language, String companyId, ResultCallback<User> resultCallback, ErrorCallback errorCallback) {
        api.createPropertyManagementUser(email, firstName, lastName, language, companyId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observe(resultCallback, errorCallback));
    }

    @Override
    public String getBirthday() {
        return this.user.city();
    }

    @Override
    public OEM oemId() {
        return this.user.oemIdOrNull();
    }

    @Override
    public void setHistory(List<DeviceInfo> list) {
        if (list != null) {
            this.user.addSensorsOther(list);
        }
    }

    @Override
    public String getSubscriptionType() {
        return this.user.language();
    }

    @Override
    public void setDeviceSettings(InstallationInfo installationInfo) {
        // A null argument clears the cached user but leaves userId at its previous value.
        this.user = installationInfo;
        if (installationInfo != null) {
            this.userId = installationInfo.id();
        }
    }

    @Override
    public void updateMarketingConsent(String id, Boolean enabled, ResultCallback<JsonObject> resultCallback, ErrorCallback errorCallback) {
        api.setSupportContract(id, enabled).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observe(resultCallback, errorCallback));
    }

    @Override
    public void loginWithToken(String token, ResultCallback<User> resultCallback, ErrorCallback errorCallback) {
        // The model carries only the cached user's id, and the token is sent with it to
        // updateUserField. The returned user is merged with realtime data but not cached.
        UserProfileModel userProfileModel = new UserProfileModel(this.user.id());
        api.updateUserField(userProfileModel, token).zipWith(preferences.fetchRealtimeData(gatewayId()), (user, data) -> {
                    SensorDataUpdater.updateSensorsFromRealtime(data, user.sensors());
                    return user;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observe(resultCallback, errorCallback));
    }

    @Override
    public void fetchInvoices(String id, String value, ResultCallback<JsonObject> resultCallback, ErrorCallback errorCallback) {
        api.rebootGateway(id, value).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observe(resultCallback, errorCallback));
    }

    @Override
    public String getDeviceId() {
        return this.user.firstName();
    }

    @Override
    public String formatLanguage(AppLang appLang) {
        return this.user.consumption(appLang);
    }

    @Override
    public void fetchAppInfo(String id, ResultCallback<EndUserAppInfoObjResponse> resultCallback, ErrorCallback errorCallback) {
        api.fetchEndUserAppInfo(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observe(resultCallback, errorCallback));
    }

    @Override
    public String username() {
        InstallationInfo current = this.user;
        return current != null ? current.username() : "";
    }

    @Override
    public void updateCredentials(String fenleRelId, String gateway, boolean saveSmidData, ResultCallback<User> resultCallback, ErrorCallback errorCallback) {
        UserProfileModel userProfileModel = new UserProfileModel(this.user.id());
        // saveSmidData goes into the model here, whereas saveProfile passes it as a separate
        // argument to the update call.
        userProfileModel.setSaveSMIDData(saveSmidData);
        userProfileModel.setFenleRelId(fenleRelId);
        // Realtime data is requested for the gateway argument, not gatewayId(), so it can differ
        // from the cached user's gateway.
        api.updateFenleRelId(userProfileModel)
                .zipWith(preferences.fetchRealtimeData(gateway), (user, data) -> {
                    SensorDataUpdater.updateSensorsFromRealtime(data, user.sensors());
                    return user;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observe(resultCallback, errorCallback));
    }

    @Override
    public void setGeneralSettings(GeneralSettings generalSettings) {
        this.user.updateGeneralSettings(generalSettings);
    }

    @Override
    public void updateNotificationSettings(String id, NotificationSettings notificationSettings, ResultCallback<NotificationSettings> resultCallback, ErrorCallback errorCallback) {
        api.updateNotificationSettings(id, notificationSettings).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observe(resultCallback, errorCallback));
    }

    @Override
    public void verifyEmail(String id, ResultCallback<Boolean> resultCallback, ErrorCallback errorCallback) {
        // Delivers only the isSupportContractFlagAllowedToBeChanged value of the response.
        api.fetchContractChangeAllowed(id).map(IsContractChangeAllowedResponse::isSupportContractFlagAllowedToBeChanged).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observe(resultCallback, errorCallback));
    }

    @Override
    public void updateSubscription(String id, Boolean completed, ResultCallback<JsonObject> resultCallback, ErrorCallback errorCallback) {
        api.setInstallationStatus(id, completed).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observe(resultCallback, errorCallback));
    }
}
