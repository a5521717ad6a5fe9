/*
 * Builds and runs the add-device form. The presenter sends a list of fields to showFields, which
 * rebuilds a container of typed input widgets and links the spinner and checkbox dependencies
 * between them; saveDevice later hands those widgets back to the presenter. IP, OCPP, SKI, tag and
 * switching-time editors are started as activities on the host, and their results come back
 * through onActivityResult, keyed by request codes 2002, 2012, 2015, 2005 and 2010. Widgets
 * created on demand are kept in fields so later callbacks can fill them. An embedded web view runs
 * an authorization flow and pulls a token from the callback URL's query string.
 */
package adddevice;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.base.BaseFragment;
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener;
import app.control.SwitchingTimesListener;
import app.devicesearch.DeviceSearchFragment;
import app.scan.ProtocolType;
import app.text.DeviceBrand;
import app.text.GradientBackgrounds;
import app.ui.switchingtimes.SwitchingTimesAdapter;

import com.google.android.material.textfield.TextInputLayout;
import com.skydoves.colorpickerview.sliders.BrightnessSlideBar;
import com.fenlerel.fenlerel.R;
import com.fenlerel.fenlerel.FenleRelApp;
import com.fenlerel.fenlerel.data.model.api.response.HomeConnectOauthModel;
import com.fenlerel.fenlerel.data.model.api.response.SensorPreSettingValuesApiModel;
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
import com.fenlerel.fenlerel.ui.adddevice.AddDeviceActivity;
import com.fenlerel.fenlerel.ui.editsensor.timeswitcher.SwitchingTimesActivity;
import com.fenlerel.fenlerel.ui.searchip.SearchIpActivity;
import com.fenlerel.fenlerel.ui.tag.TagActivity;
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

import androidx.core.content.res.ResourcesCompat;

import com.skydoves.colorpickerview.ColorEnvelope;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Acts as the view for AddSensorPresenter and as the listener for the switching-times list, so
 * adding or editing list entries opens an editor activity from here.
 */
public class AddDeviceFragment extends BaseFragment<AddSensorPresenter> implements AddSensorView, SwitchingTimesAdapter.SwitchingTimesListener{

    private LinearLayout fieldsContainer;
    private TextView tagText;
    private TextView tagLabel;
    private View saveButton;
    private View cancelButton;
    private TextInputLayout deviceNameLayout;
    private EditText deviceNameEdit;
    private IdentifyWidget identifyWidget;
    private ImageView colorImage;
    private int defaultColor;
    private WebView webView;
    private TextView instructionText;
    private ImageView instructionImage;
    private ConstraintLayout background;
    /**
     * Set from the "device_type" argument in onExitAnimationEnd and empty until then. It picks the
     * editor variant and the charging-mode filter, so exact string matches such as "Car Charging"
     * depend on it.
     */
    private String deviceType = "";
    /**
     * Holds the last switching-times widget built by createFieldWidget. Results for request code
     * 2010 are written into it.
     */
    private SwitchingTimesListener switchingTimesWidget;
    private DeviceSearchFragment.OnSearchDoneListener host;
    /**
     * The token input, if the field list had one. showFieldInfo fills it when the presenter
     * reports a value for one of three brand labels.
     */
    private InputWithRightButtonWidget tokenWidget;
    private InputWithRightButtonWidget deviceIpWidget;
    /**
     * Kept so that the OCPP search result (request 2012) can be written into the input that
     * started it.
     */
    private InputWithRightButtonWidget ocppIdWidget;
    /**
     * Kept so that the SKI search result (request 2015) can be written into the input that started
     * it.
     */
    private InputWithRightButtonWidget skiWidget;
    private ConnectDeviceWidget connectDeviceWidget;
    /**
     * Mode indexes read from the "waterHeaterMode" field's excludeFields entry. They are passed to
     * the switching-times editor for non-car devices.
     */
    private ArrayList<Integer> excludedModes = new ArrayList<>();

    /**
     * Created in setupColorPicker. The color image gets its click listener only after that, so
     * showColorPicker never runs before the dialog exists.
     */
    AlertDialog colorPickerDialog = null;

    /**
     * Only stores the device type and default color as arguments. They are read later in
     * onExitAnimationEnd, not in onCreate.
     */
    public static AddDeviceFragment newInstance(String title, int titleColor) {
        AddDeviceFragment fragment = new AddDeviceFragment();
        Bundle args = new Bundle();
        args.putString("device_type", title);
        args.putInt("device_default_color", titleColor);
        fragment.setArguments(args);
        return fragment;
    }

    private static void dismissDialog(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }

    private void showColorPicker(View view)
    {
        colorPickerDialog.show();
    }

    /**
     * The chosen color is tinted onto the image and also stored as its tag. saveDevice parses that
     * tag back into the color it sends to the presenter.
     */
    private void onColorSelected(ColorEnvelope color, boolean fromUser)
    {
        colorImage.setColorFilter(color.getColor(), android.graphics.PorterDuff.Mode.SRC_IN);
        colorImage.setTag(color.getColor());
    }

    private void onRefreshClick(View v) {
        presenter.startAuthFlow();
    }

    /**
     * Seeds the image tag with defaultColor so that a save without any picking still has a
     * parseable color. It then builds the picker dialog with brightness but no alpha slider.
     */
    private void setupColorPicker()
    {
        colorImage.setColorFilter(defaultColor, android.graphics.PorterDuff.Mode.SRC_IN);
        colorImage.setTag(defaultColor);

        TextView title = new TextView(requireContext());
        title.setText(getString(R.string.color_picker_title));
        title.setTextColor(getResources().getColor(R.color.color_picker_title_color));
        title.setTextSize(15); //sp
        title.setPadding(0,50,0,30);
        title.setGravity(Gravity.CENTER);
        // The title font depends on which OEM build is current; any build other than the two named
        // ones gets the default font.
        if (Oem.ENVISION.isCurrent()){
            title.setTypeface(ResourcesCompat.getFont(getContext(), R.font.suisse_regular));
        } else if (Oem.VOLPRO.isCurrent()) {
            title.setTypeface(ResourcesCompat.getFont(getContext(), R.font.roboto_condensed_regular));
        }
        else {
            title.setTypeface(ResourcesCompat.getFont(getContext(), R.font.poppins_medium));
        }
        com.skydoves.colorpickerview.ColorPickerDialog.Builder builder =
                new com.skydoves.colorpickerview.ColorPickerDialog.Builder(requireContext(), R.style.AlertDialogTheme)
                        .setCustomTitle(title)
                        .setPreferenceName("MyColorPickerDialog")
                        .setPositiveButton(getString(R.string.ok), (ColorEnvelopeListener) this::onColorSelected)
                        .setNegativeButton(getString(R.string.cancel), (d, i) -> dismissDialog(d,i))
                        .attachAlphaSlideBar(false)
                        .attachBrightnessSlideBar(true)
                        .setBottomSpace(20);
        colorPickerDialog = builder.create();
        colorPickerDialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_colors_dialog));
        builder.getColorPickerView().setSelectorDrawable(getResources().getDrawable(R.drawable.ic_color_picker_selector));
        BrightnessSlideBar brightnessSlideBar = builder.getColorPickerView().getBrightnessSlider();
        // The brightness slider is styled only when the picker returns one.
        if (brightnessSlideBar != null) {
            brightnessSlideBar.setSelectorDrawableRes(R.drawable.ic_color_picker_selector);
            brightnessSlideBar.setBorderColor(0);
        }
        colorImage.setOnClickListener(this::showColorPicker);
    }


    /**
     * Runs the setup steps in a fixed order: arguments, then color picker, then presenter. Without
     * arguments, deviceType stays empty and defaultColor stays 0.
     */
    @Override
    protected void onExitAnimationEnd() {
        if (getArguments() != null) {
            deviceType = getArguments().getString("device_type", "");
            defaultColor = getArguments().getInt("device_default_color", R.color.default_device_color);
        }
        setupColorPicker();
        presenter.onDeviceSelected(deviceType);
        presenter.loadPresetSettings();
    }

    /**
     * Returns every child of the container in display order. It assumes each child is a
     * FieldWidget; any other view would throw ClassCastException.
     */
    private List<FieldWidget> getFieldWidgets()
    {
        List<FieldWidget> result = new ArrayList<>();
        for (int i = 0; i < fieldsContainer.getChildCount(); ++i) {
            result.add((FieldWidget) fieldsContainer.getChildAt(i));
        }

        return  result;
    }

    /**
     * The added 0.5 rounds when the caller casts to int. For example, 8 dp at density 2.0 gives
     * 16.5, which becomes 16 px.
     */
    private float dpToPx(Context context, float valueInDp)
    {
        return valueInDp * context.getResources().getDisplayMetrics().density + 0.5F;
    }

    /**
     * Linear search of the container for the first checkbox with this field id. It returns null if
     * there is none.
     */
    private CheckboxWidget findCheckboxWidget(String fieldId)
    {
        for (int i = 0; i < fieldsContainer.getChildCount(); ++i) {
            View widget = fieldsContainer.getChildAt(i);
            if(!(widget instanceof CheckboxWidget)) {
                continue;
            }

            CheckboxWidget checkbox = (CheckboxWidget) widget;
            if(checkbox.getFieldId().equals(fieldId)) {
                return checkbox;
            }
        }
        return null;
    }

    /**
     * Linear search for the first integer input with this field id. It returns null when nothing
     * matches.
     */
    private InputWithHintTypeWidget findInputWidget(String fieldId)
    {
        for (int i = 0; i < fieldsContainer.getChildCount(); ++i) {
            View widget = fieldsContainer.getChildAt(i);
            if(!(widget instanceof InputWithHintTypeWidget)) {
                continue;
            }

            InputWithHintTypeWidget input = (InputWithHintTypeWidget) widget;
            if(input.getFieldId().equals(fieldId)) {
                return input;
            }
        }
        return null;
    }

    /**
     * Linear search for the first spinner with this field id. It returns null when nothing
     * matches.
     */
    private SpinnerWidget findSpinnerWidget(String fieldId)
    {
        for (int i = 0; i < fieldsContainer.getChildCount(); ++i) {
            View widget = fieldsContainer.getChildAt(i);
            if(!(widget instanceof SpinnerWidget)) {
                continue;
            }

            SpinnerWidget spinner = (SpinnerWidget) widget;
            if(spinner.getFieldId().equals(fieldId)) {
                return spinner;
            }
        }
        return null;
    }

    /**
     * Registers each widget whose field names a dependant field with the integer input that has
     * that id. saveDevice calls it before validation, so dependent widgets are linked when values
     * are collected.
     */
    private void refreshDependentFields()
    {
        for (int i = 0; i < fieldsContainer.getChildCount(); ++i) {
            FieldWidget widget = (FieldWidget) fieldsContainer.getChildAt(i);
            Field field = widget.getField();
            if(field != null && field.isDependantFieldExists()) {
                InputWithHintTypeWidget inputWidget = findInputWidget(field.getDependantFieldId());
                if(inputWidget != null) {
                    inputWidget.addDependentWidget((DependentFieldWidget) widget);
                }
            }
        }
    }

    /**
     * Links visibility-controlled widgets to the controls that switch them. It must run after all
     * widgets are in the container, because the find helpers search only the container.
     */
    private void updateEnableStates()
    {
        for (int i = 0; i < fieldsContainer.getChildCount(); ++i) {
            FieldWidget dependantFieldWidget = (FieldWidget) fieldsContainer.getChildAt(i);
            Field field = dependantFieldWidget.getField();
            if(field != null) {
                if(field.isEnableIfExist()) {
                    // A checkbox dependency uses only the first id in the field's enable-if list.
                    CheckboxWidget checkboxWidget = findCheckboxWidget(field.getEnableIfIdField().get(0));
                    if(checkboxWidget != null) {
                        checkboxWidget.addDependentWidget((VisibilityControlledWidget) dependantFieldWidget);
                    }
                }

                if(!field.getEnableIfValues().isEmpty()) {
                    // only the first spinner found among the controlling fields is registered
                    for(String fieldId : field.getEnableIfIdField()) {
                        SpinnerWidget spinnerWidget = findSpinnerWidget(fieldId);
                        if(spinnerWidget != null) {
                            // The spinner receives the enabling values listed for that spinner's
                            // id. For example, a field enabled when "mode" is 1 or 2 registers
                            // with the "mode" spinner and the values under "mode".
                            spinnerWidget.registerDependant((VisibilityControlledWidget) dependantFieldWidget, field.getEnableIfValues().get(fieldId));
                            break;
                        }
                    }
                }
            }
        }

        // The IP widget lives outside the container, so its spinner dependency has to be wired
        // separately, in the same first-match way.
        Field deviceIpField = deviceIpWidget.getField();
        if(deviceIpField != null && !deviceIpField.getEnableIfValues().isEmpty()) {
            for(String fieldId : deviceIpField.getEnableIfIdField()) {
                SpinnerWidget spinnerWidget = findSpinnerWidget(fieldId);
                if(spinnerWidget != null) {
                    spinnerWidget.registerDependant(deviceIpWidget, deviceIpField.getEnableIfValues().get(fieldId));
                    break;
                }
            }
        }
    }

    /**
     * Chooses a widget class from the field's type, and for string fields from substrings of the
     * field id. The substring checks run in order, so an id matching several substrings takes the
     * first branch; any id containing "ip" gets the IP search button. When applyDefaultFields is
     * false, integer, time and float inputs are cleared instead of prefilled.
     */
    private View createFieldWidget(Field field, boolean applyDefaultFields, boolean isEdit)
    {
        if (field instanceof StringField) {
            if(field.getFieldId().contains("ip")) {
                InputWithRightButtonWidget w = new InputWithRightButtonWidget(getContext());
                w.setField(field);
                w.setRightButtonText(getString(R.string.search_ip));
                w.setOnRightButtonClick(this::onIpSearchClick);

                return w;
            }
            else if(field.getFieldId().contains("Device_ID_RTU")){

                InputWithRightButtonWidget w = new InputWithRightButtonWidget(getContext2());
                w.setField(field);
                w.setRightButtonText(getString(R.string.askoma_device_search_btn));
                w.setOnRightButtonClick(this::onRtuSearchClick);

                return w;
            }
            else if(field.getFieldId().contains("OCPPChargerID"))
            {
                InputWithRightButtonWidget w = new InputWithRightButtonWidget(requireContext());
                w.setField(field);
                w.setRightButtonText(getString(R.string.search));
                w.setOnRightButtonClick(this::onOcppSearchClick);
                ocppIdWidget = w;
                return w;
            }
            else if(field.getFieldId().contains("ski"))
            {
                InputWithRightButtonWidget w = new InputWithRightButtonWidget(requireContext());
                w.setField(field);
                w.setRightButtonText(getString(R.string.search));
                w.setOnRightButtonClick(this::onSkiSearchClick);
                skiWidget = w;
                return w;
            }
            else if(field.getFieldId().contains("tokenString")) {
                InputWithRightButtonWidget w = new InputWithRightButtonWidget(getContext());
                w.setIsRequired(field.isRequired);
                w.setField(field);
                w.setRightButtonText(getString(R.string.connect_device));
                w.setOnRightButtonClick(this::onConnectClick);
                // Read-only mode hides the connect action. Only the exact ids "tokenStringHC" and
                // "tokenString" get the field-mode widget, and other ids containing "tokenString"
                // get a disabled input.
                if(presenter.isReadOnly()){
                    w.disableAndHideAction();
                }
                else if(field.getFieldId().equals("tokenStringHC") ||
                        field.getFieldId().equals("tokenString")) {
                    w.initFieldModeWidget();
                }
                else {
                    w.disableInput();
                }

                tokenWidget = w;
                return w;
            }
            else if(field.getFieldId().contains("callbackUrl")) {
                InputWithRightButtonWidget w = new InputWithRightButtonWidget(getContext());
                w.setIsRequired(true);
                w.setField((StringField) field);
                w.setInputText((String) field.defaultValue);
                w.hideActionText();
                w.setupCopyMode();
                return w;
            }
            else {
                // Generic strings get the presenter's app id as their default text before the
                // field's default is applied.
                StringInputWidget w = new StringInputWidget(getContext());
                w.setDeviceField((StringField) field);
                w.setDefaultTextValue(presenter.getAppId());
                w.applyDefaultValue();

                return w;
            }
        } else if (field instanceof IntegerField) {
            InputWithHintTypeWidget w = new InputWithHintTypeWidget(getContext());
            w.setField((IntegerField) field);
            if(applyDefaultFields) {
                w.applyDefaultValue();
            } else {
                w.clearText();
            }

            return w;
        } else if (field instanceof SwitchingTimesField) {
            SwitchingTimesWidget w = new SwitchingTimesWidget(getContext());
            w.bindField((SwitchingTimesField) field, deviceType);
            w.setListener(this);
            // Switching times are bound from the field's current value. The widget reports add and
            // edit requests back through onNewItemRequested and onItemClicked.
            w.bindValues(field.getValue(), false);
            switchingTimesWidget = w;
            return w;
        } else if (field instanceof CheckboxField) {
            CheckboxWidget checkboxWidget = new CheckboxWidget(getContext());
            checkboxWidget.setCheckboxField((CheckboxField) field);
            if(applyDefaultFields) {
                checkboxWidget.applyDefaultValue();
            }

            return checkboxWidget;
        } else if (field instanceof TimeField) {
            TimeInputWidget timeInputWidget = new TimeInputWidget(getContext());
            timeInputWidget.setTimeField((TimeField)field);
            if(applyDefaultFields) {
                timeInputWidget.applyDefaultValue();
            }
            else {
                timeInputWidget.clearText();
            }
            return timeInputWidget;
        } else if (field instanceof FloatField) {
            FloatInputWidget floatInputWidget = new FloatInputWidget(getContext());
            floatInputWidget.setFloatField((FloatField) field);
            if(applyDefaultFields) {
                floatInputWidget.applyDefaultValue();
            } else {
                floatInputWidget.clearText();
            }

            return floatInputWidget;
        } else if (field instanceof DateTimeField) {
            DateTimeWidget dateTimeWidget = new DateTimeWidget(getContext());
            dateTimeWidget.setTimeField((DateTimeField) field);
            // The && binds tighter than ||. So the minimum-charge target always defaults to
            // tomorrow, while the target-SoC date does so only when it has no value.
            if(field.getFieldId().equals("minimumChargeQuantityTargetDateTime") ||
                    field.getValue() == null && field.getFieldId().equals("chargingTargetSocDateTime"))
            {
                dateTimeWidget.setTomorrowDefault();
            }
            else {
                dateTimeWidget.applyDefaultValue();
            }

            return dateTimeWidget;
        } else {
            SpinnerWidget spinnerWidget = new SpinnerWidget(getContext());
            // Keeps only the charging-mode options that match visible, active modes reported by
            // the presenter. The outer loop runs over modes, so the kept options follow mode
            // order. V2X types also drop mode index 7. Other types drop mode index 2 when editing.
            if (field.getFieldId().equals("chargingMode")){
                SelectField selectField = (SelectField) field;
                List<SelectField.Value> allValues = selectField.values;
                List<SelectField.Value> filteredList = new ArrayList<>();
                List<IPersonalizationMode> carChargerModes = presenter.getCarChargerModes().stream().filter(IPersonalizationMode::isVisible).collect(Collectors.toList());
                for(IPersonalizationMode mode : carChargerModes) {
                    for (SelectField.Value value : allValues) {
                        if (value == null) {
                            continue;
                        }
                        boolean addValue = false;

                        if(deviceType.equals("V2X Bidirectional charging") || deviceType.equals("V2X")) {
                            if (mode.index() != 7 && value.value != null && value.value.equals(mode.index()) && mode.isActive()) {
                                addValue = true;
                            }
                        } else if (isEdit && (mode.index() == 2)) {
                            addValue = false;
                        } else if (value.value != null && value.value.equals(mode.index()) && mode.isActive()) {
                            addValue = true;
                        }

                        if (addValue) {
                            filteredList.add(value);
                        }
                    }
                }
                // If nothing matched, the field keeps its full option list. Otherwise the field
                // object's own values list is replaced, so later rebuilds from the same field
                // start from the filtered list.
                if (!filteredList.isEmpty()) {
                    selectField.values = filteredList;
                }
            }
            else if(field.getFieldId().equals("waterHeaterMode")) {
                excludedModes.clear();
                Map<String, List<Double>> exclFields = field.excludeFields;

                if(exclFields != null && !exclFields.isEmpty() && exclFields.containsKey(field.getFieldId()) && exclFields.get(field.getFieldId()) != null) {
                    List<Double> selectedIndexes = exclFields.get(field.getFieldId());

                    for(Double ind : selectedIndexes) {
                        excludedModes.add(ind.intValue());
                    }
                }
            }

            // The second argument is true only for the plain "ctaType" id, not for its RTU or
            // Carel variants.
            spinnerWidget.bindField((SelectField) field, field.getFieldId().equals("ctaType"));
            spinnerWidget.setSelectionCallback(this::onSelectionChanged);

            return spinnerWidget;
        }
    }



    /**
     * Sends the text currently shown in the tag view as "user_tag_id". The picked tag comes back
     * under request code 2005.
     */
    private void openTagPicker() {
        if(getActivity() == null) return;

        Intent intent = new Intent(getActivity(), TagActivity.class);
        intent.putExtra("user_tag_id", tagText.getText().toString());
        getActivity().startActivityForResult(intent, 2005);
    }


    /**
     * Opens the shared search activity in OCPP mode. The found id returns under "ocpp_id" with
     * request code 2012.
     */
    private void openOcppSearch(){
        if(getActivity() == null) return;

        Intent intent = new Intent(getActivity(), SearchIpActivity.class);
        intent.putExtra("field_occp_type", true);
        intent.putExtra("field_type", ProtocolType.OCPP.getValue());
        getActivity().startActivityForResult(intent, 2012);
    }

    /**
     * The save button is disabled while validation and the presenter call run, then re-enabled
     * before returning. Only one error is shown per attempt: the connect check comes first, then
     * the required IP check, and the presenter is called only when both pass.
     */
    private void saveDevice() {
        saveButton.setEnabled(false);

        refreshDependentFields();
        if(connectDeviceWidget != null && connectDeviceWidget.isSubmitted() && connectDeviceWidget.getData().isEmpty()) {
            connectDeviceWidget.showError();
        }
        else if(deviceIpWidget.isMissingRequired() && deviceIpWidget.getValue().isEmpty()) {
            deviceIpWidget.showRequiredError();
        }
        else {
            // The color tag holds an Integer, so toString and parseInt round-trip it, including
            // negative ARGB values.
            presenter.addSensor(deviceType, deviceIpWidget.getValue(), tagText.getText().toString(),
                    getFieldWidgets(), Integer.parseInt(colorImage.getTag().toString()),
                    connectDeviceWidget.getData());
        }

        saveButton.setEnabled(true);
    }

    /**
     * The accent hint color is applied only for one OEM and a non-empty name; otherwise the hint
     * is left unchanged.
     */
    private void updateNameHint(String name) {
        if(Oem.EZEE.isCurrent() && !name.isEmpty()) {
            deviceNameLayout.setDefaultHintTextColor(ColorStateList.valueOf(getResources().getColor(R.color.colorAccent)));
        }
    }

    /**
     * Hands the current field widgets to the presenter under a fixed brand label.
     */
    private void connectNibe() {
        presenter.onFieldsAdded(DeviceBrand.NIBE_UPLINK.getLabel(), getFieldWidgets());
    }

    /**
     * Caches the views and attaches the click handlers. It also asks the presenter for device
     * groups as soon as the layout is inflated, and sets up the fixed IP widget with its search
     * button.
     */
    private void bindViews(View v) {
        deviceIpWidget = v.findViewById(R.id.fragment_add_device_device_ip_et);
        fieldsContainer = v.findViewById(R.id.fragment_add_device_fields_container);
        tagText = v.findViewById(R.id.fragment_add_device_add_tag_tv);
        tagLabel = v.findViewById(R.id.fragment_add_device_tag_label_tv);
        saveButton = v.findViewById(R.id.fragment_add_device_save_btn);
        cancelButton = v.findViewById(R.id.fragment_add_device_cancel_btn);
        identifyWidget = v.findViewById(R.id.fragment_add_device_identity_widget);
        deviceNameEdit = v.findViewById(R.id.input_device_name_et);
        deviceNameLayout = v.findViewById(R.id.input_device_name_layout);
        colorImage = v.findViewById(R.id.activity_add_sensor_sensor_color_iv);
        webView = v.findViewById(R.id.fragment_add_device_web_view);
        instructionText = v.findViewById(R.id.activity_add_sensor_sensor_device_instruction_tv);
        instructionImage = v.findViewById(R.id.add_device_instruction_iv);
        background = v.findViewById(R.id.fragment_add_device_bg);
        connectDeviceWidget = v.findViewById(R.id.activity_add_sensor_connect_device_tv);

        cancelButton.setOnClickListener(this::onCancelClick);
        saveButton.setOnClickListener(this::onSaveClick);
        v.findViewById(R.id.fragment_add_device_add_tag_container)
                .setOnClickListener(this::onTagClick);
        v.findViewById(R.id.input_device_name_et)
                .setOnClickListener(this::onNameClick);

        presenter.loadDeviceGroups();
        GradientBackgrounds.applyEnvisionBackground(getContext2(), background);

        deviceIpWidget.setRightButtonText(getString(R.string.search_ip));
        deviceIpWidget.setHint(getString(R.string.device_ip));
        deviceIpWidget.setOnRightButtonClick(this::onIpSearchButton);
        identifyWidget.setOnIdentifyButtonClick(this::onIdentifyClick);
    }

    /**
     * Rebuilds the container from scratch with 8 dp top margins. The "ip" field configures the
     * fixed IP widget instead of adding a row. Each added widget is tagged with its field id,
     * which showPresetValues looks up later.
     */
    private void showFields2(List list, boolean isEdit)
    {
        fieldsContainer.removeAllViews();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, (int) dpToPx(getContext(), 8), 0, 0);

        boolean carsChargerSet = false;
        for (int i = 0; i < list.size(); ++i) {
            if(((Field)list.get(i)).getFieldId().equals("ip")) {
                deviceIpWidget.setIsRequired(((Field)list.get(i)).isRequired);
                deviceIpWidget.setField((Field)list.get(i));
            }
            else {
                // Defaults are applied only until a controller-type spinner has been added. For
                // fields [ctaType, power], ctaType gets defaults, but power is built afterwards
                // with its value cleared.
                View newFieldWidget = createFieldWidget((Field)list.get(i), !carsChargerSet, isEdit);
                newFieldWidget.setTag(((Field)list.get(i)).getFieldId());
                if(((Field)list.get(i)).getFieldId().equals("ctaType") ||
                        ((Field)list.get(i)).getFieldId().equals("ctaTypeRTU")||
                        ((Field)list.get(i)).getFieldId().equals("ctaTypeCarel")) {
                    String fieldId = ((Field)list.get(i)).getFieldId();
                    // Controller-type spinners report selections through SpinnerItemListener,
                    // which asks the presenter to apply a preset for that field.
                    carsChargerSet = true;
                    ((SpinnerWidget)newFieldWidget).setItemSelectedListener(new SpinnerItemListener(this, fieldId));
                }

                fieldsContainer.addView(newFieldWidget, params);
            }
        }

        // Dependencies are wired only after every widget exists, because lookups search the
        // container.
        updateEnableStates();
    }

    private void onIpSearchClick(View view)
    {
        openIpSearch(deviceType, presenter.getSelectedDevice());
    }

    /**
     * The RTU button only shows an error snackbar; it does not start a search.
     */
    private void onRtuSearchClick(View view)
    {
        showSnackbar(getString(R.string.device_set_id_error_message));
    }

    private void onOcppSearchClick(View view)
    {
        openOcppSearch();
    }

    private void onSkiSearchClick(View v)
    {
        openSkiSearch();
    }

    /**
     * Devices in the appliances group start the presenter's authorization flow. Every other group
     * sends the field widgets to the presenter through connectNibe.
     */
    private void onConnectClick(View view)
    {
        if(presenter.getDeviceGroupName(deviceType).equals(DeviceTypeConstants.APPLIANCES.getType())) {
            presenter.startAuthFlow();
        }
        else {
            connectNibe();
        }
    }

    /**
     * Any spinner selection change stops the presenter's current work.
     */
    private void onSelectionChanged()
    {
        presenter.stop();
    }

    private void setDeviceName(String name)
    {
        deviceNameEdit.setText(name);
        updateNameHint(name);
    }

    private void onInstructionClick(String link, View v)
    {
        presenter.startOauth(link);
    }

    /**
     * Cancel finishes the host activity with result position 0 through scrollToItem.
     */
    private void onCancelClick(View view)
    {
        scrollToItem(0);
    }

    private void onSaveClick(View view)
    {
        saveDevice();
    }

    private void onTagClick(View view)
    {
        openTagPicker();
    }

    private void onNameClick(View view)
    {
        openNameInput();
    }

    private void onIpSearchButton(View view)
    {
        openIpSearch(deviceType, presenter.getSelectedDevice());
    }

    private void onIdentifyClick(View view)
    {
        presenter.showError(getResources().getString(R.string.identify_error_message));
    }

    /**
     * Marks the connect widget as submitted, which makes saveDevice reject an empty connect value.
     * Its button restarts the authorization flow.
     */
    @Override
    public void showSetupInfo()
    {
        connectDeviceWidget.setVisibility(View.VISIBLE);
        connectDeviceWidget.markSubmitted();
        connectDeviceWidget.setOnButtonClick(this::onRefreshClick);
    }

    @Override
    public void showPresetHint()
    {
        identifyWidget.setVisibility(View.VISIBLE);
    }

    /**
     * Car charging and V2X bidirectional types open the car-charger editor with the presenter's
     * modes. Other types open the generic editor with excludedModes. Both return under request
     * code 2010.
     */
    @Override
    public void onNewItemRequested(int position)
    {
        if(getActivity() == null) return;

        if (deviceType.equals("Car Charging") || deviceType.equals("V2X Bidirectional charging"))
        {
            getActivity().startActivityForResult(SwitchingTimesActivity.createCarChargerNewIntent(getActivity(), position, deviceType, presenter.getCarChargerModes()), 2010);
        } else {
            getActivity().startActivityForResult(SwitchingTimesActivity.createNewIntent(getActivity(), position, deviceType, excludedModes), 2010);
        }
    }

    @Override
    public void showTokenHint()
    {
        connectDeviceWidget.setVisibility(View.GONE);
    }

    /**
     * Opens the shared search activity in SKI mode. The result returns under "search_ski" with
     * request code 2015.
     */
    public void openSkiSearch(){
        if(getActivity() == null) return;

        Intent intent = new Intent(getActivity(), SearchIpActivity.class);
        intent.putExtra("field_type", ProtocolType.SKI.getValue());
        getActivity().startActivityForResult(intent, 2015);
    }

    @Override
    public void showFieldValue(FieldWidget widget)
    {
        widget.showRequiredError();
    }

    @Override
    public void showHomeConnectHint()
    {
        identifyWidget.setVisibility(View.GONE);
    }

    /**
     * Routes each editor result by request code. Results other than RESULT_OK, or without data,
     * are ignored; the one exception is a cancelled switching-times entry that carries data.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 2002:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    String searchIp = data.getStringExtra("search_ip");
                    setIpAddress(searchIp);
                }
                break;
            case 2012:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    String searchIp = data.getStringExtra("ocpp_id");
                    ocppIdWidget.setInputText(searchIp);
                }
                break;
            case 2015:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    String searchIp = data.getStringExtra("search_ski");
                    skiWidget.setInputText(searchIp);
                }
                break;
            case 2005:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    String tagId = data.getStringExtra("user_tag_id");
                    presenter.showTagName(tagId);
                }
                break;
            case 2010:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // Extras use sentinel values that become null: -1 for action, switch mode,
                    // battery power and the SoC limits, and 0 for power, minimum charge quantity
                    // and target SoC. For example, swt_action = -1 gives a null action. A missing
                    // swt_action reads as 0 and is kept.
                    int index = data.getExtras().getInt("swt_id");
                    Integer actionVal = data.getExtras().getInt("swt_action");
                    Integer switchModeVal = data.getExtras().getInt("swt_switch_mode");
                    Integer powerVal = data.getExtras().getInt("swt_constant_current_setting");
                    Integer minChargeQuantityVal = data.getExtras().getInt("swt_min_charge_quantity_target_amount");
                    Integer batteryPowerVal = data.getExtras().getInt("swt_battery_power", -1);
                    Integer socLimitVal = data.getExtras().getInt("swt_soc_limit", -1);
                    Integer socLowerLimitVal = data.getExtras().getInt("swt_soc_lower_limit", -1);
                    Integer socUpperLimit = data.getExtras().getInt("swt_soc_upper_limit", -1);
                    Integer targetSoc = data.getExtras().getInt("swt_target_soc", 0);

                    String from = data.getExtras().getString("swt_from");
                    String to = data.getExtras().getString("swt_to");
                    String intelligentStartTime = data.getExtras().getString("swt_intelligent_start_time");
                    int[] activeDaysArray = data.getExtras().getIntArray("swt_active_days");
                    Integer action = actionVal == -1 ? null : actionVal;
                    Integer targetMode = switchModeVal == -1 ? null : switchModeVal;
                    Integer power = powerVal == 0 ? null : powerVal;
                    Integer minChargeQuantity = minChargeQuantityVal == 0 ? null : minChargeQuantityVal;
                    Integer batteryPower = batteryPowerVal == -1 ? null : batteryPowerVal;
                    Integer socLimit = socLimitVal == -1 ? null : socLimitVal;
                    Integer socLowerLimit = socLowerLimitVal == -1 ? null : socLowerLimitVal;
                    Integer socUpperLimitVal = socUpperLimit == -1 ? null : socUpperLimit;
                    Integer targetSocVal = targetSoc == 0 ? null : targetSoc;
                    SwitchingTimesValue value = new SwitchingTimesValue(from, to, activeDaysArray, action,
                            targetMode, power, minChargeQuantity, intelligentStartTime, batteryPower, socLimit, socLowerLimit, socUpperLimitVal, targetSocVal);
                    switchingTimesWidget.setSwitchingTime(index, value);
                }
                else if (resultCode == Activity.RESULT_CANCELED && data != null) {
                    int index = data.getExtras().getInt("swt_id");
                    switchingTimesWidget.removeSwitchingTime(index);
                }
            break;
        }
    }

    /**
     * host is null unless the activity implements OnSearchDoneListener.
     */
    private void openNameInput() {
        host.onFinished();
    }

    @Override
    public void onAttach(Context context) {
        if (getActivity() != null) {
            FenleRelApp application = (FenleRelApp) getActivity().getApplication();
            application.a().f(this);
        }
        super.onAttach(context);

        // The host listener is taken from the activity only when it implements the interface.
        if (getActivity() != null && getActivity() instanceof DeviceSearchFragment.OnSearchDoneListener) {
            host = (DeviceSearchFragment.OnSearchDoneListener) getActivity();
        }
    }

    /**
     * Finishes the host with this position as its result, but only when the host is an
     * AddDeviceActivity.
     */
    @Override
    public void scrollToItem(int position)
    {
        if(getActivity() == null) return;

        if(getActivity() instanceof AddDeviceActivity) {
            ((AddDeviceActivity) getActivity()).finishWithResult(position);
        }
    }

    /**
     * Loads the HTML into the web view with JavaScript on, but does not change its visibility.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void showMessage(String html)
    {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadData(html, "text/html; charset=utf-8", "UTF-8");
    }

    /**
     * The loading state is shown by toggling the IP widget's visibility.
     */
    @Override
    public void showLoading() {
        deviceIpWidget.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        deviceIpWidget.setVisibility(View.GONE);
    }

    /**
     * Posting with zero delay on the current thread's looper defers the rebuild until the current
     * message finishes.
     */
    @Override
    public void showFields(List<Field> fields, boolean isEdit) {
        new Handler().postDelayed(() -> showFields2(fields, isEdit), 0);
    }

    public void setIpAddress(String ip) {
        deviceIpWidget.setInputText(ip);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_add_device, container, false);
        bindViews(view);
        return view;
    }

    /**
     * Car charging types open the edit intent with the clicked value. Other types open the same
     * new-entry editor as onNewItemRequested, at the clicked position.
     */
    @Override
    public void onItemClicked(int position, SwitchingTimesValue value)
    {
        if(getActivity() == null) return;

        if (deviceType.equals("Car Charging") || deviceType.equals("V2X Bidirectional charging"))
        {
            getActivity().startActivityForResult(SwitchingTimesActivity.createCarChargerEditIntent(getActivity(), position, value, deviceType, presenter.getCarChargerModes()), 2010);
        } else {
            getActivity().startActivityForResult(SwitchingTimesActivity.createNewIntent(getActivity(), position, deviceType, excludedModes), 2010);

        }
    }

    /**
     * Tapping the instruction text starts the presenter's OAuth flow with the support URL.
     */
    @Override
    public void showSupportUrl(String url)
    {
        instructionText.setVisibility(View.VISIBLE);
        instructionImage.setVisibility(View.VISIBLE);
        instructionText.setOnClickListener(v -> onInstructionClick(url, v));
    }

    @Override
    public void hideSupportUrl()
    {
        instructionText.setVisibility(View.GONE);
        instructionImage.setVisibility(View.GONE);
    }

    /**
     * The cast requires the host to be an AddDeviceActivity whenever an activity is attached.
     */
    @Override
    public void onResume() {
        super.onResume();

        if(getActivity() != null) {
            ((AddDeviceActivity)getActivity()).setToolbarTitle(getString(R.string.add_device_title));
        }
    }

    /**
     * The second parameter receives presenter.getSelectedDevice() at both call sites. The IP comes
     * back under "search_ip" with request code 2002.
     */
    public void openIpSearch(String sensorType, String sensorGroupName) {

        if(getActivity() == null) return;

        Intent intent = new Intent(getActivity(), SearchIpActivity.class);
        intent.putExtra("sensor_type", sensorType);
        intent.putExtra("sensor_group_name", sensorGroupName);
        intent.putExtra("field_type", ProtocolType.IP.getValue());
        getActivity().startActivityForResult(intent, 2002);
    }

    /**
     * A null or empty name hides the label and shows the no-tag text.
     */
    @Override
    public void showTagNameText(String tagName) {
        if (tagName != null && tagName.isEmpty() == false) {
            tagLabel.setVisibility(View.VISIBLE);
            tagText.setText(tagName);
        }
        else {
            tagLabel.setVisibility(View.GONE);
            tagText.setText(R.string.no_tag);
        }
    }

    /**
     * Fills integer and float inputs from the presets, keyed by each widget's tag, which is its
     * field id. Widgets with no preset entry, or any call with null presets, leave the inputs
     * unchanged.
     */
    @Override
    public void showPresetValues(SensorPreSettingValuesApiModel presetValues) {
        for(int i = 0; i < fieldsContainer.getChildCount(); ++i) {
            View widget = fieldsContainer.getChildAt(i);
            if(!(widget instanceof InputWithHintTypeWidget) &&
                    !(widget instanceof FloatInputWidget && presetValues != null)) {
                continue;
            }
            else if(presetValues == null || presetValues.getPreSettings().get((String)widget.getTag()) == null) {
                continue;
            }

            if(widget instanceof InputWithHintTypeWidget) {
                InputWithHintTypeWidget input = (InputWithHintTypeWidget)widget;
                input.setValue(presetValues.getPreSettings().get(((String)widget.getTag())));
            }
            else {
                FloatInputWidget input = (FloatInputWidget)widget;
                input.setValue(presetValues.getPreSettings().get(((String)widget.getTag())));
            }
        }
    }

    /**
     * Shows the web view and hides save and cancel while the user authorizes. The client then
     * watches each navigation for the callback URL.
     */
    @Override
    public void openAuthUrl(String url, HomeConnectOauthModel.CallbackUrl model) {
        webView.setVisibility(View.VISIBLE);
        saveButton.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading (WebView view, WebResourceRequest request) {
                String requestUrl = request.getUrl().toString();
                String modelUrl = model.getUrl().getValue();
                if(modelUrl == null) {
                    // the callback URL is taken from the field the model points to
                    modelUrl = (String) getFieldWidgets().stream().filter(fieldWidget -> check(model, fieldWidget)).findFirst().get().getValue();
                }

                // Query parameters are checked in order, and the first one not found in the URL
                // ends the check with false. For "cb?code=ab%3D&state=x" and parameter "code", the
                // token is "ab=". Returning true stops the web view from loading the callback.
                if (requestUrl.startsWith(modelUrl)) {
                    for(HomeConnectOauthModel.Params param : model.getQueryParams()) {
                        if(requestUrl.contains(param.getName())) {
                            String[] params = request.getUrl().getQuery().split("&");
                            for (String s : params) {
                                if (s.startsWith(param.getName())) {
                                    String token = s.split("=")[1];
                                    String cleanToken = token.replace("%3D", "=");
                                    String finalCleanToken = cleanToken.replace("%21", "!");
                                    presenter.requestAccessToken(finalCleanToken);
                                    webView.setVisibility(View.GONE);
                                    saveButton.setVisibility(View.VISIBLE);
                                    cancelButton.setVisibility(View.VISIBLE);
                                    return true;
                                }
                            }
                        }
                        else {
                            return false;
                        }
                    }
                }
                return false;
            }

            // Matches the widget whose field id is the one the model's URL refers to. If no widget
            // matches, findFirst().get() throws.
            private static boolean check(HomeConnectOauthModel.CallbackUrl model, FieldWidget fieldWidget) {
                return fieldWidget.getField().getFieldId().equals(model.getUrl().getField());
            }

            });
        }

    /**
     * The name is set 100 ms later on the current thread's looper, not immediately.
     */
    @Override
    public void showGatewayName(String name) {
        new Handler().postDelayed(() -> setDeviceName(name), 100);
    }

    /**
     * For the three listed brand labels, the value goes into the token input and that input is
     * switched to copy mode.
     */
    @Override
    public void showFieldInfo(String value, String brand) {
        if (brand.equals(DeviceBrand.BOSCH_HC.getLabel()) || brand.equals(DeviceBrand.NIBE_UPLINK.getLabel()) ||
                brand.equals(DeviceBrand.MIELE.getLabel())) {
            if(tokenWidget != null) {
                tokenWidget.setInputText(value);
                tokenWidget.showCopyMode();
            }
        }
        else if(brand.equals(DeviceBrand.NIBE_UPLINK.getLabel())) {
            if(connectDeviceWidget != null) {
                connectDeviceWidget.setData(value);
            }
        }
    }


}
