/*
 * Shows and edits one gateway sensor on the add-device screen. It reads the sensor and its
 * settings from UserApi, renders fields and tag through the view, and writes changes back through
 * GatewayApi. Loading is a chain: showBrand sends the license code, onLicenseActivated binds field
 * language and fetches realtime data, and onRealtimeDataLoaded stores personalization modes before
 * loadSensor fills the view. saveDevice validates widgets and preset rules, then sends a car or
 * sensor request chosen by sensor type. OAuth linking needs dismiss to store the models and
 * showDevices to collect widgets before reset and showSuccess run.
 */
package app.ui.adddevice;

import android.content.Context;

import com.fenlerel.fenlerel.R;
import com.fenlerel.fenlerel.data.model.api.Gateway;
import com.fenlerel.fenlerel.data.model.api.payments.License;
import com.fenlerel.fenlerel.data.model.api.payments.Restrictions;
import com.fenlerel.fenlerel.data.model.api.request.AddSensorRequest;
import com.fenlerel.fenlerel.data.model.api.request.HomeConnectOauthRequestModel;
import com.fenlerel.fenlerel.data.model.api.request.car.AddCarRequest;
import com.fenlerel.fenlerel.data.model.api.response.HomeConnectOauthModel;
import com.fenlerel.fenlerel.data.model.api.response.SensorPreSettingValuesApiModel;
import com.fenlerel.fenlerel.data.model.api.response.SensorPreSettingsApiModel;
import com.fenlerel.fenlerel.data.model.api.response.realtime.RealtimeData;
import com.fenlerel.fenlerel.data.model.local.CarBrandModel;
import com.fenlerel.fenlerel.data.model.local.IPersonalizationMode;
import com.fenlerel.fenlerel.data.model.local.ISensorTag;
import com.fenlerel.fenlerel.data.model.local.Oem;
import com.fenlerel.fenlerel.data.model.local.SensorsPreSettings;
import com.fenlerel.fenlerel.data.model.local.sensorfields.Field;
import com.fenlerel.fenlerel.data.model.local.sensorfields.SensorField;
import com.fenlerel.fenlerel.ui.widget.adddevice.FieldWidget;

import billing.SubscriptionRules;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import app.text.ActivityUtils;
import app.text.DeviceBrand;

import retrofit2.Response;

import com.google.gson.JsonObject;

import api.remote.GatewayApi;
import api.remote.SensorFieldMapper;
import api.remote.SensorTagRepository;
import api.remote.UserApi;
import api.remote.UserRepository;
import api.remote.Localizer;

import okhttp3.ResponseBody;

import app.base.BasePresenter2;

import prefs.SettingsStore;

import logging.Logger;

/**
 * Each network call passes a success lambda plus createCallback(). Several success handlers return
 * early when isViewAttached() is false, because the reply can arrive after the view has detached.
 */
public class SensorDetailPresenter extends BasePresenter2<HomeConnectView> implements AddDeviceView {

    /**
     * Supplies device settings, sensor lookup, postal code, mobile number, company info and the
     * selected-sensor state that the load, save and restriction checks read.
     */
    private UserApi sensorRepository;

    private SensorFieldMapper fieldFactory;
    private GatewayApi apiClient;
    private Localizer stringProvider;
    private SensorTagRepository tagRepository;
    private UserRepository rightsProvider;
    private SettingsStore sessionManager;

    private Gateway.Sensor sensor;
    private List<IPersonalizationMode> personalizationModes;
    private SensorsPreSettings sensorsPreSettings;

    /**
     * Turns device settings into the Restrictions checked by submitDevice and goBack.
     */
    private SubscriptionRules restrictionsProvider;

    /**
     * OAuth flow descriptions stored by dismiss. It stays null until that fetch completes. reset
     * and showSuccess use the first entry whose device group equals selectedDeviceGroup.
     */
    private List<HomeConnectOauthModel> oauthModels;

    /* Holds the selected device group value */
    private String selectedDeviceGroup = "";

    /**
     * Filled only by showDevices, which appends without clearing, so widgets from repeated calls
     * pile up. The OAuth lookups take the first widget whose field id matches.
     */
    List<FieldWidget> fields = new ArrayList();

    public SensorDetailPresenter(Context context,
                                 SettingsStore sessionManager,
                                 UserApi sensorRepository,
                                 SensorFieldMapper fieldFactory,
                                 GatewayApi sensorsApiRepository,
                                 Localizer stringProvider,
                                 SensorTagRepository tagRepository,
                                 UserRepository rightsProvider,
                                 SubscriptionRules restrictionsProvider) {
        // The same SettingsStore goes to the base class and is also kept here for permission
        // flags, the expert-mode flag and the OAuth state value.
        super(context, sessionManager);
        this.sensorRepository = sensorRepository;
        this.fieldFactory = fieldFactory;
        this.apiClient = sensorsApiRepository;
        this.stringProvider = stringProvider;
        this.tagRepository = tagRepository;
        this.rightsProvider = rightsProvider;
        this.sessionManager = sessionManager;

        this.restrictionsProvider = restrictionsProvider;
    }

    /**
     * Needs sensor to be loaded, because it dereferences it directly.
     */
    private String currentDeviceGroup() {
        return sensor.deviceGroup();
    }

    /**
     * Counts against every sensor in the current device settings whose type string is equal, which
     * is the list isDeviceLimitReached compares with.
     */
    private List<Gateway.Sensor> findSensorsOfSameType(Gateway.Sensor sensor) {
        return sensorRepository.getDeviceSettings().sensors()
                .stream()
                .filter(it -> sameSensorType(sensor, it))
                .collect(Collectors.toList());
    }

    /**
     * A type missing from the limits map, or a null map, leaves the limit at Integer.MAX_VALUE, so
     * the check is never true. Example: the map gives 2 for this type and two sensors of that type
     * exist, so 2 <= 2 and the limit counts as reached.
     */
    private boolean isDeviceLimitReached(Restrictions restrictions, Gateway.Sensor sensor, List<Gateway.Sensor> sensorList) {
        int maxDeviceCount = Integer.MAX_VALUE;
        if (restrictions.getNumberOfAllowedDeviceTypes() != null) {
            maxDeviceCount = restrictions.getNumberOfAllowedDeviceTypes().getOrDefault(sensor.type(), Integer.MAX_VALUE);
        }
        return maxDeviceCount <= sensorList.size();
    }

    /**
     * An empty allowed list means every type is allowed. Otherwise the loaded sensor's type must
     * appear in it.
     */
    private boolean isDeviceTypeRestricted(Restrictions restrictions) {
        List<String> allowedDeviceTypes = restrictions.getAllowedDeviceTypes();

        if (!allowedDeviceTypes.isEmpty()) {
            return !allowedDeviceTypes.contains(sensor.type());
        }

        return false;
    }

    /**
     * Each completion of the showLoading requests ends in deleteSensor, whatever the reply
     * contains.
     */
    private void onSmartMeterActionDone(ResponseBody responseBody) {
        deleteSensor();
    }

    private void onCarActionDone(Response apiResult) {
        deleteSensor();
    }

    private void onDeviceActionDone(ResponseBody responseBody) {
        deleteSensor();
    }

    private void onInverterActionDone(ResponseBody responseBody) {
        deleteSensor();
    }

    /**
     * Only hides the spinner that showConfirmation raised. The returned sensor is not merged into
     * the local one.
     */
    private void onSensorUpdated(Gateway.Sensor sensor1) {
        if (!isViewAttached()) return;
        view.hideProgress();
    }

    private boolean matchesSelectedGroup(HomeConnectOauthModel x) {
        return x.getDeviceGroup().equals(selectedDeviceGroup);
    }

    private boolean matchesSelectedGroupForAuth(HomeConnectOauthModel x) {
        return x.getDeviceGroup().equals(selectedDeviceGroup);
    }

    private static boolean matchesParamField(HomeConnectOauthModel.Params params, FieldWidget x) {
        return x.getField().getFieldId().equals(params.getField());
    }

    private static boolean sameCarBrandId(CarBrandModel carBrandModel, CarBrandModel x) {
        return x.getId().equals(carBrandModel.getId());
    }

    /**
     * Finds the fetched brand with the same id and copies its logo, name and auth type onto the
     * caller's model before handing it to the view. The list must contain that id, since get() on
     * an empty Optional throws.
     */
    private void applyCarBrandDetails(CarBrandModel carBrandModel, String carName, String carVin, String token, List<CarBrandModel> list) {
        CarBrandModel found = (CarBrandModel) list.stream().filter((x) -> sameCarBrandId(carBrandModel, x)).findFirst().get();
        carBrandModel.setLogo(found.getLogo());
        carBrandModel.setName(found.getName());
        carBrandModel.setAuthType(found.getAuthType());
        view.submitBrand(carBrandModel, carName, carVin, token);
        view.hideProgress();
    }

    private static boolean sameSensorType(Gateway.Sensor sensor, Gateway.Sensor x) {
        return x.type().equals(sensor.type());
    }

    private void storeOauthModels(List list) {
        this.oauthModels = list;
    }

    private void onSensorActionError(ResponseBody responseBody) {
        view.hideProgress();
    }

    /**
     * Personalization modes are stored before loadSensor runs, so getPersonalizationModes already
     * returns them when the view is filled. The string passed in is the display name from
     * showBrand, used as the sensor lookup key.
     */
    private void onRealtimeDataLoaded(String carBrand, RealtimeData realtimeData) {
        personalizationModes = realtimeData.getCarChargerModes();
        loadSensor(carBrand);
    }

    /**
     * Binds the reply body to the app language first, so the later loadSensor and
     * showSensorDetails run after fieldFactory has that binding.
     */
    private void onLicenseActivated(String displayName, ResponseBody responseBody) {
        if (!isViewAttached()) return;

        fieldFactory.bindLanguage(responseBody, getAppLang2());

        apiClient.fetchRealtimeData(sensorRepository.gatewayId(), (carBrand) -> onRealtimeDataLoaded(displayName, carBrand), createCallback());
    }

    private boolean matchesSelectedGroupForToken(HomeConnectOauthModel x) {
        return x.getDeviceGroup().equals(selectedDeviceGroup);
    }

    private boolean matchesSelectedGroupForTokenFlow(HomeConnectOauthModel x) {
        return x.getDeviceGroup().equals(selectedDeviceGroup);
    }

    private static boolean matchesTokenParamField(HomeConnectOauthModel.Params params, FieldWidget x) {
        return x.getField().getFieldId().equals(params.getField());
    }

    /**
     * Shows the raw JSON reply of the token exchange together with the group it was made for.
     */
    private void onTokenRequestResult(JsonObject homeConnectOauthResult) {
        view.showAlert(homeConnectOauthResult.toString(), selectedDeviceGroup);
    }

    /**
     * Merges the sent field values into the in-memory sensor, then marks the sensor returned by
     * the API as selected. Step -1 ends the flow.
     */
    private void onCarAdded(AddCarRequest addCarRequest, Gateway.Sensor sensor2) {
        sensor.updateData(addCarRequest.data);
        sensorRepository.setSelectedSensor(sensor2);

        view.hideProgress();
        view.setStep(-1);
    }

    /**
     * Widgets are found by device unique id: "ip" feeds the request's ip and "deviceActivity"
     * feeds its activity value.
     */
    private static boolean isIpField(FieldWidget x) {
        return x.getDeviceUniqueId().equals("ip");
    }

    private static boolean isDeviceActivityField(FieldWidget x) {
        return x.getDeviceUniqueId().equals("deviceActivity");
    }

    /**
     * Copies tag, ip, data and, when set, the color from the request into the in-memory sensor, so
     * the screen matches what was sent. It then selects that sensor, refreshes tags and leaves the
     * flow with step -1.
     */
    private void onDeviceAdded(AddSensorRequest addSensorRequest, Gateway.Sensor sensor1) {
        if (!isViewAttached()) return;
        sensor.setTag(addSensorRequest.tag);
        sensor.setIp(addSensorRequest.ip);

        if (addSensorRequest.color != null) {
            sensor.setColor(addSensorRequest.color);
        }
        sensor.updateData(addSensorRequest.data);
        sensorRepository.setSelectedSensor(sensor);
        tagRepository.refresh();

        view.hideProgress();
        view.setStep(-1);
    }

    /**
     * Same update steps as onDeviceAdded, used for the inverter registration reply.
     */
    private void onInverterAdded(AddSensorRequest addSensorRequest, Gateway.Sensor sensor1) {
        if (!isViewAttached()) return;

        sensor.setTag(addSensorRequest.tag);
        sensor.setIp(addSensorRequest.ip);

        if (addSensorRequest.color != null) {
            sensor.setColor(addSensorRequest.color);
        }
        sensor.updateData(addSensorRequest.data);
        sensorRepository.setSelectedSensor(sensor);
        tagRepository.refresh();

        view.hideProgress();

        view.setStep(-1);
    }

    /**
     * Same update steps as onDeviceAdded, used for the smart-meter update reply.
     */
    private void onSmartMeterAdded(AddSensorRequest addSensorRequest, Gateway.Sensor sensor1) {
        if (!isViewAttached()) return;

        sensor.setTag(addSensorRequest.tag);
        sensor.setIp(addSensorRequest.ip);

        if (addSensorRequest.color != null) {
            sensor.setColor(addSensorRequest.color);
        }
        sensor.updateData(addSensorRequest.data);
        sensorRepository.setSelectedSensor(sensor);
        tagRepository.refresh();

        view.hideProgress();
        view.setStep(-1);
    }

    /**
     * Hands the full reply body text to view.showUrl. Reading the body can throw IOException,
     * which is only logged, so the view gets nothing in that case.
     */
    private void onLoadSensorError(ResponseBody responseBody) {
        view.hideProgress();

        try {
            view.showUrl(responseBody.string());
        } catch (IOException e) {
            Logger.e(e);
        }
    }

    /**
     * A sensor that cannot be found sends the view back to step 0 and skips all rendering. Name
     * and status both receive the translated type.
     */
    private void loadSensor(String str) {
        sensor = sensorRepository.findSensor(str);

        if (sensor == null) {
            view.setStep(0);
            return;
        }

        view.showName(stringProvider.translateUnit(sensor.type(), getAppLang2()));
        view.showStatus(stringProvider.translateUnit(sensor.type(), getAppLang2()));
        view.showCountry(stringProvider.translate(sensor.deviceGroup(), getAppLang2()));

        ISensorTag tag = tagRepository.findTagById(sensor.tagId());

        // The tag's color wins only when a tag exists and its color is non-empty. Otherwise the
        // sensor's own color is shown.
        if (tag != null && !tag.color().equals("")) {
            view.showRegion(tag.color());
        } else {
            view.showRegion(sensor.color());
        }

        showSensorDetails(sensor);
        showTagName(sensor.tagId());
    }

    /**
     * Falls back to the raw tag id when no tag matches, and shows nothing when the id is null.
     * showTitle instead shows an empty name.
     */
    private void showTagName(String tagId) {
        ISensorTag tag = tagRepository.findTagById(tagId);

        if (tag != null) {
            view.showPlant(tag.name());
        } else if (tagId != null) {
            view.showPlant(tagId);
        }
    }

    /**
     * Everything after submitOauth depends on finding a SensorField for the device group. With no
     * match, only the OAuth data is passed on.
     */
    private void showSensorDetails(Gateway.Sensor str) {

        view.submitOauth(str.type(), str.id(), str.getCarBrand(), str.getCarName(), str.getCarVin());

        SensorField sensorField = fieldFactory.findSensorField(str.getDeviceGroup());

        if (sensorField != null) {
            // Only this one literal device group shows the identify widget; every other group
            // calls onBack.
            if (str.deviceGroup().equals("ASKOHEAT SM")) {
                view.showIdentifyWidget();
            } else {
                view.onBack();
            }

            // When there are no params, the IP input is shown with the current ip and neither the
            // token nor the settings branch runs. With params, hideIPField and generatedToken pick
            // the view calls independently.
            if (sensorField.params != null) {
                if (sensorField.params.hideIPField) {
                    view.stop();
                } else {
                    view.start();
                    view.showHint(str.ip());
                }
                if (sensorField.params.generatedToken) {
                    view.showDetails();
                    // The stored token is shown only when the sensor data holds a non-null
                    // "generatedToken" entry. It is cast to String.
                    if (str.getData() != null && str.getData().get("generatedToken") != null) {
                        view.showPairing((String) str.getData().get("generatedToken"));
                    }
                } else {
                    view.openSettings();
                }
            } else {
                view.start();
                view.showHint(str.ip());
            }

            // The literal text "null" is treated like a missing or empty support URL.
            if (sensorField.supportUrl == null
                    || sensorField.supportUrl.equals("null")
                    || sensorField.supportUrl.equals("")) {
                view.retry();
            } else {
                view.showCode(sensorField.supportUrl);
            }
            List<Field> dataValues = fieldFactory.buildFields(sensorField, str.getData());

            // The OEM check runs only when company info and its id are both present. Otherwise the
            // flag stays false.
            boolean isThermondoAccount = false;
            if (sensorRepository.getCompanyInfo() != null && sensorRepository.getCompanyInfo().id() != null) {
                isThermondoAccount = Oem.THERMONDO.isOemId(sensorRepository.getCompanyInfo().id());
            }

            // Uses the same read-only rule as isReadOnly: the user's read-only rights for the
            // installation state, or the end-user permission flag.
            view.showFields(dataValues, rightsProvider.getCurrentUser().readOnlyRights(sensorRepository.getDeviceSettings().isInstallationFinished()) || sessionManager.isEndUserPermitted(), str, isThermondoAccount);
        }
    }

    /**
     * Sets the auth token in the repository to the sensor id, then closes the flow with step -1.
     * This runs after any of the showLoading requests succeeds.
     */
    private void deleteSensor() {
        if (!isViewAttached()) return;

        sensorRepository.setAuthToken(sensor.id());

        view.hideProgress();
        view.setStep(-1);
    }

    /**
     * Returns false, which stops saveDevice, when a preset matched a widget. That widget first
     * gets validateMaxValue. A null match lets the save continue.
     */
    private boolean validateFieldPresent(FieldWidget x) {
        if (x != null) {
            x.validateMaxValue();
            return false;
        }
        return true;
    }

    /**
     * A non-null widget gets the preset's error text and the save stops. A null widget passes.
     */
    private boolean validateFieldError(FieldWidget x, String str) {
        if (x != null) {
            x.setErrorMessage(str);
            return false;
        }
        return true;
    }

    /**
     * Stops at the first failing widget and reports only that one. Per widget the order is:
     * required, then own validity, then dependant condition, whose error goes to a snackbar. A
     * null list passes.
     */
    private boolean validateFields(List<FieldWidget> fieldWidgets) {
        if (fieldWidgets != null) {
            for (FieldWidget fieldWidget : fieldWidgets) {
                if (fieldWidget.isMissingRequired()) {
                    fieldWidget.showRequiredError();
                    return false;
                }
                if (!fieldWidget.isValid()) {
                    fieldWidget.showValidationError();
                    return false;
                }
                if (!fieldWidget.isDependantConditionMet()) {
                    view.showSnackbar(fieldWidget.getDependantFieldError());
                    return false;
                }
            }
            return true;
        }
        return true;
    }

    @Override
    public boolean isReadOnly() {
        return rightsProvider.getCurrentUser().readOnlyRights(sensorRepository.getDeviceSettings().isInstallationFinished()) || sessionManager.isEndUserPermitted();
    }

    @Override
    public void reset() {

        // The first brand label found inside the current device group becomes the selected group,
        // checked in this order. If neither appears, the group is "" and only an OAuth model with
        // an empty group can match.
        selectedDeviceGroup = currentDeviceGroup().contains(DeviceBrand.BOSCH_HC.getLabel()) ? DeviceBrand.BOSCH_HC.getLabel() : currentDeviceGroup().contains(DeviceBrand.MIELE.getLabel()) ? DeviceBrand.MIELE.getLabel() : "";

        // Builds the authorization URL of the matching OAuth flow from its query parameters
        if (oauthModels != null && oauthModels.stream().anyMatch(this::matchesSelectedGroup)) {

            // Example: a link URL U with a value param a=1 and a field param b whose widget holds
            // 2 gives "U?a=1&b=2&". The trailing "&" is kept.
            HomeConnectOauthModel oauthModel = oauthModels.stream().filter(this::matchesSelectedGroupForAuth).findFirst().get();

            HomeConnectOauthModel.AuthCodeLink authCodeLink = oauthModel.getFlow().getAuthLink();

            StringBuilder str = new StringBuilder(authCodeLink.getUrl() + "?");

            for (HomeConnectOauthModel.Params params : authCodeLink.getQueryParams()) {

                if (params.getValue() != null) {
                    str.append(params.getName());
                    str.append("=");
                    str.append(params.getValue());
                    str.append("&");
                }

                // fields must already hold a widget for every field-bound parameter, because get()
                // throws when none matches.
                if (params.getField() != null) {
                    FieldWidget fieldWidget = fields
                            .stream()
                            .filter(p -> matchesParamField(params, p))
                            .findFirst()
                            .get();

                    // A widget still without a value aborts the URL. The view receives that widget
                    // instead of a redirect.
                    if (fieldWidget.getValue() == null) {
                        view.onDeviceSelected(fieldWidget);
                        return;
                    }

                    str.append(params.getName());
                    str.append("=");
                    str.append(fieldWidget.getValue());
                    str.append("&");
                }

                // A parameter named "state" takes the stored secure value from SettingsStore. The
                // branches are not exclusive, so a parameter may be appended more than once.
                if (params.getName().equals("state")) {
                    str.append(params.getName());
                    str.append("=");
                    str.append(sessionManager.getSecureValue());
                    str.append("&");
                }
            }

            // The view gets the finished URL and the flow's callback URL, which lets it recognise
            // the return.
            view.redirect(str.toString(), oauthModel.getFlow().getCallbackUrl());
        }
    }


    @Override
    public void showLoading() {
        view.showProgress();

        // Chooses the request by sensor type string. Every branch sends the postal code and sensor
        // id and finishes in deleteSensor. Other types only show progress.
        switch (sensor.getSensorType()) {
            case "smart-meter":
                apiClient.activateSensor(sensor.id(), sensorRepository.getPostalCode(), (responseBody) -> onSmartMeterActionDone(responseBody), createCallback());
                break;
            case "device":
                apiClient.sendCarCommand(sensor.id(), sensorRepository.getPostalCode(), (responseBody) -> onDeviceActionDone(responseBody), createCallback());
                break;
            case "car":
                apiClient.unlinkCar(sensorRepository.getPostalCode(), sensor.id(), (apiResult) -> onCarActionDone(apiResult), createCallback());
                break;
            case "inverter":
                apiClient.sendSensorCommand(sensor.id(), sensorRepository.getPostalCode(), (responseBody) -> onInverterActionDone(responseBody), createCallback());
                break;
        }

    }


    @Override
    public void showDevices(List<FieldWidget> fieldWidgets) {
        // Collects the widgets the OAuth lookups need, then rebuilds the authorization URL at
        // once.
        fields.addAll(fieldWidgets);
        reset();
    }

    @Override
    public void refresh() {
        // Sets the flag that isValid reports, so after refresh isValid returns true.
        sessionManager.setExpertModeWarningShown(true);
    }


    @Override
    public void showBrand(String displayName) {
        String licenseCode;

        License license = sensorRepository.getDeviceSettings().license();

        // Without a license or code, an empty string is sent.
        if (license != null && license.getLicenseCode() != null) {
            licenseCode = license.getLicenseCode();
        } else {
            licenseCode = "";
        }

        apiClient.removeSensor(licenseCode, (responseBody) -> onLicenseActivated(displayName, responseBody), createCallback());
    }

    @Override
    public void submitCar(CarBrandModel carBrandModel, String carName, String carVin, String token) {
        view.showProgress();
        // The entered car details wait until the brand list arrives, then applyCarBrandDetails
        // completes the brand and submits everything.
        apiClient.fetchCarBrands((list) -> applyCarBrandDetails(carBrandModel, carName, carVin, token, list), createCallback());
    }

    @Override
    public void submitDevice(String uniqueId, String status, String code, String type) {

        // Only the allowed-type rule is checked here, and null restrictions allow everything. A
        // disallowed type calls stop() and nothing is submitted.
        Restrictions restrictions = restrictionsProvider.getRestrictions(sensorRepository.getDeviceSettings());

        if (restrictions != null) {
            List<String> allowedDeviceTypes = restrictions.getAllowedDeviceTypes();
            if (!allowedDeviceTypes.isEmpty()) {
                if (!allowedDeviceTypes.contains(sensor.type())) {
                    stop();
                    return;
                }
            }
        }

        if (isViewAttached()) {
            view.submitSensor(uniqueId, status, code, type);
        }
    }


    @Override
    public void showMessage(String carBrand) {
        // The reply body of deleteCar goes to onLoadSensorError, which hides progress and shows
        // the body text.
        view.showProgress();
        apiClient.deleteCar(carBrand, (responseBody) -> onLoadSensorError(responseBody), createCallback());
    }

    @Override
    public void showTitle(String tagId) {
        // Unlike showTagName, an unknown tag shows an empty name instead of the raw id.
        ISensorTag tag = tagRepository.findTagById(tagId);

        String tagValue;

        if (tag != null) {
            tagValue = tag.name();
        } else {
            tagValue = "";
        }

        view.showPlant(tagValue);
    }

    @Override
    public void dismiss() {
        // Read-only users never load OAuth models, so reset and showSuccess have nothing to match
        // for them.
        if (!isReadOnly()) {
            apiClient.fetchHomeConnectDevices((list) -> storeOauthModels(list), createCallback());
        }
    }

    @Override
    public void showConfirmation(String key, String value) {
        view.showProgress();
        // The settings map holds exactly one entry, key to value, built as an anonymous HashMap
        // subclass.
        apiClient.updateSensorSettings(sensorRepository.getPostalCode(), sensor.id(), new HashMap<String, Object>() {
            {
                put(key, value);
            }
        }, (sensor) -> onSensorUpdated(sensor), createCallback());
    }

    @Override
    public void showWarning(String carBrand) {
        view.showProgress();
        // Completion only hides progress; nothing else changes on this side.
        apiClient.resetSensor(carBrand, (responseBody) -> onSensorActionError(responseBody), createCallback());
    }

    @Override
    public String getName() {
        // Returns "" until a sensor with a device group is loaded.
        return (sensor != null && sensor.deviceGroup() != null) ? stringProvider.translate(sensor.deviceGroup(), getAppLang2()) : "";
    }

    @Override
    public boolean isValid() {
        return sessionManager.isExpertModeWarningShown();
    }

    @Override
    public void hideLoading() {
        if (sensor == null) return;

        view.showError(sensor.type(), sensor.deviceGroup());
    }

    @Override
    public void saveDevice(String inverter, String str2, List<FieldWidget> fieldWidgets, int selectedPage, String selectedSensor, int color, String deviceType, HashMap<String, String> settings) {
        // Without a loaded sensor, the view returns to step 0 and nothing is validated.
        if (sensor == null) {

            view.setStep(0);
            return;
        }

        if (!validateFields(fieldWidgets))
            return;


        if (sensor.getSensorType().equals("car")) {
            // The trimmed name must have at least 3 characters: "ab" fails, while " Golf " passes
            // and is sent untrimmed as carName.
            if (!(deviceType.trim().isEmpty() || deviceType.trim().length() < 3)) {
                AddCarRequest addCarRequest = new AddCarRequest();
                addCarRequest.carName = deviceType;
                addCarRequest.deviceGroup = sensor.getDeviceGroup();
                addCarRequest.type = sensor.type();
                addCarRequest.deviceType = sensor.getSensorType();
                addCarRequest.data = fieldFactory.buildValues(fieldWidgets);

                apiClient.addCar(sensorRepository.getMobileNumber(), sensor.id(), addCarRequest, (sensor1) -> onCarAdded(addCarRequest, sensor1), createCallback());
                return;
            }
            view.showMessage(R.string.car_name_error);
            return;
        }

        // The typed address may be empty or null, or else must be a valid IPv4 address. Any other
        // text ends with the invalid-IP message.
        if (inverter == null || inverter.isEmpty() || ActivityUtils.isValidIpv4Address(inverter)) {

            FieldWidget fieldWidgetMatchPreSetting = null;

            // Preset checks run only when a sensor option is selected and presets are loaded. The
            // preset is looked up by selectedPage. A resolved widget whose validation rule exists
            // gets that rule's error and stops the save.
            if (!selectedSensor.equals("") && sensorsPreSettings != null) {
                HashMap<Integer, SensorPreSettingValuesApiModel> presettings = sensorsPreSettings.getSensorsPreSettings(selectedSensor);
                SensorPreSettingValuesApiModel preSetting = presettings.get(selectedPage);
                FieldWidget fieldWidgetResolvePreSetting = fieldFactory.resolvePreSetting(preSetting, fieldWidgets);

                if (fieldWidgetResolvePreSetting != null && preSetting != null) {
                    SensorPreSettingsApiModel.Validation validation = preSetting.getValidations().get(fieldWidgetResolvePreSetting.getDeviceUniqueId());
                    if (validation != null && !validateFieldError(fieldWidgetResolvePreSetting, validation.getError(getAppLang2())))
                        return;
                }
                fieldWidgetMatchPreSetting = fieldFactory.matchPreSetting(preSetting, fieldWidgets);
                if (!validateFieldPresent(fieldWidgetMatchPreSetting))
                    return;
            }

            AddSensorRequest addSensorRequest = new AddSensorRequest();
            addSensorRequest.deviceGroup = sensor.getDeviceGroup();
            addSensorRequest.type = sensor.getType();
            // Settings are added after the built values, so for an equal key the settings entry
            // wins.
            addSensorRequest.data = fieldFactory.buildValues(fieldWidgets);
            addSensorRequest.data.putAll(settings);

            List<FieldWidget> ipMatches = fieldWidgets
                    .stream()
                    .filter(p -> isIpField(p))
                    .collect(Collectors.toList());


            if ((inverter != null && !inverter.isEmpty()) || (!ipMatches.isEmpty() && ipMatches.get(0).getValue() != null)) {
                addSensorRequest.ip = (!ipMatches.isEmpty() && ipMatches.get(0).getValue() != null) ? ipMatches.get(0).getValue().toString() : inverter;
            }


            List<FieldWidget> activityMatches = fieldWidgets
                    .stream()
                    .filter(p -> isDeviceActivityField(p))
                    .collect(Collectors.toList());

            // The widget value must be an Integer for the cast to int to succeed.
            if (!activityMatches.isEmpty() && activityMatches.get(0).getValue() != null) {
                addSensorRequest.deviceActivity = (int) activityMatches.get(0).getValue();
            }

            // A tag marked new is sent by name with createNewTag set. An existing tag is sent by
            // id, and no match sends "".
            ISensorTag iSensorTag = tagRepository.findSensorTagByCode(str2);
            if (iSensorTag != null) {
                if (iSensorTag.isNew()) {
                    addSensorRequest.tag = iSensorTag.name();
                    addSensorRequest.createNewTag = true;
                } else {
                    addSensorRequest.tag = iSensorTag.id();
                }
            } else {
                addSensorRequest.tag = "";
            }
            // The mask keeps the low 24 RGB bits and drops alpha. Example: 0xFF336699 becomes
            // "#336699". The color is sent only when the sensor has a color and it differs.
            String hexColor = String.format("#%06X", 16777215 & color);
            if (sensor.color() != null && !sensor.color().equals(hexColor)) {
                addSensorRequest.color = hexColor;
            }

            view.showProgress();

            // Only these three types send a request. The car type was handled earlier.
            switch (sensor.getSensorType()) {
                case "device":
                    apiClient.addSensorToDevice(sensorRepository.getPostalCode(), sensor.id(), addSensorRequest, (sensor1) -> onDeviceAdded(addSensorRequest, sensor1), createCallback());
                    break;
                case "inverter":
                    apiClient.registerSensor(sensorRepository.getPostalCode(), sensor.id(), addSensorRequest, (sensor1) -> onInverterAdded(addSensorRequest, sensor1), createCallback());
                    break;
                case "smart-meter":
                    apiClient.updateSensor(sensorRepository.getPostalCode(), sensor.id(), addSensorRequest, (sensor1) -> onSmartMeterAdded(addSensorRequest, sensor1), createCallback());
                    break;
            }
            return;
        }
        view.showMessage(R.string.invalid_ip);
    }

    @Override
    public String getLabel(String str) {
        return stringProvider.translateLabel(str, getAppLang2());
    }

    @Override
    public void goBack() {

        // The same checks run for every sensor: car restriction, allowed types and the per-type
        // count. Any one of them calls stop(). Otherwise the view validates and then saves.
        Restrictions restrictions = restrictionsProvider.getRestrictions(sensorRepository.getDeviceSettings());

        List<Gateway.Sensor> sensors = findSensorsOfSameType(sensor);

        if (!isViewAttached()) return;

        // The type is lowercased with Locale.ROOT, so "CAR" also counts as a car.
        boolean isCarRestricted = restrictions.isCarRestricted() && sensor.type().toLowerCase(Locale.ROOT)
                .equals("car");

        boolean isDeviceTypeRestricted = isDeviceTypeRestricted(restrictions);

        boolean isDeviceLimitReached = isDeviceLimitReached(restrictions, sensor, sensors);

        if (isCarRestricted || isDeviceTypeRestricted || isDeviceLimitReached) {
            stop();
        } else {
            view.validateAndSave();
        }
    }

    @Override
    public void showSuccess(String code) {

        // dismiss must have stored oauthModels before this runs, because the list is used without
        // a null check.
        if (oauthModels.stream().anyMatch(this::matchesSelectedGroupForToken)) {

            HomeConnectOauthModel oauthModel = oauthModels.stream().filter(this::matchesSelectedGroupForTokenFlow).findFirst().get();

            HomeConnectOauthModel.AppRequestAccessTokenModel appRequestAccessToken = oauthModel.getFlow().getAppRequestAccessToken();

            JsonObject homeConnectOauthResult = new JsonObject();

            // Per parameter, a fixed value wins, then a widget value cast to String, then the
            // received code for a parameter named "code".
            for (HomeConnectOauthModel.Params params : appRequestAccessToken.getBodyParams()) {

                if (params.getValue() != null) {
                    homeConnectOauthResult.addProperty(params.getName(), params.getValue());
                    continue;
                }

                if (params.getField() != null) {
                    FieldWidget fieldWidget = fields
                            .stream()
                            .filter(p -> matchesTokenParamField(params, p))
                            .findFirst()
                            .get();

                    homeConnectOauthResult.addProperty(params.getName(), (String) fieldWidget.getValue());
                    continue;
                }

                if (params.getName().equals("code")) {
                    homeConnectOauthResult.addProperty(params.getName(), code);
                }
            }

            // Sends the matched model's device group together with the assembled body. The reply
            // is shown by onTokenRequestResult.
            apiClient.connectHomeConnect(new HomeConnectOauthRequestModel(oauthModel.getDeviceGroup(), homeConnectOauthResult), (result) -> onTokenRequestResult(result), createCallback());
        }
    }

    @Override
    public String getSelectedId() {
        return sensorRepository.getDisplayName();
    }

    @Override
    public List<IPersonalizationMode> getPersonalizationModes() {
        // Null until onRealtimeDataLoaded has run.
        return personalizationModes;
    }


}
