/*
 * Presenter behind the add-inverter screen. loadDeviceGroups either reuses the selection already
 * held by SensorSelection or fetches the gateway's sensors, keeping the raw device-group names
 * locally and giving translated names to the selection store. selectDeviceGroup uses the chosen
 * index to find that group's SensorField, which decides the IP field and instructions link
 * visibility and supplies the form fields pushed to the view. saveDevice validates the widgets and
 * the IP, builds an AddSensorRequest for the group and, once the gateway accepts it, sets the
 * active sensor, refreshes tags and calls setColor(-1) on the view.
 */
package app.adddevice;

import android.content.Context;

import com.fenlerel.fenlerel.R;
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

import app.api.SensorSelection;
import app.base.BasePresenter2;
import logging.Logger;
import app.text.ActivityUtils;
import api.remote.GatewayApi;
import api.remote.Localizer;
import api.remote.SensorFieldMapper;
import api.remote.SensorTagRepository;
import api.remote.UserApi;
import prefs.SettingsStore;
import okhttp3.ResponseBody;

public class AddInverterPresenterImpl extends BasePresenter2<AddInverterView> implements AddInverterPresenter {

  private GatewayApi sensorRepository;
  private SensorFieldMapper fieldsRepository;
  private SensorSelection selectionStore;
  private UserApi gatewayRepository;
  private SensorTagRepository tagRepository;
  private Localizer fieldMapper;
  /**
   * Untranslated group names; saveDevice and selectDeviceGroup index into this list with the index
   * taken from the selection store.
   */
  private List<String> deviceGroups;
  /**
   * Set only by selectDeviceGroup, and 0 until that runs.
   */
  private int selectedGroupIndex;

  public AddInverterPresenterImpl(
      Context context,
      SettingsStore settingsStore,
      GatewayApi sensorRepository,
      SensorFieldMapper fieldsRepository,
      UserApi userRepository,
      SensorTagRepository tagRepository,
      Localizer fieldMapper,
      SensorSelection selectionStore) {
    super(context, settingsStore);
    this.sensorRepository = sensorRepository;
    this.fieldsRepository = fieldsRepository;
    this.gatewayRepository = userRepository;
    this.tagRepository = tagRepository;
    this.fieldMapper = fieldMapper;
    this.selectionStore = selectionStore;
    this.deviceGroups = new ArrayList<>();
  }

  private void loadFields(SensorField sf) {
    List<Field> fields = fieldsRepository.listFields(sf);
    view.showFields(fields);
  }

  /**
   * Null or empty input gives an empty list; otherwise there is one entry per sensor in list
   * order, with duplicates kept.
   */
  private List<String> toDeviceGroups(List<Gateway.Sensor> sensors) {
    List<String> groups = new ArrayList<>();
    if (sensors != null && !sensors.isEmpty()) {
      for (Gateway.Sensor sensor : sensors) {
       groups.add(sensor.deviceGroup());
      }
    }
    return groups;
  }

  /**
   * Late results are dropped once the view is detached. The cached raw names are replaced in place
   * and the translated names go to the selection store; choosing a group is left to
   * selectDeviceGroup.
   */
  private void onDeviceGroupsLoaded(List<Gateway.Sensor> sensors) {
    if (!isViewAttached()) return;

    List<String> allDeviceGroups = toDeviceGroups(sensors);
    this.deviceGroups.clear();
    this.deviceGroups.addAll(allDeviceGroups);

    List<String> translatedDeviceGroups = fieldMapper.translateAll(allDeviceGroups, getAppLang2());
    selectionStore.setItems(translatedDeviceGroups);

    view.hideProgress();
  }

  private static boolean isIpField(FieldWidget fieldView) {
    return fieldView.getDeviceUniqueId().equals("ip");
  }

  private static boolean isDeviceActivityField(FieldWidget fieldView) {
    return fieldView.getDeviceUniqueId().equals("deviceActivity");
  }

  /**
   * After a successful add, the new sensor becomes active and tags are refreshed, since the
   * request may have asked for a new tag; -1 goes to the fragment's setColor, which ends its
   * AddDeviceActivity host.
   */
  private void onDeviceSaved(Gateway.Sensor sensor) {
    if (!isViewAttached()) return;

    view.hideProgress();
    gatewayRepository.setActiveSensor(sensor);
    tagRepository.refresh();
    view.setColor(-1);
  }

  /**
   * Reads the whole response body as a string for the web view; if the read fails it is only
   * logged, the progress stays hidden and nothing is shown.
   */
  private void onInstructionsLoaded(ResponseBody data){
    view.hideProgress();
    try {
      view.showInstructions(data.string());
    } catch (IOException e) {
      Logger.e(e);
    }
  }

  /**
   * Stops at the first widget with a problem and shows its error, checking for a missing required
   * value before checking validity. A null list passes.
   */
  private boolean validateFields(List<FieldWidget> fields) {
    if (fields!=null) {
      for(FieldWidget fw : fields) {
        if (fw.isMissingRequired()) {
          // field is missing required value
          fw.showRequiredError();
          return false;
        }
        if (!fw.isValid()) {
          fw.showValidationError();
          return false;
        }
      }
    }
    return true;
  }

  @Override
  public void saveDevice(String ipAddress, String tagId, List<FieldWidget> fieldViews,int color) {
    if (!validateFields(fieldViews)) return;

    // validate IP address, if specified
    if(ipAddress != null && !ipAddress.isEmpty()) {
      if (!ActivityUtils.isValidIpv4Address(ipAddress)) {
        view.showMessage(R.string.invalid_ip);
        return;
      }
    }

    AddSensorRequest sensor = new AddSensorRequest();
    sensor.type = "Inverter";
    // Uses the raw, untranslated name of the group last chosen in selectDeviceGroup.
    sensor.deviceGroup = deviceGroups.get(selectedGroupIndex);
    sensor.data = fieldsRepository.buildValues(fieldViews);

    // A new tag is sent by its name with createNewTag set, an existing tag by its id, and an
    // unknown code leaves the tag unset.
    ISensorTag tag = tagRepository.findSensorTagByCode(tagId);
    if (tag != null) {
      if (tag.isNew()) {
        sensor.tag = tag.name();
        sensor.createNewTag = true;
      } else {
        sensor.tag = tag.id();
      }

    }

    List<FieldWidget> ipFields = fieldViews.stream().filter(it->isIpField(it)).collect(Collectors.toList());
    if(ipAddress!=null && !ipAddress.isEmpty() || !ipFields.isEmpty() && ipFields.get(0).getValue()!=null) {
      sensor.ip = (!ipFields.isEmpty() && ipFields.get(0).getValue()!=null)?ipFields.get(0).getValue().toString():ipAddress;
    }

    // Drops the alpha byte and writes six hex digits, so 0xFF3366CC becomes "#3366CC".
    sensor.color = String.format("#%06X", (0xFFFFFF & color));

    List<FieldWidget> deviceActivityFields = fieldViews.stream().filter(it->isDeviceActivityField(it)).collect(Collectors.toList());
    if (!deviceActivityFields.isEmpty() && deviceActivityFields.get(0).getValue() != null) {
      // The value of the deviceActivity widget is cast to Integer.
      sensor.deviceActivity = (Integer)deviceActivityFields.get(0).getValue();
    }

    view.showProgress();
    sensorRepository.addSensorToGateway(
            gatewayRepository.getPostalCode(),
            sensor,
            this::onDeviceSaved,
            createCallback());
  }

  @Override
  public void loadInstructions(String url) {
    view.showProgress();
    // The instructions URL is fetched through deleteCar, and the body arrives in
    // onInstructionsLoaded.
    sensorRepository.deleteCar(url,
            this::onInstructionsLoaded,
            createCallback());
  }

  @Override
  public void dispose() {
    super.dispose();
    // The selection store is disposed together with the presenter.
    selectionStore.dispose();
  }

  @Override
  public void onTagSelected(String tagId) {
    ISensorTag tag = tagRepository.findTagById(tagId);
    // An unknown id is shown as an empty tag, which the fragment renders as the no-tag
    // placeholder.
    String selectedTag = tag != null?tag.name():"";
    view.showTag(selectedTag);
  }

  @Override
  public String getSelectedTag() {
   // Returns the selection store's selected item, which the fragment passes on as the group name
   // for the IP search.
   return selectionStore.getSelectedItem();
  }

  @Override
  public void loadDeviceGroups() {
    // Non-null items mean the groups were loaded earlier, so any stored selection is shown as the
    // device name and applied without a network call. Otherwise the sensors are fetched and
    // onDeviceGroupsLoaded fills both lists.
    if(selectionStore.getItems()!=null) {
      if (selectionStore.getSelectedItem() != null) {
        view.showDeviceName(selectionStore.getSelectedItem());
        this.selectDeviceGroup(selectionStore.getSelectedIndex());
      }
      return;
    }
    view.showProgress();
    sensorRepository.fetchSensors(this::onDeviceGroupsLoaded, createCallback());
  }

  /**
   * For an unknown group, where the SensorField is null, nothing changes except the stored index.
   * A supportUrl that is null, empty or the text "null" hides the instructions link.
   */
  public void selectDeviceGroup(int index) {
    this.selectedGroupIndex = index;
    SensorField sensorField = fieldsRepository.findSensorField(deviceGroups.get(index));
    if (sensorField != null) {
      if (sensorField.params != null && sensorField.params.hideIPField) {
        view.hideIpField();
      } else {
        view.showIpField();
      }
      if (sensorField.supportUrl != null && !sensorField.supportUrl.equals("null") && !sensorField.supportUrl.equals("")) {
        view.showInstructionsLink(sensorField.supportUrl);
      } else {
        view.hideInstructionsLink();
      }
      loadFields(sensorField);
    }
  }

}
