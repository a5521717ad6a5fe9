/*
 * Shows one existing sensor from the id in the launching intent and lets the user edit and save
 * it. onCreate binds the views and asks the presenter for the sensor. The presenter then calls
 * back into the view methods (showFields, showRegion, showPlant, submitOauth, redirect and others)
 * to fill the screen. showFields builds one widget per field into fieldsContainer and then wires
 * checkbox and spinner enable conditions between those widgets. Tag, IP, OCPP, SKI and
 * switching-time sub-screens are started with request codes, and onActivityResult writes their
 * results back into widgets held in fields. validateAndSave links dependent fields, reads the
 * color tag and connect-widget data, checks the required IP, and then passes everything to the
 * presenter's saveDevice; deviceType, excludedModes and ctaType are shared state that several of
 * these steps read.
 */
package com.fenlerel.fenlerel.ui.editsensor;

import app.ui.adddevice.AddDeviceView;
import app.ui.adddevice.HomeConnectView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.base.BaseActivity;
import app.car.login.CarLoginFragment;
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener;
import app.control.SwitchingTimesListener;
import app.scan.ProtocolType;
import app.spinner.ItemSpinnerAdapter;
import app.text.DeviceBrand;
import app.text.GradientBackgrounds;
import app.ui.switchingtimes.SwitchingTimesAdapter;
import dialog.DeleteDeviceDialogFragment;
import logging.Logger;
import androidx.core.content.res.ResourcesCompat;
import com.skydoves.colorpickerview.ColorEnvelope;

import com.skydoves.colorpickerview.sliders.BrightnessSlideBar;
import com.fenlerel.fenlerel.R;
import com.fenlerel.fenlerel.FenleRelApp;
import com.fenlerel.fenlerel.data.model.api.Gateway;
import com.fenlerel.fenlerel.data.model.api.response.HomeConnectOauthModel;
import com.fenlerel.fenlerel.data.model.local.CarBrandModel;
import com.fenlerel.fenlerel.data.model.local.DeviceTypeConstants;
import com.fenlerel.fenlerel.data.model.local.IPersonalizationMode;
import com.fenlerel.fenlerel.data.model.local.Oem;
import com.fenlerel.fenlerel.data.model.local.SwitchingTimesValue;
import com.fenlerel.fenlerel.data.model.local.sensorfields.CheckboxField;
import com.fenlerel.fenlerel.data.model.local.sensorfields.DateTimeField;
import com.fenlerel.fenlerel.data.model.local.sensorfields.Field;
import com.fenlerel.fenlerel.data.model.local.sensorfields.FloatField;
import com.fenlerel.fenlerel.data.model.local.sensorfields.IntegerField;
import com.fenlerel.fenlerel.data.model.local.sensorfields.SelectField;
import com.fenlerel.fenlerel.data.model.local.sensorfields.StringField;
import com.fenlerel.fenlerel.data.model.local.sensorfields.SwitchingTimesField;
import com.fenlerel.fenlerel.data.model.local.sensorfields.TimeField;
import com.fenlerel.fenlerel.ui.editsensor.timeswitcher.SwitchingTimesActivity;
import com.fenlerel.fenlerel.ui.searchip.SearchIpActivity;
import com.fenlerel.fenlerel.ui.tag.TagActivity;
import com.fenlerel.fenlerel.ui.toolbar.EditSensorToolbar;
import com.fenlerel.fenlerel.ui.widget.ConnectDeviceWidget;
import com.fenlerel.fenlerel.ui.widget.IdentifyWidget;
import com.fenlerel.fenlerel.ui.widget.InputWithRightButtonWidget;
import com.fenlerel.fenlerel.ui.widget.SpinnerWidget;
import com.fenlerel.fenlerel.ui.widget.adddevice.CheckboxWidget;
import com.fenlerel.fenlerel.ui.widget.adddevice.DateTimeWidget;
import com.fenlerel.fenlerel.ui.widget.adddevice.DependentFieldWidget;
import com.fenlerel.fenlerel.ui.widget.adddevice.FieldWidget;
import com.fenlerel.fenlerel.ui.widget.adddevice.FloatInputWidget;
import com.fenlerel.fenlerel.ui.widget.adddevice.InputWithHintTypeWidget;
import com.fenlerel.fenlerel.ui.widget.adddevice.StringInputWidget;
import com.fenlerel.fenlerel.ui.widget.adddevice.SwitchingTimesWidget;
import com.fenlerel.fenlerel.ui.widget.adddevice.TimeInputWidget;
import com.fenlerel.fenlerel.ui.widget.adddevice.VisibilityControlledWidget;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

/**
 * View side of a presenter, which several calls cast to AddDeviceView to reach saveDevice,
 * showDevices, showSuccess and getPersonalizationModes. The switching-times listener interface
 * supplies onNewItemRequested and onItemClicked. The car-login secondary listener supplies
 * onLoginSucceeded and onLoginDismissed, which show and hide the toolbar.
 */
public class EditSensorActivity extends BaseActivity<AddDeviceView> implements HomeConnectView, SwitchingTimesAdapter.SwitchingTimesListener, CarLoginFragment.SecondaryLoginListener {

    /**
     * Dropdown kept disabled from onCreate; showStatus fills it with a single item.
     */
    private SpinnerWidget typeSpinner;

    /**
     * Dropdown kept disabled from onCreate; showCountry fills it with a single item, and
     * submitOauth makes it INVISIBLE for the "Car" type so it still takes up layout space.
     */
    private SpinnerWidget sensorNameSpinner;

    /**
     * Top-level IP input from the layout. showFields binds the "ip" field here instead of adding a
     * widget to fieldsContainer, and start/stop toggle its visibility.
     */
    private InputWithRightButtonWidget ipInput;

    /**
     * Set when createFieldView builds a widget for an id containing "OCPPChargerID". Request 2012
     * writes into it, so it is null until such a field has been shown.
     */
    private InputWithRightButtonWidget ocppIdInput;

    /**
     * Set when createFieldView builds a widget for an id containing "ski". Request 2015 writes its
     * result here.
     */
    private InputWithRightButtonWidget skiInput;

    private EditSensorToolbar toolbar;

    /**
     * Holds one view per field except "ip". Every child is cast to FieldWidget by the scans below,
     * so nothing else may be added here.
     */
    private LinearLayout fieldsContainer;

    /**
     * Holds the tag text. showPlant sets it, and it is sent both to TagActivity and to saveDevice.
     * When there is no tag it holds the no_tag string, and that string is what gets sent.
     */
    private TextView addTagText;

    private TextView tagLabelText;

    private IdentifyWidget identifyWidget;

    private Button cancelButton;

    private Button saveButton;

    private ImageView nextImage;

    /**
     * Its view tag carries the chosen color as an int, set by onColorPicked or showRegion and
     * parsed back in validateAndSave.
     */
    private ImageView colorImage;

    private TextView instructionText;

    private ImageView instructionImage;

    /**
     * Used both by showUrl, which loads an HTML string, and by redirect, which loads a URL and
     * watches for the callback.
     */
    private WebView webView;

    private ConstraintLayout addTagContainer;

    /**
     * Container that submitBrand fills with the car login fragment.
     */
    private FrameLayout deviceContainer;

    /**
     * Shown only for the "Car" type; its value is passed to saveDevice as the car name.
     */
    private InputWithRightButtonWidget carNameButton;

    private ConstraintLayout background;

    /**
     * Comes from the layout. showDetails marks it submitted, and validateAndSave then requires it
     * to hold data.
     */
    private ConnectDeviceWidget connectDeviceWidget;

    /**
     * The last SwitchingTimesWidget built by createFieldView; request 2010 results add, update or
     * remove items through it.
     */
    private SwitchingTimesListener switchingTimesWidget;
    /**
     * The last widget built for an id containing "tokenString"; showAlert writes messages into it.
     */
    private InputWithRightButtonWidget tokenInput;
    /**
     * Value of the ctaType, ctaTypeRTU or ctaTypeCarel spinner captured in showFields; it stays 0
     * when no such field exists.
     */
    private int ctaType = 0;
    /**
     * Field id of the spinner that supplied ctaType; empty when none was found.
     */
    private String ctaTypeFieldId = "";
    /**
     * Set only by submitOauth. While it is empty, every equals check against "Car", "Car Charging"
     * or "V2X" is false.
     */
    private String deviceType = "";
    /**
     * Mode numbers taken from the waterHeaterMode field's excludeFields; they are passed to
     * SwitchingTimesActivity for non-car device types.
     */
    private ArrayList<Integer> excludedModes = new ArrayList<>();

    /**
     * Stays null until showRegion builds it. onColorClick is registered only after that build, so
     * the dialog exists whenever it is clicked.
     */
    androidx.appcompat.app.AlertDialog colorDialog = null;

    /**
     * Linear scan of the direct children only; returns the first spinner whose field id equals id,
     * or null. It is used to resolve enableIf references.
     */
    private SpinnerWidget findSpinnerByFieldId(String id) {
        for (int i = 0; i < fieldsContainer.getChildCount(); i++) {
            View child = fieldsContainer.getChildAt(i);
            if (child instanceof SpinnerWidget) {
                SpinnerWidget spinner = (SpinnerWidget) child;
                if (spinner.getFieldId().equals(id)) {
                    return spinner;
                }
            }
        }
        return null;
    }

    /**
     * Used for read-only sensors: hides save, cancel and next, and removes the IP search action.
     */
    private void hideActionButtons() {
        cancelButton.setVisibility(View.GONE);
        saveButton.setVisibility(View.GONE);
        nextImage.setVisibility(View.GONE);
        ipInput.disableAndHideAction();
    }

    /**
     * Runs once from onCreate after the views are bound; sensorId is captured for the identify
     * button.
     */
    private void configureScreen(String sensorId) {

        GradientBackgrounds.applyEnvisionBackground(getContext2(), background);

        // The expert-mode warning appears only when the presenter reports the sensor as invalid
        // and the screen is editable; confirming it calls presenter.refresh.
        if (!presenter.isValid() && !presenter.isReadOnly()) {
            ExpertModeWarningDialogFragment fragment = new ExpertModeWarningDialogFragment();
            fragment.setListener(this::onExpertModeConfirmed);
            fragment.show(getSupportFragmentManager(), "expert_mode_warning_dialog");
        }

        typeSpinner.setTitle(getString(R.string.device_type));
        sensorNameSpinner.setTitle(getString(R.string.device_name));

        ipInput.setRightButtonText(getString(R.string.search_ip));
        ipInput.setHint(getString(R.string.device_ip));
        ipInput.setOnRightButtonClick(this::onRightIpClick);

        presenter.dismiss();
        // Tints the color image with color 0; showRegion may later replace this with a parsed
        // color.
        resetColorFilter();

        toolbar.setOnDeleteSensorClick(this::onDeleteSensorClick);

        // Read-only disables identify and removes delete and action buttons. Otherwise identify
        // sends sensorId to the presenter and the buttons are shown.
        if (presenter.isReadOnly()) {
            identifyWidget.setEnabled(false);
            toolbar.hideDeleteButton();
            hideActionButtons();

        } else {
            identifyWidget.setEnabled(true);
            identifyWidget.setOnIdentifyButtonClick(v -> onIdentifyClick(sensorId, v));
            toolbar.showDeleteButton();
            showActionButtons();
        }
    }

    /**
     * Must run after setContentView, because findViewById returns null before the layout is
     * inflated. It also wires the save, cancel and tag click listeners.
     */
    private void bindViews() {
        this.typeSpinner = (SpinnerWidget) findViewById(R.id.activity_edit_sensor_type_spinner);
        this.sensorNameSpinner = (SpinnerWidget) findViewById(R.id.activity_edit_sensor_sensor_name_spinner);
        this.ipInput = (InputWithRightButtonWidget) findViewById(R.id.activity_edit_sensor_sensor_ip_et);
        this.toolbar = (EditSensorToolbar) findViewById(R.id.activity_edit_sensor_toolbar);
        this.fieldsContainer = (LinearLayout) findViewById(R.id.activity_edit_sensor_fields_container);
        this.addTagText = (TextView) findViewById(R.id.activity_edit_sensor_add_tag_tv);
        this.tagLabelText = (TextView) findViewById(R.id.activity_edit_sensor_tag_label_tv);
        this.identifyWidget = (IdentifyWidget) findViewById(R.id.activity_edit_sensor_identify_widget);
        this.cancelButton = (Button) findViewById(R.id.activity_edit_sensor_cancel_btn);
        this.saveButton = (Button) findViewById(R.id.activity_edit_sensor_save_btn);
        this.nextImage = (ImageView) findViewById(R.id.activity_edit_sensor_next_iv);
        this.colorImage = (ImageView) findViewById(R.id.activity_edit_sensor_sensor_color_iv);
        this.instructionText = (TextView) findViewById(R.id.activity_edit_sensor_sensor_device_instruction_tv);
        this.instructionImage = (ImageView) findViewById(R.id.edit_sensor_device_instruction_iv);
        this.webView = (WebView) findViewById(R.id.activity_edit_sensor_web_view);
        this.addTagContainer = (ConstraintLayout) findViewById(R.id.activity_edit_sensor_add_tag_container);
        this.deviceContainer = (FrameLayout) findViewById(R.id.activity_edit_device_container);
        this.carNameButton = (InputWithRightButtonWidget) findViewById(R.id.activity_edit_sensor_car_name_btn);
        this.background = (ConstraintLayout) findViewById(R.id.activity_edit_sensor_bg);
        this.connectDeviceWidget = (ConnectDeviceWidget) findViewById(R.id.activity_edit_sensor_connect_device_tv);
        this.saveButton.setOnClickListener(v -> onSaveClick(v));
        this.cancelButton.setOnClickListener(v -> onCancelClick(v));
        this.addTagContainer.setOnClickListener(v -> onTagClick(v));
    }

    private void onOcppSearchClick(View view) {
        openOcppSearch();
    }

    private void onSkiSearchClick(View view) {
        openSkiSearch();
    }

    /**
     * When the presenter's label for the current deviceType equals the appliances type, the
     * presenter is reset. Otherwise all field widgets are handed to presenter.showDevices.
     */
    private void onConnectDeviceClick(View view) {
        if (presenter.getLabel(deviceType).equals(DeviceTypeConstants.APPLIANCES.getType())) {
            presenter.reset();
        } else {
            submitFields();
        }
    }

    /**
     * Used by the chargingMode branch of createFieldView to find the option whose numeric value
     * equals the field's current value.
     */
    private static boolean matchesValue(int targetValue, SelectField.Value value) {
        return value.getValue() == targetValue;
    }

    /**
     * Every spinner built in createFieldView reports selection changes here, which calls
     * presenter.stop.
     */
    private void onSelectionChanged() {
        presenter.stop();
    }

    private void onIpSearchClick(View view) {
        presenter.hideLoading();
    }

    /**
     * Sends the field id and the text currently in the RTU input to presenter.showConfirmation.
     */
    private void onRtuSearchClick(Field field, InputWithRightButtonWidget widget, View view) {
        presenter.showConfirmation(field.getFieldId(), widget.getValue());
    }

    /**
     * Stores the color both as a tint and as the view tag. For example, opaque black is -16777216;
     * its toString gives "-16777216", which validateAndSave parses back to the same int.
     */
    private void onColorPicked(ColorEnvelope flagItem, boolean fromUser) {
        colorImage.setColorFilter(flagItem.getColor(), PorterDuff.Mode.SRC_IN);
        colorImage.setTag(flagItem.getColor());
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * colorDialog is non-null here because showRegion creates it before attaching this click
     * listener.
     */
    private void onColorClick(View view) {
        colorDialog.show();
    }

    private void onInstructionClick(String code, View view) {
        presenter.showMessage(code);
    }

    private void onExpertModeConfirmed() {
        presenter.refresh();
    }

    private void onRightIpClick(View v) {
        presenter.hideLoading();
    }

    private void onDeleteSensorClick(View view) {
        confirmDeleteSensor();
    }

    private void onIdentifyClick(String sensorId, View view) {
        presenter.showWarning(sensorId);
    }

    /**
     * Save delegates to presenter.goBack; the presenter later calls validateAndSave back.
     */
    private void onSaveClick(View view) {
        presenter.goBack();
    }

    private void onCancelClick(View view) {
        // setStep(0) sets result code 0 (RESULT_CANCELED) and finishes the activity.
        setStep(0);
    }

    private void onTagClick(View v) {
        // Tag editing is blocked for read-only sensors even though the container stays clickable.
        if (!presenter.isReadOnly()) {
            openTagScreen();
        }
    }

    /**
     * Forwards the four strings to presenter.submitDevice in the order received; submitOauth
     * decides which value fills each slot.
     */
    private void onRelinkCarClick(String brandName, String brandId, String carId, String carToken, View view) {
        presenter.submitDevice(brandName, brandId, carId, carToken);
    }

    private void onDeleteConfirmed() {
        presenter.showLoading();
    }

    private void onDeviceConnectClick(View view) {
        presenter.reset();
    }

    /**
     * Passes the current tag text, which may be the no_tag string; request 2005 returns the chosen
     * tag to presenter.showTitle.
     */
    private void openTagScreen() {
        Intent intent = new Intent(this, TagActivity.class);
        intent.putExtra("user_tag_id", this.addTagText.getText().toString());
        startActivityForResult(intent, 2005);
    }

    private void resetColorFilter() {
        // A SRC_IN filter with color 0 replaces the image's visible pixels with fully transparent
        // color 0.
        colorImage.setColorFilter(0, PorterDuff.Mode.SRC_IN);
    }

    /**
     * Opens the search screen in OCPP mode; request 2012 puts the returned "ocpp_id" into
     * ocppIdInput.
     */
    private void openOcppSearch() {
        Intent intent = new Intent(this, SearchIpActivity.class);
        intent.putExtra("field_occp_type", true);
        intent.putExtra("field_type", ProtocolType.OCPP.getValue());
        startActivityForResult(intent, 2012);
    }

    /**
     * Opens the search screen in SKI mode; request 2015 puts the returned "search_ski" into
     * skiInput.
     */
    private void openSkiSearch() {
        Intent intent = new Intent(this, SearchIpActivity.class);
        intent.putExtra("field_type", ProtocolType.SKI.getValue());
        startActivityForResult(intent, 2015);
    }

    /**
     * Editable counterpart of hideActionButtons; it also re-enables IP input.
     */
    private void showActionButtons() {
        cancelButton.setVisibility(View.VISIBLE);
        saveButton.setVisibility(View.VISIBLE);
        nextImage.setVisibility(View.VISIBLE);
        ipInput.enableInput();
    }

    private void confirmDeleteSensor() {
        // The dialog shows the presenter's sensor name; confirming it calls onDeleteConfirmed,
        // which triggers presenter.showLoading.
        DeleteDeviceDialogFragment.newInstance(presenter.getName(), this::onDeleteConfirmed)
                .show(getSupportFragmentManager(), "delete_sensor_dialog");
    }

    /**
     * Attaches dependent widgets based on dependantFieldId relationships.
     * Must be called after all field widgets have been added to fieldsContainer.
     */
    private void applyDependantFields() {
        // It is called only from validateAndSave, so these links exist only once a save has been
        // attempted, not right after showFields.
        for (int i = 0; i < fieldsContainer.getChildCount(); i++) {
            FieldWidget widget = (FieldWidget) fieldsContainer.getChildAt(i);
            Field field = widget.getField();
            // The parent must be an InputWithHintTypeWidget found in the container. The dependent
            // widget itself must implement DependentFieldWidget, or the cast throws.
            if (field.isDependantFieldExists()) {
                String dependantId = field.getDependantFieldId();
                InputWithHintTypeWidget parentInput = findInputByFieldId(dependantId);
                // A reference to an id with no matching input is skipped silently.
                if (parentInput != null) {
                    parentInput.addDependentWidget((DependentFieldWidget) widget);
                }
            }
        }
    }

    /**
     * Finds an InputWithHintTypeWidget by its fieldId in the fields container.
     */
    private InputWithHintTypeWidget findInputByFieldId(String fieldId) {
        // Only children that are InputWithHintTypeWidget are considered; the first match wins and
        // null means none was found.
        for (int i = 0; i < fieldsContainer.getChildCount(); i++) {
            View child = fieldsContainer.getChildAt(i);
            if (child instanceof InputWithHintTypeWidget) {
                InputWithHintTypeWidget widget = (InputWithHintTypeWidget) child;
                if (widget.getFieldId().equals(fieldId)) {
                    return widget;
                }
            }
        }
        return null;
    }

    /**
     * Registers fields whose enableIfIdField references other fields in the form
     * with the checkbox or spinner that controls them.
     * Must be called after all field widgets have been added to fieldsContainer.
     */
    private void applyEnableConditions() {
        // Each child gets both checks, so one field can depend on a checkbox and on a spinner at
        // once.
        for (int i = 0; i < fieldsContainer.getChildCount(); i++) {
            FieldWidget widget = (FieldWidget) fieldsContainer.getChildAt(i);
            Field field = widget.getField();

            // Checkbox condition: register with the first referenced checkbox
            if (field.isEnableIfExist()) {
                // Only the first referenced id is tried for the checkbox case; any further ids are
                // ignored here.
                CheckboxWidget checkbox = findCheckboxByFieldId(field.getEnableIfIdField().get(0));
                if (checkbox != null) {
                    checkbox.addDependentWidget((VisibilityControlledWidget) widget);
                }
            }

            // Value condition: register with the first referenced spinner found, together with its listed values
            if (!field.getEnableIfValues().isEmpty()) {
                // The first referenced id that resolves to a spinner wins. Its entry in
                // enableIfValues supplies the values that enable this widget.
                for (String id : field.getEnableIfIdField()) {
                    SpinnerWidget spinner = findSpinnerByFieldId(id);
                    if (spinner != null) {
                        spinner.registerDependant((VisibilityControlledWidget) widget, field.getEnableIfValues().get(id));
                        break;
                    }
                }
            }
        }

        // Top-level field (ip) may also have enableIfValues
        Field topField = ipInput.getField();
        // ipInput lives outside fieldsContainer, so the loop above never reaches it. Its field is
        // null until showFields binds an "ip" field.
        if (topField != null && !topField.getEnableIfValues().isEmpty()) {
            for (String id : topField.getEnableIfIdField()) {
                SpinnerWidget spinner = findSpinnerByFieldId(id);
                if (spinner != null) {
                    spinner.registerDependant(ipInput, topField.getEnableIfValues().get(id));
                    break;
                }
            }
        }
    }

    /**
     * Finds a CheckboxWidget by its fieldId in the fields container.
     */
    private CheckboxWidget findCheckboxByFieldId(String fieldId) {
        // Same scan as the other finders, restricted to CheckboxWidget children; it returns null
        // when no checkbox has the id.
        for (int i = 0; i < fieldsContainer.getChildCount(); i++) {
            View child = fieldsContainer.getChildAt(i);
            if (child instanceof CheckboxWidget) {
                CheckboxWidget checkbox = (CheckboxWidget) child;
                if (checkbox.getFieldId().equals(fieldId)) {
                    return checkbox;
                }
            }
        }
        return null;
    }

    /**
     * Builds one widget per field type and applies read-only state. Field types not tested for
     * fall through to the spinner branch and are cast to SelectField.
     */
    private View createFieldView(Field field, boolean readOnly, Gateway.Sensor sensor, boolean expertMode) {
        if (field instanceof StringField) {
            // String ids are matched by substring in a fixed order, so an id containing "ip" wins
            // over later tests. For example, "skipMode" contains both "ip" and "ski" and gets the
            // IP widget. The matching is case-sensitive, so "OCPPChargerID" does not match "ip".
            if (field.getFieldId().contains("ip")) {
                InputWithRightButtonWidget ipWidget = new InputWithRightButtonWidget(this);
                ipWidget.setField(field);
                // A stored value takes precedence; otherwise the sensor's own ip(), if present,
                // fills the input.
                if (field.getValue() != null) {
                    ipWidget.setInputText(field.getValue().toString());
                } else {
                    if (sensor.ip() != null) {
                        ipWidget.setInputText(sensor.ip());
                    }
                }

                ipWidget.setRightButtonText(getString(R.string.search_ip));
                ipWidget.setOnRightButtonClick(this::onIpSearchClick);

                if (readOnly) {
                    ipWidget.disableAndHideAction();
                }
                return ipWidget;

            } else if (field.getFieldId().contains("Device_ID_RTU")) {
                InputWithRightButtonWidget rtuWidget = new InputWithRightButtonWidget(getContext2());
                rtuWidget.setField(field);
                if (field.getValue() != null) {
                    rtuWidget.setInputText(field.getValue().toString());
                }
                rtuWidget.setRightButtonText(getString(R.string.askoma_device_search_btn));
                // The lambda captures this widget so the click sends whatever text is in it at
                // click time.
                rtuWidget.setOnRightButtonClick((v) -> onRtuSearchClick(field, rtuWidget, v));
                return rtuWidget;

            } else if (field.getFieldId().contains("OCPPChargerID")) {
                InputWithRightButtonWidget ocppWidget = new InputWithRightButtonWidget(getContext2());
                ocppWidget.setField(field);
                if (field.getValue() != null) {
                    ocppWidget.setInputText(field.getValue().toString());
                } else {
                    // Like the IP branch, an empty OCPP id falls back to the sensor's ip().
                    if (sensor.ip() != null) {
                        ocppWidget.setInputText(sensor.ip());
                    }
                }
                ocppWidget.setRightButtonText(getString(R.string.search));
                ocppWidget.setOnRightButtonClick(this::onOcppSearchClick);
                // Kept so the OCPP search result (request 2012) can be written back into this
                // widget.
                ocppIdInput = ocppWidget;
                return ocppIdInput;

            } else if (field.getFieldId().contains("ski")) {
                InputWithRightButtonWidget skiWidget = new InputWithRightButtonWidget(getContext2());
                skiWidget.setField(field);
                if (field.getValue() != null) {
                    skiWidget.setInputText(field.getValue().toString());
                } else {
                    if (sensor.ip() != null) {
                        skiWidget.setInputText(sensor.ip());
                    }
                }

                skiWidget.setRightButtonText(getString(R.string.search));
                skiWidget.setOnRightButtonClick(this::onSkiSearchClick);
                // Kept so the SKI search result (request 2015) can be written back into this
                // widget.
                skiInput = skiWidget;
                return skiInput;
            } else if (field.getFieldId().contains("tokenString")) {
                InputWithRightButtonWidget tokenWidget = new InputWithRightButtonWidget(getContext2());
                tokenWidget.setIsRequired(field.isRequired);
                tokenWidget.setField(field);
                tokenWidget.setRightButtonText(getString(R.string.connect_device));
                if (field.getValue() != null) {
                    tokenWidget.setInputText(field.getValue().toString());
                }
                tokenWidget.setOnRightButtonClick(this::onConnectDeviceClick);
                // Read-only here is taken from presenter.isReadOnly rather than the readOnly
                // parameter.
                if (presenter.isReadOnly()) {
                    tokenWidget.disableAndHideAction();
                } else {
                    // Only the exact ids tokenStringHC and tokenString switch modes: field mode
                    // when the value is null or empty, button mode when a token exists. Any other
                    // id containing "tokenString" gets disabled input.
                    if (field.getFieldId().equals("tokenStringHC") || field.getFieldId().equals("tokenString")) {
                        if (field.getValue() == null || field.getValue().equals("")) {
                            tokenWidget.initFieldModeWidget();
                        } else {
                            tokenWidget.initButtonModeWidget();
                        }
                    } else {
                        tokenWidget.disableInput();
                    }
                }
                // Kept so showAlert can put a message into the token input.
                tokenInput = tokenWidget;
                return tokenInput;
            } else if (field.getFieldId().contains("callbackUrl")) {
                // Shows the field's defaultValue in copy mode. redirect uses this widget's value
                // as the callback prefix when no callback value is configured.
                InputWithRightButtonWidget callBackWidget = new InputWithRightButtonWidget(this);
                callBackWidget.setIsRequired(true);
                callBackWidget.setField((StringField) field);
                callBackWidget.setInputText((String) field.defaultValue);
                callBackWidget.hideActionText();
                callBackWidget.setupCopyMode();
                return callBackWidget;
            }

            StringInputWidget stringWidget = new StringInputWidget(this);
            stringWidget.setDeviceField((StringField) field);
            stringWidget.setValue(field.getValue());
            // The presenter's selected id is given as the default text for plain string fields.
            stringWidget.setDefaultTextValue(presenter.getSelectedId());
            if (readOnly) {
                stringWidget.disableInput();
            }
            return stringWidget;

        } else if (field instanceof IntegerField) {
            InputWithHintTypeWidget intWidget = new InputWithHintTypeWidget(this);
            intWidget.setField((IntegerField) field);
            intWidget.setValue(field.getValue());
            if (readOnly) {
                intWidget.disableInput();
            }
            return intWidget;

        } else if (field instanceof SwitchingTimesField) {
            // The activity is the listener, so adding or clicking an item reaches
            // onNewItemRequested or onItemClicked.
            SwitchingTimesWidget switchingWidget = new SwitchingTimesWidget(this);
            switchingWidget.bindField((SwitchingTimesField) field, deviceType);
            switchingWidget.setListener(this);
            switchingWidget.bindValues(field.getValue(), presenter.isReadOnly());
            // If several switching-times fields exist, only the last one built receives results
            // from request 2010.
            switchingTimesWidget = switchingWidget;
            if (readOnly) {
                switchingWidget.hideAddButton();
            }
            return switchingWidget;

        } else if (field instanceof CheckboxField) {
            CheckboxWidget checkboxWidget = new CheckboxWidget(this);
            checkboxWidget.setCheckboxField((CheckboxField) field);
            if (readOnly) {
                checkboxWidget.disableCheckBox();
            }
            return checkboxWidget;

        } else if (field instanceof TimeField) {
            TimeInputWidget timeWidget = new TimeInputWidget(this);
            timeWidget.setTimeField((TimeField) field);
            timeWidget.setValue(field.getValue());
            if (readOnly) {
                timeWidget.disableInput();
            }
            return timeWidget;

        } else if (field instanceof FloatField) {
            FloatInputWidget floatWidget = new FloatInputWidget(this);
            floatWidget.setFloatField((FloatField) field);
            floatWidget.setValue(field.getValue());
            if (readOnly) {
                floatWidget.disableInput();
            }
            return floatWidget;

        } else if (field instanceof DateTimeField) {
            DateTimeWidget dateTimeWidget = new DateTimeWidget(this);
            dateTimeWidget.setTimeField((DateTimeField) field);
            // && binds tighter than ||, so the tomorrow default applies only when the value is
            // null and the id is one of the two target-date ids; any stored value is shown as is.
            if (field.getValue() == null && field.getFieldId().equals("minimumChargeQuantityTargetDateTime")
                    || field.getValue() == null && field.getFieldId().equals("chargingTargetSocDateTime")) {
                dateTimeWidget.setTomorrowDefault();
            } else {
                dateTimeWidget.setValue(field.getValue());
            }

            // Read-only here follows presenter.isReadOnly rather than the readOnly parameter.
            if (presenter.isReadOnly()) {
                dateTimeWidget.disableInput();
            }
            return dateTimeWidget;

        } else {
            SpinnerWidget spinnerWidget = new SpinnerWidget(this);
            // chargingMode options are narrowed to values that match the index of a visible,
            // active personalization mode. Index 7 is dropped for V2X and index 2 in expert mode.
            // For example, with visible active modes 1, 2 and 3 and expertMode true, only the
            // options valued 1 and 3 remain.
            if (field.getFieldId().equals("chargingMode")) {
                SelectField selectfield = (SelectField) field;
                List<SelectField.Value> fieldValues = selectfield.values;
                ArrayList<SelectField.Value> filteredValues = new ArrayList<>();

                if (((AddDeviceView) this.presenter).getPersonalizationModes() != null) {
                    List<IPersonalizationMode> validPersonalizationModes = ((AddDeviceView) this.presenter).getPersonalizationModes().stream().filter(IPersonalizationMode::isVisible).collect(Collectors.toList());

                    for (IPersonalizationMode conf : validPersonalizationModes) {
                        for (SelectField.Value value : fieldValues) {
                            if (value != null && (!deviceType.equals("V2X") || conf.index() != 7) && (!expertMode || conf.index() != 2) && value.value.equals(conf.index()) && conf.isActive()) {
                                filteredValues.add(value);
                            }
                        }
                    }
                }

                // If the filter keeps nothing, the field's original option list is left unchanged.
                if (!filteredValues.isEmpty()) {
                    int val = 0;
                    // A numeric value arrives as a Double and is truncated (for example 4.0
                    // becomes 4). Any other type leaves 0 as the value to look for.
                    if (field.getValue() instanceof Double) {
                        val = ((Double) field.getValue()).intValue();
                    }
                    // findFirst().get() throws when no option has that value; the catch then
                    // leaves the filtered list without it.
                    try {
                        int finalVal = val;
                        SelectField.Value selectedValue = ((SelectField) field).values.stream().filter((x) -> matchesValue(finalVal, x)).findFirst().get();
                        // The currently stored mode is put back even if the filter removed it, so
                        // the saved selection can still be shown.
                        if (!filteredValues.contains(selectedValue)) {
                            filteredValues.add(selectedValue);
                        }
                    } catch (Exception ignored) {
                    }
                    filteredValues.stream().sorted(Comparator.comparingInt(SelectField.Value::getValue));
                    // Replaces the option list on the field object itself, so later readers of
                    // this SelectField see the narrowed list.
                    selectfield.values = filteredValues;
                }

            } else if (field.getFieldId().equals("waterHeaterMode")) {
                // Cleared first so a rebuild does not keep modes from an earlier call. Values come
                // from the excludeFields entry keyed by this field's own id, each Double truncated
                // (3.0 becomes 3).
                excludedModes.clear();
                if (field.excludeFields != null && !field.excludeFields.isEmpty() && field.excludeFields.containsKey(field.getFieldId()) && field.excludeFields.get(field.getFieldId()) != null) {
                    for (Double mode : field.excludeFields.get(field.getFieldId())) {
                        excludedModes.add(mode.intValue());
                    }
                }
            }

            // The callback set here routes every selection change to onSelectionChanged.
            spinnerWidget.bindField((SelectField) field, false);
            spinnerWidget.setValue(field.getValue());
            spinnerWidget.setSelectionCallback(this::onSelectionChanged);
            // Read-only spinners get both the dropdown and the widget disabled.
            if (readOnly) {
                spinnerWidget.setSpinnerDropdownEnabled(false);
                spinnerWidget.disable();
            }
            return spinnerWidget;
        }
    }

    /**
     * Passes every field widget in container order to presenter.showDevices.
     */
    private void submitFields() {
        ((AddDeviceView) presenter).showDevices(collectFieldWidgets());
    }

    /**
     * Container order matches the order of the fields given to showFields, minus "ip". Each child
     * is cast, so any child that is not a FieldWidget throws.
     */
    private List<FieldWidget> collectFieldWidgets() {
        List<FieldWidget> fieldWidgets = new ArrayList<>();
        for (int i = 0; i < fieldsContainer.getChildCount(); i++) {
            fieldWidgets.add((FieldWidget) fieldsContainer.getChildAt(i));
        }
        return fieldWidgets;
    }

    private float dpToPx(Context context, float dp) {
        // Adds 0.5 so the caller's int cast rounds to nearest. For example, 8dp at density 2.0
        // gives 16.5, cast to 16; at density 2.625 it gives 21.5, cast to 21.
        return dp * context.getResources().getDisplayMetrics().density + 0.5f;
    }

    @Override
    public void showDetails() {
        connectDeviceWidget.setVisibility(View.VISIBLE);
        // Marking the widget submitted makes validateAndSave reject a save while the widget's data
        // is empty.
        connectDeviceWidget.markSubmitted();
        connectDeviceWidget.setOnButtonClick(v -> onDeviceConnectClick(v));
    }

    @Override
    public void showIdentifyWidget() {
        identifyWidget.setVisibility(View.VISIBLE);
    }

    @Override
    public void onNewItemRequested(int index) {
        // Every device type except "Car Charging" and "V2X" gets the excluded water-heater modes;
        // those two get the presenter's personalization modes. Both use request 2010.
        startActivityForResult(!deviceType.equals("Car Charging") && !deviceType.equals("V2X")
                ? SwitchingTimesActivity.createNewIntent(this, index, deviceType, excludedModes)
                : SwitchingTimesActivity.createCarChargerNewIntent(this, index, deviceType,
                        ((AddDeviceView) this.presenter).getPersonalizationModes()), 2010);
    }

    @Override
    public void openSettings() {
        connectDeviceWidget.setVisibility(View.GONE);
    }

    @Override
    public void onDeviceSelected(FieldWidget fieldWidget) {
        fieldWidget.showRequiredError();
    }

    @Override
    public void onBack() {
        identifyWidget.setVisibility(View.GONE);
    }

    @Override
    public void onLoginSucceeded() {
        toolbar.show();
    }

    @Override
    public void showCountry(String country) {
        // The sensor name dropdown gets one entry built from the given string.
        sensorNameSpinner.setSpinnerAdapter(new ItemSpinnerAdapter(
                this,
                android.R.layout.simple_spinner_dropdown_item,
                ItemSpinnerAdapter.toSpinnerItems(Collections.singletonList(country)),
                true
        ));
    }

    @Override
    public void showRegion(String region) {
        // The region string is parsed as a color (for example "#FF0000"). A parse failure is
        // logged and leaves the image as it was.
        if (region != null) {
            try {
                colorImage.setColorFilter(Color.parseColor(region), PorterDuff.Mode.SRC_IN);
                colorImage.setTag(Color.parseColor(region));
            } catch (Exception e) {
                Logger.log(EditSensorActivity.class.getSimpleName(), e.getMessage());
            }
        }

        // The dialog is rebuilt on every call, even when region is null.
        TextView title = new TextView(this);
        title.setText(getString(R.string.color_picker_title));
        title.setTextColor(getResources().getColor(R.color.color_picker_title_color));
        title.setTextSize(15);
        // Only for the current OEM flavor named in this check is the title set in capitals.
        if (Oem.FEBESOL.isCurrent()) {
            title.setAllCaps(true);
        }

        // Padding values are raw pixels, not converted from dp.
        title.setPadding(0, 50, 0, 30);
        title.setGravity(Gravity.CENTER);
        title.setTypeface(ResourcesCompat.getFont(getContext2(), R.font.poppins_medium));

        // OK applies the chosen color through onColorPicked; cancel only dismisses the dialog. The
        // alpha slider is turned off and the brightness slider is attached.
        com.skydoves.colorpickerview.ColorPickerDialog.Builder builder = new com.skydoves.colorpickerview.ColorPickerDialog.Builder(this, R.style.AlertDialogTheme)
                .setCustomTitle(title)
                .setPreferenceName("MyColorPickerDialog")
                .setPositiveButton(getString(R.string.ok), (ColorEnvelopeListener) (flag, fromUser) -> {
                    onColorPicked(flag, fromUser);
                })
                .setNegativeButton(getString(R.string.cancel), (dialog, which) -> {
                    dismissDialog(dialog, which);
                })
                .attachAlphaSlideBar(false)
                .attachBrightnessSlideBar(true)
                .setBottomSpace(20);
        colorDialog = builder.create();
        // getWindow() is read right after create(), before the dialog is first shown.
        colorDialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_colors_dialog));
        builder.getColorPickerView().setSelectorDrawable(getResources().getDrawable(R.drawable.ic_color_picker_selector));
        BrightnessSlideBar brightnessSlideBar = builder.getColorPickerView().getBrightnessSlider();
        // Styling is applied only when the picker view returns a brightness slider.
        if (brightnessSlideBar != null) {
            brightnessSlideBar.setSelectorDrawableRes(R.drawable.ic_color_picker_selector);
            brightnessSlideBar.setBorderColor(0);
        }

        // Read-only sensors keep the color visible but never open the picker.
        if (!presenter.isReadOnly()) {
            colorImage.setOnClickListener(this::onColorClick);
        }
    }

    /**
     * The brand model is built with id in both constructor slots. The other values go to
     * presenter.submitCar, with token and modelId as given by the caller.
     */
    public void saveCarModel(String name, String id, String token, String modelId) {
        CarBrandModel model = new CarBrandModel(id, id);
        presenter.submitCar(model, name, token, modelId);
    }

    @Override
    public void setStep(int result) {
        // The result code is handed back to the launching screen as given; cancel uses 0.
        setResult(result);
        finish();
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void showUrl(String url) {
        // The argument is loaded as inline HTML content with loadData, not fetched as an address.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadData(url, "text/html; charset=utf-8", "UTF-8");
    }

    @Override
    public void start() {
        // For deviceType "Car" the IP input stays as it is; every other type, including empty,
        // shows it.
        if (!deviceType.equals("Car")) {
            ipInput.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showName(String name) {
        toolbar.setTitle(name);
    }

    @Override
    public void stop() {
        ipInput.setVisibility(View.GONE);
    }

    /**
     * Also the landing point for the IP search result from request 2002.
     */
    @Override
    public void showHint(String hmxSensorIp) {
        ipInput.setInputText(hmxSensorIp);
    }

    @Override
    public void onItemClicked(int index, SwitchingTimesValue swtItemDto) {
        // Same split as onNewItemRequested, but opens the editor on an existing item at that
        // index.
        boolean usesExcludedModes = !deviceType.equals("Car Charging") && !deviceType.equals("V2X");
        startActivityForResult(usesExcludedModes ?
                SwitchingTimesActivity.createEditIntent(this, index, swtItemDto, deviceType, excludedModes) :
                SwitchingTimesActivity.createCarChargerEditIntent(this, index, swtItemDto,
                        deviceType, ((AddDeviceView) this.presenter).getPersonalizationModes()), 2010);
    }

    @Override
    public void submitOauth(String name, String id, String carId, String name1, String token) {
        // Stores deviceType for later checks in start, the switching-times intents and
        // onConnectDeviceClick.
        deviceType = name;
        // A car has no color, tag or IP. A car-name input with a relink button replaces the sensor
        // name dropdown.
        if (name.equals("Car")) {
            colorImage.setVisibility(View.GONE);
            addTagContainer.setVisibility(View.GONE);
            ipInput.setVisibility(View.GONE);

            // Read-only removes the relink action before the input is made visible.
            if (presenter.isReadOnly()) {
                carNameButton.disableAndHideAction();
            }

            carNameButton.setVisibility(View.VISIBLE);
            sensorNameSpinner.setVisibility(View.INVISIBLE);
            carNameButton.setHint(getResources().getString(R.string.device_name));
            carNameButton.setInputText(name1);
            carNameButton.setRightButtonText(getResources().getString(R.string.relink_car));
            // The relink click passes id, carId, token and name1 positionally into brandName,
            // brandId, carId and carToken of onRelinkCarClick.
            carNameButton.setOnRightButtonClick((view) -> onRelinkCarClick(id, carId, token, name1, view));
        }
    }

    @Override
    public void showCode(String code) {
        instructionText.setVisibility(View.VISIBLE);
        instructionImage.setVisibility(View.VISIBLE);
        // Tapping the instruction text sends the code to presenter.showMessage.
        instructionText.setOnClickListener((view) -> onInstructionClick(code, view));
    }

    @Override
    public void submitSensor(String name, String id, String carId, String name1) {
        // Passes name, id, carId and name1 as name, id, token and modelId to saveCarModel, then
        // switches the toolbar into relink mode with no delete button.
        saveCarModel(name, id, carId, name1);
        toolbar.hideDeleteButton();
        toolbar.setTitle(getResources().getString(R.string.relink_car));
    }

    @Override
    public void retry() {
        // Hides the instruction text and image that showCode made visible.
        instructionText.setVisibility(View.GONE);
        instructionImage.setVisibility(View.GONE);
    }

    @Override
    public void showStatus(String status) {
        // The type dropdown gets one entry built from the given status string.
        typeSpinner.setSpinnerAdapter(new ItemSpinnerAdapter(
                this,
                android.R.layout.simple_spinner_dropdown_item,
                ItemSpinnerAdapter.toSpinnerItems(Collections.singletonList(status)),
                false
        ));
    }

    @Override
    public void showFields(List<Field> fields, boolean readOnly, Gateway.Sensor sensor, boolean expertMode) {
        // Clearing first lets the presenter call this again without duplicate widgets.
        fieldsContainer.removeAllViews();

        ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // One LayoutParams object with an 8dp top margin is reused for every added field view.
        params.setMargins(0, (int) dpToPx(this, 8), 0, 0);

        for (Field field : fields) {
            // The "ip" field is bound to the top-level ipInput, copying its required flag, and is
            // never added to the container.
            if (field.getFieldId().equals("ip")) {
                ipInput.setIsRequired(field.isRequired);
                ipInput.setField(field);
            } else {
                View fieldView = createFieldView(field, readOnly, sensor, expertMode);
                // The three ctaType ids must produce a SpinnerWidget holding an Integer value, or
                // the casts throw. The spinner is locked and its value and id are kept for
                // saveDevice.
                if (field.getFieldId().equals("ctaType") || field.getFieldId().equals("ctaTypeRTU") || field.getFieldId().equals("ctaTypeCarel")) {
                    SpinnerWidget spinner = (SpinnerWidget) fieldView;
                    spinner.disable();
                    ctaType = (Integer) spinner.getValue();
                    ctaTypeFieldId = spinner.getFieldId();
                }
                fieldsContainer.addView(fieldView, params);
            }
        }

        // Must come after the loop, because the finders it uses only see widgets already added to
        // fieldsContainer.
        applyEnableConditions();
    }

    @Override
    public void showPairing(String pairingLink) {
        // The pairing link becomes the connect widget's data, which validateAndSave later checks
        // and sends.
        connectDeviceWidget.setData(pairingLink);
    }

    @Override
    public void showError(String sensorCode, String brandSensorName) {
        // Opens the IP search screen with the sensor code and group name; request 2002 feeds the
        // returned "search_ip" into showHint.
        Intent intent = new Intent(this, SearchIpActivity.class);
        intent.putExtra("sensor_type", sensorCode);
        intent.putExtra("sensor_group_name", brandSensorName);
        intent.putExtra("field_type", ProtocolType.IP.getValue());
        startActivityForResult(intent, 2002);
    }

    @Override
    public void submitBrand(CarBrandModel model, String id, String token, String brandId) {
        // The login fragment is added into deviceContainer with the activity as its secondary
        // listener, so login success or dismissal toggles the toolbar.
        CarLoginFragment carLoginFragment = CarLoginFragment.newInstanceForCar(id, model, token, brandId);
        carLoginFragment.setSecondaryListener(this);
        addFragment(carLoginFragment, deviceContainer.getId(), true);
    }

    @Override
    public void onLoginDismissed() {
        toolbar.hide();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String searchString;
        // Each case matches the request code used by the screen that was launched. The first four
        // ignore any result that is not OK or has no data.
        switch (requestCode) {
            case 2002:
                if (resultCode != android.app.Activity.RESULT_OK || data == null) {
                    return;
                }
                showHint(data.getStringExtra("search_ip"));
                break;
            case 2005:
                if (resultCode != android.app.Activity.RESULT_OK || data == null) {
                    return;
                }
                searchString = data.getStringExtra("user_tag_id");
                presenter.showTitle(searchString);
                break;
            case 2015:
                if (resultCode != android.app.Activity.RESULT_OK || data == null) {
                    return;
                }
                searchString = data.getStringExtra("search_ski");
                // skiInput was set when the SKI field widget was built; this result arrives only
                // after openSkiSearch was started from that widget.
                skiInput.setInputText(searchString);
                break;
            case 2012:
                if (resultCode != android.app.Activity.RESULT_OK || data == null) {
                    return;
                }
                searchString = data.getStringExtra("ocpp_id");
                // ocppIdInput was set when the OCPP widget was built, whose button starts this
                // search.
                ocppIdInput.setInputText(searchString);
                break;
            case 2010:
                // An OK result rebuilds one SwitchingTimesValue and replaces or adds the item at
                // swt_id in the stored switching-times widget.
                if (resultCode == android.app.Activity.RESULT_OK && data != null) {
                    int id = data.getExtras().getInt("swt_id");
                    Integer action = data.getExtras().getInt("swt_action");
                    // getInt without a default returns 0 for a missing key, so only an explicit -1
                    // turns action, switch mode or power percent into null. A missing key stays 0.
                    Integer switchMode = data.getExtras().getInt("swt_switch_mode");
                    Integer powerPercent = data.getExtras().getInt("swt_power_percent");
                    if (powerPercent == -1) {
                        powerPercent = null;
                    }
                    if (action == -1) {
                        action = null;
                    }
                    if (switchMode == -1) {
                        switchMode = null;
                    }
                    Integer constantCurrent = data.getExtras().getInt("swt_constant_current_setting");
                    // For constant current, minimum charge amount and target SoC, 0 means unset
                    // and becomes null, so a real 0 cannot be passed on.
                    if (constantCurrent == 0) {
                        constantCurrent = null;
                    }
                    Integer minChargeQuantityTargetAmount = data.getExtras().getInt("swt_min_charge_quantity_target_amount");
                    if (minChargeQuantityTargetAmount == 0) {
                        minChargeQuantityTargetAmount = null;
                    }
                    // These reads use -1 as the default, so a missing key and an explicit -1 both
                    // become null.
                    Integer batteryPower = data.getExtras().getInt("swt_battery_power", -1);
                    if (batteryPower == -1) {
                        batteryPower = null;
                    }
                    Integer socLimit = data.getExtras().getInt("swt_soc_limit", -1);
                    if (socLimit == -1) {
                        socLimit = null;
                    }
                    Integer socLowerLimit = data.getExtras().getInt("swt_soc_lower_limit", -1);
                    if (socLowerLimit == -1) {
                        socLowerLimit = null;
                    }
                    Integer socUpperLimit = data.getExtras().getInt("swt_soc_upper_limit", -1);
                    if (socUpperLimit == -1) {
                        socUpperLimit = null;
                    }
                    Integer targetSoc = data.getExtras().getInt("swt_target_soc", 0);
                    if (targetSoc == 0) {
                        targetSoc = null;
                    }

                    // Constructor arguments are positional: from, to, active days, action, switch
                    // mode, constant current, minimum charge amount, intelligent start time,
                    // battery power, SoC limit, lower and upper SoC limits, target SoC and power
                    // percent.
                    SwitchingTimesValue value = new SwitchingTimesValue(data.getExtras().getString("swt_from"), data.getExtras().getString("swt_to"), data.getExtras().getIntArray("swt_active_days"), action, switchMode, constantCurrent, minChargeQuantityTargetAmount, data.getExtras().getString("swt_intelligent_start_time"), batteryPower, socLimit, socLowerLimit, socUpperLimit, targetSoc, powerPercent);
                    switchingTimesWidget.setSwitchingTime(id, value);
                } else if (resultCode == android.app.Activity.RESULT_CANCELED && data != null) {
                    int id = data.getExtras().getInt("swt_id");
                    switchingTimesWidget.removeSwitchingTime(id);
                }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ((FenleRelApp) this.getApplication()).getAppComponent().inject(this);
        super.onCreate(savedInstanceState);
        // The layout must be inflated before bindViews looks up its views.
        setContentView(R.layout.activity_edit_sensor);

        bindViews();

        typeSpinner.setSpinnerDropdownEnabled(false);
        sensorNameSpinner.setSpinnerDropdownEnabled(false);

        String sensorId = getIntent().getStringExtra("edit_sensor_id");
        // The sensor id from the launching intent is handed to the presenter, which then fills the
        // screen through this class's view methods.
        presenter.showBrand(sensorId);
        // Starts with an empty toolbar title until the presenter supplies a name.
        showName("");

        // Runs after showBrand, so the presenter's isValid and isReadOnly answers refer to the
        // requested sensor.
        configureScreen(sensorId);
    }

    @Override
    public void showPlant(String address) {
        // A non-empty address is shown with its label; null or empty shows the no_tag string and
        // hides the label.
        if (address != null && !address.isEmpty()) {
            this.tagLabelText.setVisibility(View.VISIBLE);
            this.addTagText.setText(address);
        } else {
            this.tagLabelText.setVisibility(View.GONE);
            this.addTagText.setText(R.string.no_tag);
        }
    }

    @Override
    public void redirect(String url, HomeConnectOauthModel.CallbackUrl callbackUrl) {
        // The web view covers the form during the flow, with save and cancel hidden until the
        // callback is caught.
        webView.setVisibility(View.VISIBLE);
        saveButton.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);
        webView.getSettings().setJavaScriptEnabled(true);
        // The client is set after loadUrl; every later navigation passes through
        // shouldOverrideUrlLoading.
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                // The configured callback value, or, when it is null, the value of the form widget
                // whose id matches the callback field. If no widget matches, get() throws.
                String callbackUrlField = callbackUrl.getUrl().getValue();
                // Without a configured callback value, the callback field's entered value is used as prefix
                if (url.startsWith(callbackUrlField == null
                        ? (String) collectFieldWidgets().stream()
                                .filter((fv) -> fv.getField().getFieldId().equals(callbackUrl.getUrl().getField()))
                                .findFirst().get().getValue()
                        : callbackUrlField)) {
                    // Query parameters are checked in order. The first one whose name is absent
                    // from the URL returns false at once, so later names are not checked.
                    for (HomeConnectOauthModel.Params param : callbackUrl.getQueryParams()) {
                        if (url.contains(param.getName())) {
                            for (String urlQuery : request.getUrl().getQuery().split("&")) {
                                if (urlQuery.startsWith(param.getName())) {
                                    // The value is everything between the first and second '='.
                                    // For example, "code=abc%3D%3D" yields "abc%3D%3D", which
                                    // becomes "abc==" after decoding only %3D and %21.
                                    String[] paramString = urlQuery.split("=");

                                    ((AddDeviceView) presenter).showSuccess(paramString[1].replace("%3D", "=")
                                            .replace("%21", "!"));
                                    webView.setVisibility(View.GONE);
                                    saveButton.setVisibility(View.VISIBLE);
                                    cancelButton.setVisibility(View.VISIBLE);
                                    // Returning true stops the web view from loading the callback
                                    // URL after the value has been handed to the presenter.
                                    return true;
                                }
                            }
                        } else {
                            return false;
                        }
                    }
                }

                // Returning false lets the web view load any URL that does not start with the
                // callback prefix.
                return false;
            }
        });
    }

    @Override
    public void showAlert(String message, String type) {
        // For three DeviceBrand labels the message goes into the token input in copy mode, if a
        // token widget was built. A fourth label sends it to the connect widget, and any other
        // type is ignored.
        if (!type.equals(DeviceBrand.BOSCH_HC.getLabel()) && !type.equals(DeviceBrand.MIELE.getLabel()) && !type.equals(DeviceBrand.NIBE_UPLINK.getLabel())) {
            if (type.equals(DeviceBrand.NIBE_MY_UPLINK.getLabel()) && connectDeviceWidget != null) {
                connectDeviceWidget.setData(message);
            }
        } else if (tokenInput != null) {
            tokenInput.setInputText(message);
            tokenInput.showCopyMode();
        }
    }

    @Override
    public void validateAndSave() {
        // Dependent-field links are made here, right before reading values, because showFields
        // does not create them.
        applyDependantFields();
        int tag = 0;
        // No picked or parsed color leaves tag 0, which is what saveDevice then receives.
        if (colorImage.getTag() != null) {
            tag = Integer.parseInt(colorImage.getTag().toString());
        }
        if (connectDeviceWidget != null) {
            // A connect widget marked submitted by showDetails blocks the save until it holds
            // data.
            if (connectDeviceWidget.isSubmitted() && connectDeviceWidget.getData().isEmpty()) {
                connectDeviceWidget.showError();
                return;
            }
        }

        // Only a required, empty IP shows an error; every other case saves with IP, tag text, all
        // field widgets, the cta type, color, car name and connect data.
        if (ipInput.isMissingRequired() && ipInput.getValue().isEmpty()) {
            ipInput.showRequiredError();
        } else {
            ((AddDeviceView) presenter).saveDevice(ipInput.getValue(), addTagText.getText().toString(), collectFieldWidgets(), ctaType, ctaTypeFieldId, tag, carNameButton.getValue(), connectDeviceWidget.getData());
        }
    }

}
