/*
 * Presenter for adding a sensor. It loads device names, preset settings, OAuth models and realtime
 * charger modes through GatewayApi callbacks, keeps them in fields, and uses them when the view
 * reports choices. Choosing a device clears the collected field widgets and asks the mapper for
 * that device's fields; onFieldsAdded then collects the rendered widgets and retries the auth
 * flow. startAuthFlow builds an authorization URL from the OAuth model of the resolved device
 * group, and requestAccessToken later posts a token request for that same group, so startAuthFlow
 * must run first. addSensor checks widgets, the IP and preset constraints before it builds and
 * posts an AddSensorRequest.
 */
package adddevice;

import android.content.Context;

import app.api.SensorSelection;
import app.base.BasePresenter2;
import com.google.gson.JsonObject;
import logging.Logger;
import okhttp3.ResponseBody;
import app.text.ActivityUtils;
import app.text.DeviceBrand;
import api.remote.GatewayApi;
import api.remote.SensorFieldMapper;
import api.remote.UserApi;
import api.remote.UserRepository;
import api.remote.Localizer;
import api.remote.SensorTagRepository;
import callbacks.ResultCallback;
import prefs.SettingsStore;

import com.fenlerel.fenlerel.R;
import com.fenlerel.fenlerel.data.model.api.Gateway;
import com.fenlerel.fenlerel.data.model.api.request.AddSensorRequest;
import com.fenlerel.fenlerel.data.model.api.request.HomeConnectOauthRequestModel;
import com.fenlerel.fenlerel.data.model.api.response.HomeConnectOauthModel;
import com.fenlerel.fenlerel.data.model.api.response.SensorPreSettingValuesApiModel;
import com.fenlerel.fenlerel.data.model.api.response.SensorPreSettingsApiModel;
import com.fenlerel.fenlerel.data.model.api.response.realtime.RealtimeData;
import com.fenlerel.fenlerel.data.model.local.IPersonalizationMode;
import com.fenlerel.fenlerel.data.model.local.ISensorTag;
import com.fenlerel.fenlerel.data.model.local.Oem;
import com.fenlerel.fenlerel.data.model.local.SensorsPreSettings;
import com.fenlerel.fenlerel.data.model.local.sensorfields.SensorField;
import com.fenlerel.fenlerel.ui.widget.adddevice.FieldWidget;
import com.fenlerel.fenlerel.ui.widget.adddevice.TimeInputWidget;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class AddSensorPresenterImpl extends BasePresenter2<AddSensorView> implements AddSensorPresenter {

    /**
     * Also handed to the base presenter; it supplies the secure value sent as the OAuth state
     * parameter.
     */
    private SettingsStore stateProvider;
    private GatewayApi apiService;
    private SensorFieldMapper fieldMapper;
    private UserApi gatewayStore;
    private Localizer deviceRepository;
    /**
     * Null until loadPresetSettings answers; selectPreset and addSensor skip all preset handling
     * while it is null.
     */
    private SensorsPreSettings presetSettings;
    /**
     * Index into the preset list for presetName; selectPreset sets it to position minus one, and
     * addSensor reads that entry whenever presetSettings is loaded.
     */
    private int presetIndex = 0;
    private String presetName = "";
    private SensorSelection sessionStore;
    /**
     * Index into deviceGroups set by selectDevice; addSensor takes the request's deviceGroup from
     * it.
     */
    private int selectedDeviceIndex;
    /**
     * Null until fetchRealtimeData answers in onDeviceSelected; getCarChargerModes returns it as
     * it is.
     */
    private List<IPersonalizationMode> carChargerModes;
    private UserRepository userProvider;
    private SensorTagRepository tagRepository;
    /**
     * Null until the loadDeviceGroups callback runs; startAuthFlow does nothing while it is null.
     */
    private List<HomeConnectOauthModel> oauthModels;
    /**
     * Brand label chosen by the last startAuthFlow, or empty; the four match helpers and
     * requestAccessToken compare against it.
     */
    private String deviceGroup = "";
    /**
     * Untranslated device names from the last fetch, in the same order as the translated items
     * held by sessionStore, so one index addresses both lists.
     */
    private List<String> deviceGroups;
    /**
     * Collects widgets from onFieldsAdded calls and is cleared when a device's fields are shown.
     * OAuth parameter lookups take the first widget with a matching field id.
     */
    List<FieldWidget> fields = new ArrayList<>();

    /**
     * presetSettings, oauthModels and carChargerModes stay null after construction until their
     * fetch callbacks run.
     */
    public AddSensorPresenterImpl(Context context, SettingsStore stateProvider, GatewayApi apiService, SensorFieldMapper fieldMapper, UserApi gatewayStore, Localizer deviceRepository, SensorTagRepository tagRepository, SensorSelection sessionStore, UserRepository userProvider) {
        super(context, stateProvider);
        this.stateProvider = stateProvider;
        this.apiService = apiService;
        this.fieldMapper = fieldMapper;
        this.gatewayStore = gatewayStore;
        this.deviceRepository = deviceRepository;
        this.sessionStore = sessionStore;
        this.userProvider = userProvider;
        this.tagRepository = tagRepository;
        deviceGroups = new ArrayList<>();
    }

    private void showFields(SensorField sensorField) {
        // The flag is true only when company info exists and its id belongs to one particular OEM;
        // the view receives it together with the mapped field list.
        boolean isThermondo = gatewayStore.getCompanyInfo() != null && Oem.THERMONDO.isOemId(gatewayStore.getCompanyInfo().id());
        view.showFields(fieldMapper.listFields(sensorField), isThermondo);
    }
    private String currentDeviceGroup() {
        // Reads the session's selected index, which lines up with deviceGroups because
        // onDeviceSelected fills both lists together.
        return deviceGroups.get(sessionStore.getSelectedIndex());
    }

    // Maps the selected device group to the brand whose OAuth flow applies, or "" if none.
    private String resolveDeviceGroup() {
        if (currentDeviceGroup().contains(DeviceBrand.BOSCH_HC.getLabel())) {
            return DeviceBrand.BOSCH_HC.getLabel();
        } else if (currentDeviceGroup().contains(DeviceBrand.MIELE.getLabel())) {
            return DeviceBrand.MIELE.getLabel();
        }

        return "";
    }

    /**
     * A model matches when its group equals the deviceGroup field exactly; the other three match
     * helpers make the same comparison.
     */
    private boolean isDeviceGroupMatch(HomeConnectOauthModel m) {
        return m.getDeviceGroup().equals(deviceGroup);
    }

    private boolean isDeviceGroupMatch1(HomeConnectOauthModel m) {
        return m.getDeviceGroup().equals(deviceGroup);
    }

    /**
     * Links an OAuth parameter to a collected widget whose field id equals the parameter's field
     * name.
     */
    private static boolean matchesField(HomeConnectOauthModel.Params p, FieldWidget item) {
        return item.getField().getFieldId().equals(p.getField());
    }

    /**
     * The whole list is kept. The model for the selected group is picked when the auth flow starts.
     */
    private void onOauthModelsLoaded(List<HomeConnectOauthModel> oauthModels) {
        this.oauthModels = oauthModels;
    }

    private void applyRealtimeData(RealtimeData data) {
        // Called from the realtime-data callback; it replaces any modes from an earlier fetch.
        this.carChargerModes = data.getCarChargerModes();
    }

    private void applyPresetSettings(SensorsPreSettings presetSettings) {
        this.presetSettings = presetSettings;
    }

    private static boolean isIpField(FieldWidget item) {
        // Matches on the widget's device unique id, not its field id; addSensor uses this to find
        // the IP entry.
        return item.getDeviceUniqueId().equals("ip");
    }
    private static boolean isDeviceActivityField(FieldWidget item) {
        return item.getDeviceUniqueId().equals("deviceActivity");
    }

    private boolean isDeviceGroupMatch2(HomeConnectOauthModel m) {
        return m.getDeviceGroup().equals(deviceGroup);
    }

    private boolean isDeviceGroupMatch3(HomeConnectOauthModel m) {
        return m.getDeviceGroup().equals(deviceGroup);
    }

    private static boolean matchesField2(HomeConnectOauthModel.Params p1, FieldWidget item1) {
        return item1.getField().getFieldId().equals(p1.getField());
    }

    private void handleTokenResponse(JsonObject result) {
        // The token endpoint's JSON reply goes to the view as text, together with the group it
        // belongs to.
        view.showFieldInfo(result.toString(), deviceGroup);
    }

    private void showResponseBody(ResponseBody responseBody) {
        // Ends the progress shown by startOauth; if reading the body fails, the error is logged
        // and no message appears.
        view.hideProgress();
        try {
            view.showMessage(responseBody.string());
        } catch (IOException ioException) {
            Logger.e(ioException);
        }
    }

    /**
     * Returns true only for null, meaning no widget needs attention; a widget that is found gets
     * validateMaxValue and the add stops.
     */
    private boolean showFieldRequired(FieldWidget preSettingField) {
        if (preSettingField != null) {
            preSettingField.validateMaxValue();
            return false;
        }

        return true;
    }

    /**
     * Uses the same convention: true lets addSensor continue, false means the error message was
     * set on the widget.
     */
    private boolean showFieldError(FieldWidget preSettingField, String error) {

        if (preSettingField != null) {
            preSettingField.setErrorMessage(error);
            return false;
        }

        return true;
    }

    /**
     * Stops at the first failing widget and runs the required, validity and dependency checks in
     * that order, so only one error shows at a time; a null or empty list passes.
     */
    private boolean validateFields(List<FieldWidget> fields) {
        if (fields != null) {
            for (FieldWidget i : fields) {
                FieldWidget widget = i instanceof TimeInputWidget ? (TimeInputWidget) i : i;
                if (widget.isMissingRequired()) {
                    widget.showRequiredError();
                    return false;
                } else if (!widget.isValid()) {
                    widget.showValidationError();
                    return false;
                } else if (!widget.isDependantConditionMet()) {
                    String error = widget.getDependantFieldError();
                    // A dependency error goes to a snackbar because it concerns another field, not
                    // this widget alone.
                    view.showSnackbar(error);

                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Static accessors that the anonymous result callback in addSensor uses to reach this
     * presenter's repositories.
     */
    static UserApi getGatewayStore(AddSensorPresenterImpl $this) {
        return $this.gatewayStore;
    }

    static SensorTagRepository getTagRepository(AddSensorPresenterImpl $this) {
        return $this.tagRepository;
    }

    @Override
    public boolean isReadOnly() {
        // Read-only rights depend on the current user and on whether installation is finished, as
        // read from the gateway's device settings.
        return userProvider.getCurrentUser().readOnlyRights(gatewayStore.getDeviceSettings().isInstallationFinished());
    }

    @Override
    public void startAuthFlow() {
        // The group has to be resolved first, because the match helpers and later
        // requestAccessToken read the deviceGroup field.
        this.deviceGroup = resolveDeviceGroup();
        if (oauthModels != null && oauthModels.stream().anyMatch(m -> isDeviceGroupMatch(m))) {
            // The anyMatch check above guarantees that this findFirst has a value.
            HomeConnectOauthModel homeConnectOauthModel = oauthModels.stream().filter(m -> isDeviceGroupMatch1(m)).findFirst().get();
            String url;
            HomeConnectOauthModel.AuthCodeLink authLink;
            authLink = homeConnectOauthModel.getFlow().getAuthLink();
            // Every appended pair ends with '&', so the finished URL keeps a trailing one; e.g. a
            // fixed client_id=abc plus the state parameter give base?client_id=abc&state=S&.
            StringBuilder sb = new StringBuilder(authLink.getUrl() + "?");

            FieldWidget field;

            // Query parameters come from fixed values, from user-entered fields, or the stored state value.
            for (HomeConnectOauthModel.Params p : authLink.getQueryParams()) {
                // The three checks are independent, not alternatives, so a parameter that meets
                // more than one of them adds more than one pair.
                if (p.getValue() != null) {
                    sb.append(p.getName()).append("=").append(p.getValue()).append("&");
                }
                if (p.getField() != null) {
                    // Expects a collected widget for each referenced field id; Optional.get throws
                    // if none matches.
                    field = fields.stream().filter(item -> matchesField(p, item)).findFirst().get();
                    if(field.getValue() == null){
                        // A field without a value halts the flow before any URL opens, and that
                        // widget is handed to the view.
                        view.showFieldValue(field);
                        return;
                    }
                    sb.append(p.getName()).append("=").append(field.getValue()).append("&");
                }
                if (p.getName().equals("state")) {
                    sb.append(p.getName()).append("=").append(stateProvider.getSecureValue()).append("&");
                }
            }

            url = sb.toString();

            view.openAuthUrl(url, homeConnectOauthModel.getFlow().getCallbackUrl());
        }
    }

    @Override
    public void selectPreset(int position, String presetName) {

        // The name is stored even when presets are not loaded yet, so later calls use it.
        this.presetName = presetName;
        if (presetSettings != null) {
            // Position 0 is the selector's first entry, which shows no preset values; presetIndex
            // goes back to 0, as before any preset was picked.
            if (position == 0) {
                presetIndex = 0;
                return;
            }

            // Selector positions are shifted by one; e.g. position 3 picks the preset at index 2.
            presetIndex = position - 1;
            SensorPreSettingValuesApiModel preset = presetSettings.getSensorsPreSettings(presetName).get(presetIndex);

            view.showPresetValues(preset);
        }
    }

    @Override
    public void onFieldsAdded(String deviceGroup, List<FieldWidget> fields) {
        // Widgets accumulate across calls until selectDevice clears them, and each call retries
        // the auth flow with the larger set.
        this.fields.addAll(fields);
        startAuthFlow();
    }

    public void selectDevice(int position) {
        // The position indexes deviceGroups, whose raw name the mapper uses to find the field
        // definition; if the mapper returns null, the screen is left as it is.
        selectedDeviceIndex = position;
        SensorField sensorField = fieldMapper.findSensorField(deviceGroups.get(position));

        if (sensorField != null) {
            if (sensorField.params != null) {
                // A device with params gets one of two hints: the preset hint for one named
                // device, and the connect hint for all others.
                if (sensorField.deviceName.equals("ASKOHEAT SM")) {
                    view.showPresetHint();
                } else {
                    view.showHomeConnectHint();
                }
                // hideIPField hides the loading area and shows it otherwise; a device without
                // params always has it shown.
                if (sensorField.params.hideIPField) {
                    view.hideLoading();
                } else {
                    view.showLoading();
                }
                if (sensorField.params.generatedToken) {
                    view.showSetupInfo();
                } else {
                    view.showTokenHint();
                }
            } else {
                view.showLoading();
            }
            // A literal "null" string or an empty value counts as having no support link.
            if(sensorField.supportUrl != null && !sensorField.supportUrl.equals("null") && !sensorField.supportUrl.equals("")) {
                view.showSupportUrl(sensorField.supportUrl);
            }
            else {
                view.hideSupportUrl();
            }
            // Clearing before showFields keeps the previous device's widgets out of the OAuth
            // field lookups.
            fields.clear();
            showFields(sensorField);
        }
    }

    @Override
    public void startOauth(String integrationToken) {
        // The response body text is shown as a message once the call returns.
        view.showProgress();
        apiService.deleteCar(integrationToken, responseBody -> {
            showResponseBody(responseBody);
        }, createCallback());
    }


    @Override
    public void dispose() {
        // The session selection is disposed together with the base presenter.
        super.dispose();

        sessionStore.dispose();
    }

    @Override
    public void showTagName(String tagId) {

        // An unknown id shows an empty tag name.
        ISensorTag tag = tagRepository.findTagById(tagId);
        String tagName = "";

        if (tag != null) {
            tagName = tag.name();
        }

        view.showTagNameText(tagName);
    }

    @Override
    public void addSensor(String typeName, String ip, String tagId, List<FieldWidget> fields, int color, HashMap<String, String> topics) {
        // Checks run in order: widget validation, then the IP argument, then preset constraints;
        // each failure returns before progress is shown or a request is sent.
        if (!validateFields(fields)) {
            return;
        }

        // A null or empty ip skips the IPv4 check.
        if (ip != null && !ip.isEmpty() && !ActivityUtils.isValidIpv4Address(ip)) {
            view.showMessage(R.string.invalid_ip);
            return;
        }

        if (presetSettings != null) {
            // Uses presetIndex even if no preset was chosen, in which case index 0 applies.
            SensorPreSettingValuesApiModel selectedPreset = presetSettings.getSensorsPreSettings(presetName).get(presetIndex);
            FieldWidget preSettingField = fieldMapper.resolvePreSetting(selectedPreset, fields);

            // Since preSettingField is non-null here, any validation found for its unique id sets
            // the message in the app language and stops the add.
            if (preSettingField != null && selectedPreset != null) {
                Map<String, SensorPreSettingsApiModel.Validation> validations = selectedPreset.getValidations();
                SensorPreSettingsApiModel.Validation validation = validations.get(preSettingField.getDeviceUniqueId());
                if (validation != null && !showFieldError(preSettingField, validation.getError(getAppLang2()))) {
                    return;
                }
            }

            // A widget matched for the preset gets its max-value check and the add stops; only a
            // null match continues.
            if (!showFieldRequired(fieldMapper.matchPreSetting(selectedPreset, fields))) {
                return;
            }
        }

        AddSensorRequest request = new AddSensorRequest();
        // Sends the raw, untranslated group name at the index last passed to selectDevice.
        request.deviceGroup = deviceGroups.get(selectedDeviceIndex);
        request.type = deviceRepository.translateLabel(typeName, getAppLang2());
        // With presets loaded, values are built against the selected preset entry; otherwise they
        // come from the widgets alone.
        request.data = presetSettings != null ? fieldMapper.buildValuesFor(fields, presetSettings.getSensorsPreSettings(presetName).get(presetIndex)) : fieldMapper.buildValues(fields);
        // Topics are merged after the field values, so a topic key replaces a field value with the
        // same key.
        request.data.putAll(topics);
        ISensorTag tag = tagRepository.findTagById(tagId);

        if (tag != null) {
            // A new tag is sent by name with createNewTag set; an existing tag is sent by id.
            if (tag.isNew()) {
                request.tag = tag.name();
                request.createNewTag = true;
            } else {
                request.tag = tag.id();
            }
        }

        List<FieldWidget> ips = fields.stream().filter(item -> isIpField(item)).collect(Collectors.toList());

        if ((ip != null && !ip.isEmpty()) || (!ips.isEmpty() && ips.get(0).getValue() != null)) {
            request.ip = !ips.isEmpty() && ips.get(0).getValue() != null ? ips.get(0).getValue().toString() : ip;
        }

        List<FieldWidget> deviceActivityFields = fields.stream().filter(item -> isDeviceActivityField(item)).collect(Collectors.toList());

        if (!deviceActivityFields.isEmpty() && deviceActivityFields.get(0).getValue() != null) {
            // Expects the widget value to be an Integer; only the first matching widget counts.
            request.deviceActivity = (Integer) deviceActivityFields.get(0).getValue();
        }

        // Masking drops the alpha byte; e.g. 0xFF3366CC becomes "#3366CC".
        request.color = String.format("#%06X", 0xFFFFFF & color);

        view.showProgress();

        apiService.addSensor(gatewayStore.getPostalCode(), request, new ResultCallback<Gateway.Sensor>() {
            @Override
            public void onResult(Gateway.Sensor sensor) {
                // The reply may arrive after the screen has detached, in which case the UI and
                // state updates are skipped.
                if (!isViewAttached()) {
                    return;
                }

                view.hideProgress();
                // Tags are refreshed because the request may have created one, and the returned
                // sensor becomes the active one.
                getTagRepository(AddSensorPresenterImpl.this).refresh();
                getGatewayStore(AddSensorPresenterImpl.this).setActiveSensor(sensor);
                view.scrollToItem(-1);
            }
        }, createCallback());
    }

    @Override
    public String getSelectedDevice() {
        return sessionStore.getSelectedItem();
    }

    @Override
    public void loadDeviceGroups() {
        // Stores the OAuth models when they arrive; the failure path uses the base presenter's
        // callback.
        apiService.fetchHomeConnectDevices(oauthModels -> {
            onOauthModelsLoaded(oauthModels);
        }, createCallback());
    }

    @Override
    public void showError(String message) {
        view.showSnackbar(message);
    }

    @Override
    public void onDeviceSelected(String position) {
        // If the session already holds items, the list was loaded before; the current choice is
        // shown and reselected without fetching again.
        if (sessionStore.getItems() != null) {
            if (sessionStore.getSelectedItem() != null) {
                view.showGatewayName(sessionStore.getSelectedItem());
                selectDevice(sessionStore.getSelectedIndex());
            }
            return;
        }

        // Names are fetched for the translated argument and kept raw in deviceGroups, while the
        // session gets translated copies in the same order.
        List<String> deviceTypes = apiService.fetchSensorNames(deviceRepository.translateLabel(position, getAppLang2()));
        deviceGroups.clear();
        deviceGroups.addAll(deviceTypes);
        sessionStore.setItems(deviceRepository.translateAll(deviceTypes, getAppLang2()));
        // Realtime data for the gateway is requested in order to load the car charger modes.
        apiService.fetchRealtimeData(gatewayStore.gatewayId(), data -> {
            applyRealtimeData(data);
        }, createCallback());
    }

    @Override
    public String getDeviceGroupName(String position) {
        return deviceRepository.translateLabel(position, getAppLang2());
    }

    @Override
    public void loadPresetSettings() {
        // presetSettings stays null until this reply arrives.
        apiService.fetchSensorPreSettings(data -> {
            applyPresetSettings(data);
        }, createCallback());
    }

    @Override
    public void requestAccessToken(String codeVerifier) {
        // Relies on the deviceGroup left by an earlier startAuthFlow, since the group is not
        // resolved here.
        if (oauthModels.stream().anyMatch(m -> isDeviceGroupMatch2(m))) {
            HomeConnectOauthModel.AppRequestAccessTokenModel appRequestAccessTokenModel;
            HomeConnectOauthModel homeConnectOauthModel = oauthModels.stream().filter(m -> isDeviceGroupMatch3(m)).findFirst().get();
            appRequestAccessTokenModel = homeConnectOauthModel.getFlow().getAppRequestAccessToken();

            JsonObject oauthResult = new JsonObject();

            FieldWidget field;

            // Unlike the URL builder, these cases are exclusive: a fixed value first, then a field
            // value, then the code argument for a parameter named code.
            for (HomeConnectOauthModel.Params p : appRequestAccessTokenModel.getBodyParams()) {
                if (p.getValue() != null) {
                    oauthResult.addProperty(p.getName(), p.getValue());
                } else if (p.getField() != null) {
                    field = fields.stream().filter(item -> matchesField2(p, item)).findFirst().get();
                    // Expects a collected widget whose value is a String.
                    oauthResult.addProperty(p.getName(), (String) field.getValue());
                } else if (p.getName().equals("code")) {
                    oauthResult.addProperty(p.getName(), codeVerifier);
                }
            }

            // The token request is posted for the matched model's group, and the reply goes to
            // handleTokenResponse.
            apiService.connectHomeConnect(new HomeConnectOauthRequestModel(homeConnectOauthModel.getDeviceGroup(), oauthResult), oauthResult1 -> {
                handleTokenResponse(oauthResult1);
            }, createCallback());
        }
    }

    @Override
    public String getAppId() {
        return gatewayStore.getDisplayName();
    }

    @Override
    public List<IPersonalizationMode> getCarChargerModes() {
        return carChargerModes;
    }
}
