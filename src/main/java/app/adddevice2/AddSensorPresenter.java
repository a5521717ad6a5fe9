/*
 * Lets the user pick an unlinked sensor's device group and submit it to the backend as a smart
 * meter. loadFieldsOnStart either reuses the items already held in sensorState or fetches sensors,
 * and onSensorsLoaded keeps their raw device groups in deviceGroups while putting translated names
 * into sensorState. selectDevice records the chosen index and drives the view: it shows the mapped
 * input fields, the IP field and the instruction link. saveDevice then reads deviceGroups at that
 * same index, so the list must be filled and a device selected first. On success, tags are
 * refreshed, the new sensor becomes the active one and the view moves on.
 */
package app.adddevice2;

import android.content.Context;

import com.fenlerel.fenlerel.data.model.api.Gateway;
import com.fenlerel.fenlerel.data.model.api.request.AddSensorRequest;
import com.fenlerel.fenlerel.data.model.local.ISensorTag;
import com.fenlerel.fenlerel.data.model.local.sensorfields.Field;
import com.fenlerel.fenlerel.data.model.local.sensorfields.SensorField;
import com.fenlerel.fenlerel.ui.widget.adddevice.FieldWidget;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import app.base.BasePresenter2;
import prefs.SettingsStore;
import api.remote.GatewayApi;
import api.remote.Localizer;
import api.remote.SensorFieldMapper;
import api.remote.SensorTagRepository;
import api.remote.UserApi;
import app.api.SensorSelection;
import okhttp3.ResponseBody;
import logging.Logger;

public class AddSensorPresenter extends BasePresenter2<SmartMeterView> implements SmartMeterPresenter {

    private GatewayApi sensorApi;
    private SensorFieldMapper fieldMapper;
    private List<String> deviceGroups; // device group strings in order as show in the view
    /**
     * Index into deviceGroups, written by selectDevice and read by saveDevice; it stays 0 until a
     * device is selected.
     */
    private int selectedIndex;
    private UserApi sensorCache;
    private SensorTagRepository tagRepository;
    private Localizer sensorFormatter;
    private SensorSelection sensorState;

    public AddSensorPresenter(Context context,
        SettingsStore settings,
        GatewayApi sensorApi,
        SensorFieldMapper fieldMapper,
        UserApi sensorCache,
        SensorTagRepository tagRepository,
        Localizer sensorFormatter,
        SensorSelection sensorState) {
        super(context, settings);
        this.sensorApi = sensorApi;
        this.fieldMapper = fieldMapper;
        this.sensorCache = sensorCache;
        this.tagRepository = tagRepository;
        this.sensorFormatter = sensorFormatter;

        this.deviceGroups = new ArrayList<>();
        this.sensorState = sensorState;
    }

    private void showFields(SensorField fields) {
        List<Field> fieldList = fieldMapper.listFields(fields);
        view.showFields(fieldList);
    }

    /**
     * Keeps one entry per sensor, with duplicates and order intact, so position i here matches
     * position i of the translated names. A null or empty list gives an empty list.
     */
    private List<String> extractDeviceGroups(List<Gateway.Sensor> sensors) {
        List<String> deviceGroups = new ArrayList<>();

        if (sensors != null && !sensors.isEmpty()) {
            for (Gateway.Sensor sensor : sensors) {
                deviceGroups.add(sensor.deviceGroup());
            }
        }
        return deviceGroups;
    }

    private void onSensorsLoaded(List<Gateway.Sensor> sensors) {
        // If the view is already detached, the result is dropped, and neither the cached groups
        // nor sensorState change.
        if (!isViewAttached()) {
            return;
        }
        List<String> list = extractDeviceGroups(sensors);
        this.deviceGroups.clear();
        // Raw group strings stay here for field lookups and requests, while only the translated
        // copies are handed to sensorState for display.
        this.deviceGroups.addAll(list);

        //convert to right language
        List<String> names = sensorFormatter.translateAll(list, getAppLang2());
        this.sensorState.setItems(names);

        view.hideProgress();
    }

    private static boolean isIpField(FieldWidget fieldWidget) {
        return fieldWidget.getDeviceUniqueId().equals("ip");
    }

    private static boolean isDeviceActivityField(FieldWidget fieldWidget) {
        return fieldWidget.getDeviceUniqueId().equals("deviceActivity");
    }

    private void onSensorAdded(Gateway.Sensor sensor) {
        if (!isViewAttached()) {
            return;
        }
        view.hideProgress();
        // The tag store is refreshed after a save because saveDevice may have asked the backend to
        // create a new tag.
        tagRepository.refresh();
        sensorCache.setActiveSensor(sensor);
        view.goToStep(-1);
    }

    private void onSensorResponse(ResponseBody body) {
        view.hideProgress();
        try {
            view.showInstructions(body.string());
        } catch (IOException e) {
            Logger.e(e);
        }
    }

    /**
     * Stops at the first failing widget, so only one error shows per save attempt. A missing
     * required value is reported before a validation error, and a null list counts as valid.
     */
    private boolean validateFields(final List<FieldWidget> fields) {
        if (fields != null) {
            for (FieldWidget field : fields) {
                if (field.isMissingRequired()) {
                    field.showRequiredError();
                    return false;
                } else if (!field.isValid()) {
                    field.showValidationError();
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void saveDevice(final String inputMeterId, final String inputTag, final List<FieldWidget> fields,
        int color) {
        if (!validateFields(fields)) {
            return;
        }

        AddSensorRequest request = new AddSensorRequest();

        // Sends the untranslated group, not the displayed name.
        request.deviceGroup = deviceGroups.get(selectedIndex);
        request.type = "Smart Meter";
        request.data = fieldMapper.buildValues(fields);

        // add tag data in request if a tag is found
        ISensorTag tag = tagRepository.findSensorTagByCode(inputTag);
        // An unknown tag code adds no tag data. A new tag is sent by name with createNewTag set,
        // and an existing one by id.
        if (tag != null) {
            if (tag.isNew()) {
                request.tag = tag.name(); // send tag name
                request.createNewTag = true;
            } else {
                request.tag = tag.id(); // existing tag, send back the id
            }
        }

        List<FieldWidget> ipFields = fields.stream().filter(AddSensorPresenter::isIpField)
            .collect(Collectors.toList());

        // The IP comes from the first "ip" widget when its value is non-null, and otherwise from
        // inputMeterId if it is non-empty. If both are absent, request.ip stays unset. Example: an
        // ip widget whose value is null plus meter id "abc" gives ip "abc".
        if ((inputMeterId != null) && !inputMeterId.isEmpty() ||
            (!ipFields.isEmpty() && ipFields.get(0).getValue() != null)) {

            request.ip = !ipFields.isEmpty() && ipFields.get(0)
                .getValue() != null ? ipFields.get(0).getValue().toString() : inputMeterId;
        }

        // The mask drops the alpha byte and %06X pads to six hex digits. Example: 0xFF336699
        // becomes "#336699", and 0xFF0000FF becomes "#0000FF".
        final String colorString = String.format("#%06X", (0xFFFFFF & color));
        request.color = colorString;

        // add device activity info, if any
        List<FieldWidget> activityFields = fields.stream()
            .filter(AddSensorPresenter::isDeviceActivityField).collect(Collectors.toList());

        if (!activityFields.isEmpty() && activityFields.get(0).getValue() != null) {
            // The widget's value must be an Integer here, because any other type fails the cast.
            request.deviceActivity = (Integer) activityFields.get(0).getValue();
        }
        view.showProgress();

        // add sensor to the backend
        sensorApi.replaceSensor(sensorCache.getPostalCode(), request, this::onSensorAdded, createCallback());
    }

    @Override
    public void openInstructions(final String sensorId) {
        view.showProgress();
        // The response body is shown to the user as instruction text by onSensorResponse.
        sensorApi.deleteCar(sensorId, this::onSensorResponse, createCallback());
    }

    @Override
    public void dispose() {
        super.dispose();
        // sensorState is disposed together with the presenter.
        sensorState.dispose();

    }

    @Override
    public void setTag(final String tagId) {
        ISensorTag tag = tagRepository.findTagById(tagId);

        // An unknown tag id shows an empty name instead of leaving the previous one.
        String sensorName = "";
        if (tag != null) {
            sensorName = tag.name();
        }
        view.showTag(sensorName);
    }

    @Override
    public String getSensorGroupName() {
        return sensorState.getSelectedItem();
    }

    @Override
    public void loadFieldsOnStart() {
        // Non-null items mean a list was already loaded earlier, so no request is made. The saved
        // selection is reapplied only if one exists.
        if(sensorState.getItems() != null) {
            // only load data from memory
            if(sensorState.getSelectedItem() != null) {
                view.showDeviceName(sensorState.getSelectedItem());
                selectDevice(sensorState.getSelectedIndex());
            }
            return;
        }

        // load data from API
        view.showProgress();
        sensorApi.fetchUnlinkedSensors(this::onSensorsLoaded, createCallback());
    }

    public void selectDevice(int index) {
        selectedIndex = index;
        // The index must be valid for deviceGroups. If no field description matches, the index is
        // still stored but the view is left unchanged.
        SensorField sensorField = fieldMapper.findSensorField(deviceGroups.get(index));
        if (sensorField != null) {
            // hide ip field if needed
            if (sensorField.params != null && sensorField.params.hideIPField) {
                view.hideIpField();
            } else {
                view.showIpField();
            }

            // show support url if available
            if (sensorField.supportUrl == null || sensorField.supportUrl.equals("null") ||
                sensorField.supportUrl.equals("")) {
                view.hideInstructionLink();
            } else {
                view.showInstructionLink(sensorField.supportUrl);
            }

            showFields(sensorField);
        }
    }
}
