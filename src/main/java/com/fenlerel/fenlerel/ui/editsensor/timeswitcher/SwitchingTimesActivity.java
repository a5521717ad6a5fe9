/*
 * Edits one switching-time entry for a device and hands the result back to the calling activity as
 * result extras. Static factory methods pack an existing or new entry, the device type and the
 * allowed modes into the launching Intent, and every later step reads that state back through
 * getIntent(). When the view receives its field definitions in showSensorFields, it fills the mode
 * spinner, and restoreFromExtras then sets widget values and shows only the sub-settings that the
 * stored mode needs. Picking a mode or a dialog value shows, hides and refills those sub-settings.
 * Save hands the core widgets to the presenter, showSwitchingTimes writes the RESULT_OK bundle and
 * finishes, and cancel and delete both finish with RESULT_CANCELED.
 */
package com.fenlerel.fenlerel.ui.editsensor.timeswitcher;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;

import activedays.ui.ActiveDaysFragment;
import app.base.BaseActivity;
import app.control.ControlItem;
import app.control.ControlSettingType;
import app.control.ControlView;
import app.control.SwitchingTimesView;
import selection.SelectItem;
import app.ui.setting.ConstantCurrentSettingDialog;
import app.ui.switchingtimes.SwitchingTimeActionAdapter;
import app.text.GradientBackgrounds;

import com.fenlerel.fenlerel.R;
import com.fenlerel.fenlerel.FenleRelApp;
import com.fenlerel.fenlerel.data.model.local.DeviceSettingType;
import com.fenlerel.fenlerel.data.model.local.DeviceTypeConstants;
import com.fenlerel.fenlerel.data.model.local.IPersonalizationMode;
import com.fenlerel.fenlerel.data.model.local.SwitchingTimesValue;
import com.fenlerel.fenlerel.data.model.local.sensorfields.Field;
import com.fenlerel.fenlerel.ui.editsensor.timeswitcher.widgets.SwitchingTimeSelectWidget;
import com.fenlerel.fenlerel.ui.editsensor.timeswitcher.widgets.SwitchingTimesInputTimeWidget;
import com.fenlerel.fenlerel.ui.editsensor.timeswitcher.widgets.SwitchingTimesInputWidget;
import com.fenlerel.fenlerel.ui.editsensor.timeswitcher.widgets.SwitchingTimesIntInputWIthHintWidget;
import com.fenlerel.fenlerel.ui.editsensor.timeswitcher.widgets.SwitchingTimesSelectDialogWidget;
import com.fenlerel.fenlerel.ui.editsensor.timeswitcher.widgets.SwitchingTimesSingleSelectWidget;
import com.fenlerel.fenlerel.ui.toolbar.SwitchingTimesToolbar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Serves as the presenter's view and as the listener for the active-days fragment, the
 * value-picker widgets, the value dialog, the toolbar and the power-percent input, so all of their
 * callbacks arrive at methods of this class.
 */
public class SwitchingTimesActivity extends BaseActivity<ControlView> implements SwitchingTimesView,
        ActiveDaysFragment.ActiveDaysListener,
        SwitchingTimesSelectDialogWidget.OnSelectListener,
        ConstantCurrentSettingDialog.OnSettingSelectedListener,
        SwitchingTimesToolbar.SwitchingTimesListener,
        SwitchingTimesIntInputWIthHintWidget.BaseListener {
    //region Fields
    private SwitchingTimesToolbar toolbar;
    /**
     * Each optional sub-setting widget below is paired with a border view, and the code always
     * sets the pair to the same visibility. Keep the two in step when a mode is added or changed.
     */
    private SwitchingTimesInputTimeWidget fromTimeWidget;
    private SwitchingTimesInputTimeWidget toTimeWidget;
    private SwitchingTimeSelectWidget activeDaysWidget;
    private SwitchingTimesSingleSelectWidget switchActionWidget;
    private SwitchingTimesSelectDialogWidget constantCurrentWidget;
    private View switchActionBorder;
    private SwitchingTimesInputTimeWidget endTimeWidget;
    private View endTimeBorder;
    private SwitchingTimesSelectDialogWidget chargeAmountWidget;
    private View chargeAmountBorder;
    private SwitchingTimesSelectDialogWidget socUpperLimitWidget;
    private View socUpperLimitBorder;
    private SwitchingTimesSelectDialogWidget socLowerLimitWidget;
    private View socLowerLimitBorder;
    private SwitchingTimesSelectDialogWidget socLimitWidget;
    private View socLimitBorder;
    private SwitchingTimesInputWidget batteryPowerWidget;
    private View batteryPowerBorder;
    private SwitchingTimesSelectDialogWidget targetSocWidget;
    private View targetSocBorder;
    private AppCompatSpinner actionSpinner;
    private TextView deleteButton;
    private FrameLayout container;
    private ConstraintLayout background;
    private View powerSettingBorder;
    private SwitchingTimesIntInputWIthHintWidget powerSettingInput;
    //endregion

    //region Click handlers
    private void onActiveDaysClick(View view) {
        // Opens the day picker in the container with the widget's current days and their display
        // names. The chosen days come back through onDaysChanged.
        showFragment(ActiveDaysFragment.newInstance(activeDaysWidget.getActiveDays(), activeDaysWidget.getValuesNames()), container.getId(), true);
    }

    private void openActionSpinner(View view) {
        // Makes the arrow icon of the action row open the spinner's drop-down, because the spinner
        // holds the adapter and its selection callbacks.
        actionSpinner.performClick();
    }
    //endregion

    //region Selection handlers
    private void onSingleActionSelected(SelectItem selectItem) {
        // Reached only for water heaters (see setupActionAdapter). The label is always updated,
        // and the ON code alone decides whether the power percent input is active.
        switchActionWidget.setValue(selectItem.getName());
        if (selectItem.getCode() == DeviceSettingType.ON.getCode()) {
            powerSettingInput.setActive(true);
            powerSettingBorder.setVisibility(View.VISIBLE);
            // A newly chosen ON mode starts at 100 percent, replacing any value restored from
            // extras. Every other mode deactivates and hides the input and sets its value to null.
            powerSettingInput.setValue(100);
        } else {
            powerSettingInput.setActive(false);
            powerSettingBorder.setVisibility(View.GONE);
            powerSettingInput.setValue(null);
        }

    }

    private void onApplianceActionSelected(String deviceType, List<SelectItem> values, SelectItem selectItem) {
        // A disabled item stops the presenter and leaves the shown label unchanged, but the
        // visibility logic below still runs for it.
        if (selectItem.isDisabled()) {
            presenter.stop();
        } else {
            switchActionWidget.setValue(selectItem.getName());
        }

        // Sub-settings are chosen by finding the selected item by name in the full mode list and
        // reading that entry's code or index. If no entry has a matching name, no visibility
        // changes.
        if (deviceType.equals(DeviceTypeConstants.APPLIANCES.getType())) {
            for (SelectItem value : values) {
                if (value.getName().equals(selectItem.getName())) {
                    // Appliance code 1 reveals the end-time row with a default of 17:00; any other
                    // code hides it.
                    if (value.getCode() == 1) {
                        endTimeWidget.setVisibility(View.VISIBLE);
                        endTimeBorder.setVisibility(View.VISIBLE);
                        endTimeWidget.setValue("17:00");
                        endTimeWidget.setLabel(getResources().getString(R.string.home_appliance_intelligent_start_swt));
                    } else {
                        endTimeWidget.setVisibility(View.GONE);
                        endTimeBorder.setVisibility(View.GONE);
                    }
                }
            }
        } else if (deviceType.equals(DeviceTypeConstants.BATTERY.getType())) {
            for (SelectItem value : values) {
                if (value.getName().equals(selectItem.getName())) {
                    // Battery code 1 shows separate lower and upper SOC limits, defaulting to 15
                    // and 95, and hides the single-limit row and the power row.
                    if (value.getCode() == 1) {
                        socLowerLimitBorder.setVisibility(View.VISIBLE);
                        socLowerLimitWidget.setVisibility(View.VISIBLE);
                        socLowerLimitWidget.setValue(String.valueOf(15));
                        socLowerLimitWidget.setLabel(getResources().getString(R.string.switching_times_soc_lower_limit));
                        socUpperLimitBorder.setVisibility(View.VISIBLE);
                        socUpperLimitWidget.setVisibility(View.VISIBLE);
                        socUpperLimitWidget.setValue(String.valueOf(95));
                        socUpperLimitWidget.setLabel(getResources().getString(R.string.switching_times_soc_upper_limit));
                        socLimitBorder.setVisibility(View.GONE);
                        socLimitWidget.setVisibility(View.GONE);
                        batteryPowerWidget.setVisibility(View.GONE);
                        batteryPowerBorder.setVisibility(View.GONE);
                    } else if (value.getIndex() == 2 || value.getIndex() == 3) {
                        batteryPowerWidget.setVisibility(View.VISIBLE);
                        batteryPowerBorder.setVisibility(View.VISIBLE);
                        batteryPowerWidget.setValue(String.valueOf(2000));
                        batteryPowerWidget.setLabel(getResources().getString(R.string.switching_times_battery_power));
                        socLimitWidget.setVisibility(View.VISIBLE);
                        socLimitBorder.setVisibility(View.VISIBLE);
                        // Example: index 2 sets the limit to 95 and index 3 sets it to 15. These
                        // match the defaults restoreFromExtras uses when no soc limit was stored.
                        if (value.getIndex() == 2) {
                            socLimitWidget.setValue(String.valueOf(95));
                        }
                        if (value.getIndex() == 3) {
                            socLimitWidget.setValue(String.valueOf(15));
                        }
                        socLimitWidget.setLabel(getResources().getString(R.string.switching_times_soc_limit));
                        socLowerLimitBorder.setVisibility(View.GONE);
                        socLowerLimitWidget.setVisibility(View.GONE);
                        socUpperLimitBorder.setVisibility(View.GONE);
                        socUpperLimitWidget.setVisibility(View.GONE);
                    } else {
                        // Any other battery mode hides all four battery rows and their borders.
                        socLimitBorder.setVisibility(View.GONE);
                        socLimitWidget.setVisibility(View.GONE);
                        socLowerLimitBorder.setVisibility(View.GONE);
                        socLowerLimitWidget.setVisibility(View.GONE);
                        socUpperLimitBorder.setVisibility(View.GONE);
                        socUpperLimitWidget.setVisibility(View.GONE);
                        batteryPowerWidget.setVisibility(View.GONE);
                        batteryPowerBorder.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    private void onChargerModeSelected(List<SelectItem> values, SelectItem selectItem) {
        // Disabled items are handled as in onApplianceActionSelected: the presenter stops and the
        // label is not updated.
        if (selectItem.isDisabled()) {
            presenter.stop();
        } else {
            switchActionWidget.setValue(selectItem.getName());
        }
        // Charger modes are matched by index, not by name. values is the unfiltered list from
        // setupChargerModeAdapter, so an index can be found even when the spinner does not show
        // that mode.
        for (SelectItem value : values) {
            if (value.getIndex() == selectItem.getIndex()) {
                // Index 4 shows the constant-current picker at 6 [A], index 6 the charge amount at
                // 20 kWh and index 7 the target SOC at 80 %. The three checks test a single index,
                // so one of these rows is visible afterwards, or none.
                if (value.getIndex() == 4) {
                    constantCurrentWidget.setVisibility(View.VISIBLE);
                    switchActionBorder.setVisibility(View.VISIBLE);
                    constantCurrentWidget.setLabel(getResources().getString(R.string.choose_charging_current));
                    constantCurrentWidget.setValue("6 [A]");
                } else {
                    constantCurrentWidget.setVisibility(View.GONE);
                    switchActionBorder.setVisibility(View.GONE);
                }

                if (value.getIndex() == 6) {
                    chargeAmountWidget.setVisibility(View.VISIBLE);
                    chargeAmountBorder.setVisibility(View.VISIBLE);
                    chargeAmountWidget.setLabel(getResources().getString(R.string.charge_amount));
                    chargeAmountWidget.setValue("20 kWh");
                } else {
                    // Any mode other than 6 also hides the end-time row, together with the charge
                    // amount row.
                    endTimeWidget.setVisibility(View.GONE);
                    endTimeBorder.setVisibility(View.GONE);
                    chargeAmountWidget.setVisibility(View.GONE);
                    chargeAmountBorder.setVisibility(View.GONE);
                }

                if (value.getIndex() == 7) {
                    targetSocBorder.setVisibility(View.VISIBLE);
                    targetSocWidget.setVisibility(View.VISIBLE);
                    targetSocWidget.setLabel(getResources().getString(R.string.target_soc));
                    targetSocWidget.setValue("80 %");
                } else {
                    targetSocWidget.setVisibility(View.GONE);
                    targetSocBorder.setVisibility(View.GONE);
                }
            }
        }
    }
    //endregion

    //region Public API
    public static Intent createEditIntent(Context context, int position, SwitchingTimesValue switchingTimesValue, String myDevice, ArrayList<Integer> allowedModesIndexes) {
        // Packs an existing entry for editing. swt_id is copied unchanged into the result bundle
        // by showSwitchingTimes and by deleteAndFinish.
        Intent intent = new Intent(context, SwitchingTimesActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("swt_id", position);
        bundle.putString("swt_from", switchingTimesValue.getFrom());
        bundle.putString("swt_to", switchingTimesValue.getTo());
        bundle.putIntArray("swt_active_days", switchingTimesValue.getActiveDays());
        // swt_action holds the switch action and falls back to the switch mode when the action is
        // null. At least one of them must be non-null, or unboxing for putInt throws
        // NullPointerException.
        bundle.putInt("swt_action", switchingTimesValue.getSwitchAction() == null ? switchingTimesValue.getSwitchMode() : switchingTimesValue.getSwitchAction());
        // Optional settings are written only when set. restoreFromExtras detects a missing key
        // through getInt's -1 sentinel or its fallback default.
        if (switchingTimesValue.getIntelligentStartTime() != null)
            bundle.putString("swt_intelligent_start_time", switchingTimesValue.getIntelligentStartTime());
        if (switchingTimesValue.getBatteryPower() != null)
            bundle.putInt("swt_battery_power", switchingTimesValue.getBatteryPower());
        if (switchingTimesValue.getSocLimit() != null)
            bundle.putInt("swt_soc_limit", switchingTimesValue.getSocLimit());
        if (switchingTimesValue.getSocLowerLimit() != null)
            bundle.putInt("swt_soc_lower_limit", switchingTimesValue.getSocLowerLimit());
        if (switchingTimesValue.getSocUpperLimit() != null)
            bundle.putInt("swt_soc_upper_limit", switchingTimesValue.getSocUpperLimit());
        if (switchingTimesValue.getPowerSettingPercent() != null)
            bundle.putInt("swt_power_percent", switchingTimesValue.getPowerSettingPercent());
        // showSensorFields, restoreFromExtras and showSwitchingTimes all read swt_device_type and
        // call equals on it, so it must not be null.
        bundle.putString("swt_device_type", myDevice);
        // Water-heater mode indexes listed in show_all_modes are removed from the spinner list in
        // setupActionAdapter.
        bundle.putIntegerArrayList("show_all_modes", allowedModesIndexes);
        intent.putExtras(bundle);
        return intent;
    }


    public static Intent createCarChargerEditIntent(Context context, int position, SwitchingTimesValue switchingTimesValue, String myDevice, List<IPersonalizationMode> allowedModesIndexes) {
        Intent intent = new Intent(context, SwitchingTimesActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("swt_id", position);
        bundle.putString("swt_from", switchingTimesValue.getFrom());
        bundle.putString("swt_to", switchingTimesValue.getTo());
        bundle.putIntArray("swt_active_days", switchingTimesValue.getActiveDays());
        // Uses the same action-or-mode fallback and non-null precondition as createEditIntent.
        bundle.putInt("swt_action", switchingTimesValue.getSwitchAction() == null ? switchingTimesValue.getSwitchMode() : switchingTimesValue.getSwitchAction());
        bundle.putString("swt_device_type", myDevice);
        // The cast requires the list to be an ArrayList at runtime; any other List implementation
        // throws ClassCastException here. The presence of this key is what makes showSensorFields
        // build the charger spinner.
        bundle.putParcelableArrayList("swt_car_chargers_mode", (ArrayList<? extends Parcelable>) allowedModesIndexes);

        // Charger-only settings, each written only when non-null. restoreFromExtras supplies
        // defaults for any that are missing.
        if (switchingTimesValue.getConstantCurrentSetting() != null)
            bundle.putInt("swt_constant_current_setting", switchingTimesValue.getConstantCurrentSetting());
        if (switchingTimesValue.getMinimumChargeQuantityTargetAmount() != null)
            bundle.putInt("swt_min_charge_quantity_target_amount", switchingTimesValue.getMinimumChargeQuantityTargetAmount());
        if (switchingTimesValue.getChargingTargetSoc() != null)
            bundle.putInt("swt_target_soc", switchingTimesValue.getChargingTargetSoc());
        if (switchingTimesValue.getPowerSettingPercent() != null)
            bundle.putInt("swt_power_percent", switchingTimesValue.getPowerSettingPercent());
        intent.putExtras(bundle);
        return intent;
    }

    public static Intent createNewIntent(Context context, int position, String myDevice, ArrayList<Integer> allowedModesIndexes) {
        // A new entry carries exactly three keys: id, device type and allowed modes.
        // restoreFromExtras uses that key count to treat the screen as new, so adding a key here
        // would switch the screen to edit mode.
        Intent intent = new Intent(context, SwitchingTimesActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("swt_id", position);
        bundle.putString("swt_device_type", myDevice);
        bundle.putIntegerArrayList("show_all_modes", allowedModesIndexes);
        intent.putExtras(bundle);
        return intent;
    }

    public static Intent createCarChargerNewIntent(Context context, int position, String myDevice, List<IPersonalizationMode> allowedModesIndexes) {
        // Has the same three-key shape as createNewIntent, with the charger mode list in place of
        // show_all_modes.
        Intent intent = new Intent(context, SwitchingTimesActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("swt_id", position);
        bundle.putString("swt_device_type", myDevice);
        bundle.putParcelableArrayList("swt_car_chargers_mode", (ArrayList<? extends Parcelable>) allowedModesIndexes);
        intent.putExtras(bundle);
        return intent;
    }
    //endregion

    //region Helper methods
    private void setupActionAdapter(List<SelectItem> values, String myDevice) {
        SwitchingTimeActionAdapter switchingTimeActionAdapter;
        // Water heaters get a filtered list and single-action handling. Every other device keeps
        // the full list and gets appliance or battery handling.
        if (myDevice.equals(DeviceTypeConstants.WATER_HEATER.getType())) {
            // Each index listed in show_all_modes is removed from values, which changes the list
            // passed in by the caller.
            ArrayList<Integer> deviceSettings = getIntent().getExtras().getIntegerArrayList("show_all_modes");
            if (deviceSettings != null && !deviceSettings.isEmpty()) {
                ArrayList<Integer> allCodes = getIntent().getExtras().getIntegerArrayList("show_all_modes");
                for (Integer code : allCodes) {
                    // An index with no matching mode yields null, and remove(null) leaves the list
                    // unchanged unless it holds a null element.
                    SelectItem selectItem = findModeByIndex(values, code);
                    values.remove(selectItem);
                }
            }
            // The water-heater callback needs only the chosen item. The other callback receives
            // this same values list so it can look items up by name.
            switchingTimeActionAdapter = new SwitchingTimeActionAdapter(this, R.layout.switching_time_action_item, values, selectItem -> onSingleActionSelected(selectItem));
        } else {
            switchingTimeActionAdapter = new SwitchingTimeActionAdapter(this, R.layout.switching_time_action_item, values, selectItem -> onApplianceActionSelected(myDevice, values, selectItem));
        }
        actionSpinner.setAdapter(switchingTimeActionAdapter);
        // Starts the spinner on its first item, without animation.
        actionSpinner.setSelection(0, false);
    }

    private void setupChargerModeAdapter(List<SelectItem> values) {
        // Reached only when swt_car_chargers_mode is present (see showSensorFields). The list from
        // extras is sorted in place by order(), so the spinner follows that order rather than the
        // order of values.
        List<IPersonalizationMode> deviceSettingCodes = getIntent().getExtras().getParcelableArrayList("swt_car_chargers_mode");
        deviceSettingCodes.sort(Comparator.comparingInt(IPersonalizationMode::order));
        List<SelectItem> filteredElements = new ArrayList<>();
        // A mode is kept only if values contains its index and the mode is active. Example: {index
        // 4, order 2, active}, {index 6, order 1, active} and {index 7, order 3, inactive} give a
        // spinner showing 6, then 4.
        for (IPersonalizationMode setting : deviceSettingCodes) {
            SelectItem selectItem = findModeByIndex(values, setting.index());
            if (selectItem != null && setting.isActive()) {
                filteredElements.add(selectItem);
            }
        }
        // The spinner shows filteredElements, but the callback searches the full values list by
        // index.
        SwitchingTimeActionAdapter switchingTimeActionAdapter = new SwitchingTimeActionAdapter(this, R.layout.switching_time_action_item, filteredElements, selectItem -> onChargerModeSelected(values, selectItem));
        actionSpinner.setAdapter(switchingTimeActionAdapter);
        actionSpinner.setSelection(0, false);
    }

    /**
     * Scans the list in order and returns the first mode with the given index, or null when none
     * matches. Both callers tolerate that null.
     */
    private SelectItem findModeByIndex(List<SelectItem> allModes, int index) {
        for (SelectItem mode : allModes) {
            if (index == mode.getIndex()) {
                return mode;
            }
        }
        return null;
    }

    /**
     * Must run after setContentView, because every findViewById depends on the inflated layout. It
     * also calls the presenter, so the presenter must be available before it runs.
     */
    private void bindViews() {
        //region Binding
        toolbar = findViewById(R.id.fragment_swt_edit_toolbar);
        fromTimeWidget = findViewById(R.id.swt_from_w);
        toTimeWidget = findViewById(R.id.swt_to_w);
        activeDaysWidget = findViewById(R.id.swt_active_days_w);
        switchActionWidget = findViewById(R.id.swt_switch_action_w);
        constantCurrentWidget = findViewById(R.id.swt_constanct_current_setting_w);
        switchActionBorder = findViewById(R.id.swt_switch_action_border_v);
        endTimeWidget = findViewById(R.id.swt_end_time_w);
        endTimeBorder = findViewById(R.id.swt_end_time_border_v);
        chargeAmountWidget = findViewById(R.id.swt_charge_amount_w);
        chargeAmountBorder = findViewById(R.id.swt_charge_amount_border_v);
        socUpperLimitWidget = findViewById(R.id.swt_soc_upper_limit_w);
        socUpperLimitBorder = findViewById(R.id.swt_soc_upper_limit_border_v);
        socLowerLimitWidget = findViewById(R.id.swt_soc_lower_limit_w);
        socLowerLimitBorder = findViewById(R.id.swt_soc_lower_limit_border_v);
        socLimitWidget = findViewById(R.id.swt_soc_limit_w);
        socLimitBorder = findViewById(R.id.swt_soc_limit_border_v);
        batteryPowerWidget = findViewById(R.id.swt_battery_power_w);
        batteryPowerBorder = findViewById(R.id.swt_battery_power_border_v);
        targetSocWidget = findViewById(R.id.swt_target_soc_w);
        targetSocBorder = findViewById(R.id.swt_target_soc_border_v);
        actionSpinner = findViewById(R.id.swt_switch_action_value_sp);
        deleteButton = findViewById(R.id.swt_delete_switch_time_btn);
        container = findViewById(R.id.switching_times_container);
        background = findViewById(R.id.fragment_switching_time_bg);
        powerSettingBorder = findViewById(R.id.swt_power_setting_border);
        powerSettingInput = findViewById(R.id.swt_power_setting_et);
        //endregion

        //region Click listeners
        findViewById(R.id.activity_edit_sensor_cancel_btn).setOnClickListener(v -> cancel());
        // Delete finishes immediately, while save only passes the widgets to the presenter for
        // checking.
        findViewById(R.id.swt_delete_switch_time_btn).setOnClickListener(v -> deleteAndFinish());
        findViewById(R.id.activity_edit_sensor_save_btn).setOnClickListener(v -> validateWidgets());
        //endregion

        presenter.showLoading();
        GradientBackgrounds.applyBackground(getContext2(), background);
        toolbar.setListener(SwitchingTimesActivity.this);
        setupPowerSettingInput();
        // Each dialog widget is tagged with its ControlSettingType. The tag comes back in
        // onModeSelected, which uses it to pick the value range, and again in onSettingSelected,
        // which uses it to pick the target widget.
        constantCurrentWidget.setSelectListener(this, ControlSettingType.CONSTANT_CURRENT_SETTING);
        chargeAmountWidget.setSelectListener(this, ControlSettingType.CHARGE_QUANTITY_TARGET_AMOUNT);
        socLowerLimitWidget.setSelectListener(this, ControlSettingType.SOC_LOWER_LIMIT);
        socUpperLimitWidget.setSelectListener(this, ControlSettingType.SOC_UPPER_LIMIT);
        socLimitWidget.setSelectListener(this, ControlSettingType.SOC_LIMIT);
        targetSocWidget.setSelectListener(this, ControlSettingType.TARGET_SOC);
    }

    private void cancel() {
        // A plain cancel returns no data intent.
        setResult(RESULT_CANCELED);
        finish();
    }

    private void deleteAndFinish() {
        Intent returnIntent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("swt_id", getIntent().getExtras().getInt("swt_id"));
        returnIntent.putExtras(bundle);
        // Deletion also reports RESULT_CANCELED and differs from cancel only by returning the
        // entry's swt_id in the data intent.
        setResult(RESULT_CANCELED, returnIntent);

        finish();
    }

    private void validateWidgets() {
        // Only these five widgets go to the presenter. The optional sub-setting widgets are read
        // later, in showSwitchingTimes.
        ArrayList<ControlItem> allWidgets = new ArrayList<>(Arrays.asList(fromTimeWidget, toTimeWidget, activeDaysWidget, switchActionWidget, powerSettingInput));
        presenter.showControls(allWidgets, getIntent().getExtras().getString("swt_device_type"));
    }

    private void restoreFromExtras() {
        Bundle extras = getIntent().getExtras();
        // For a new entry these keys are absent, so the time and day widgets receive null.
        fromTimeWidget.setValue(extras.getString("swt_from"));
        toTimeWidget.setValue(extras.getString("swt_to"));
        activeDaysWidget.setValue(extras.getIntArray("swt_active_days"));
        // The number of keys decides between new and edit. Example: createNewIntent writes swt_id,
        // swt_device_type and the mode list, which is three keys, so the new branch runs.
        // createEditIntent always writes at least seven keys.
        int bundleSize = extras.keySet().size();

        if (bundleSize <= 3) { // New switching time: only id, device type and modes were passed
            // A new entry cannot be deleted, and it starts with a placeholder instead of a
            // selected mode.
            deleteButton.setVisibility(View.GONE);
            switchActionWidget.showPlaceholder();
            constantCurrentWidget.setVisibility(View.GONE);

            switchActionBorder.setVisibility(View.GONE);
            endTimeBorder.setVisibility(View.GONE);
            endTimeWidget.setVisibility(View.GONE);
            chargeAmountBorder.setVisibility(View.GONE);
            chargeAmountWidget.setVisibility(View.GONE);
            targetSocBorder.setVisibility(View.GONE);
            targetSocWidget.setVisibility(View.GONE);

            // With no mode chosen yet, the power input starts inactive and hidden until
            // onSingleActionSelected picks ON.
            powerSettingInput.setActive(false);
            powerSettingBorder.setVisibility(View.GONE);
            if (extras.getString("swt_device_type").equals("Appliances") || extras.getString("swt_device_type").equals("Home Appliances")) {

                if (extras.getInt("swt_action") == 1) {
                    endTimeWidget.setVisibility(View.VISIBLE);
                    endTimeBorder.setVisibility(View.VISIBLE);
                    String intStartTime = extras.getString("swt_intelligent_start_time");
                    if (intStartTime == null) {
                        intStartTime = "17:00";
                    }
                    endTimeWidget.setValue(intStartTime);
                    endTimeWidget.setLabel(getResources().getString(R.string.home_appliance_intelligent_start_swt));
                } else {
                    endTimeWidget.setVisibility(View.GONE);
                    endTimeBorder.setVisibility(View.GONE);
                }
            }
        } else {
            // Edit mode: the stored action is preselected, then each device block below reveals
            // the rows that action needs, using stored values or defaults.
            switchActionWidget.selectSwitchMode(extras.getInt("swt_action"), extras.getString("swt_device_type"));

            // Car Charging and both V2X types share charger handling. Actions 4, 6 and 7 match the
            // indexes used in onChargerModeSelected.
            if (extras.getString("swt_device_type").equals("Car Charging") || extras.getString("swt_device_type").equals("V2X") || extras.getString("swt_device_type").equals("V2X Bidirectional charging")) {
                if (extras.getInt("swt_action") == 4) {
                    constantCurrentWidget.setVisibility(View.VISIBLE);
                    switchActionBorder.setVisibility(View.VISIBLE);
                    chargeAmountWidget.setLabel(getResources().getString(R.string.car_charger_setting_constant_current));
                    chargeAmountWidget.setValue(extras.getInt("swt_constant_current_setting", 6) + " [A]");
                    // The constant-current value is applied through onSettingSelected, which
                    // formats it as "<n> [A]". Without a stored setting the value passed is 10.
                    onSettingSelected(extras.getInt("swt_constant_current_setting", 10), ControlSettingType.CONSTANT_CURRENT_SETTING);
                } else {
                    constantCurrentWidget.setVisibility(View.GONE);
                    switchActionBorder.setVisibility(View.GONE);
                }

                if (extras.getInt("swt_action") == 6) {
                    chargeAmountWidget.setVisibility(View.VISIBLE);
                    chargeAmountBorder.setVisibility(View.VISIBLE);
                    chargeAmountWidget.setLabel(getResources().getString(R.string.charge_amount));
                    // Falls back to 20 kWh when no amount was stored. The unit suffix is appended
                    // here.
                    chargeAmountWidget.setValue(extras.getInt("swt_min_charge_quantity_target_amount", 20) + " kWh");
                } else {
                    endTimeWidget.setVisibility(View.GONE);
                    endTimeBorder.setVisibility(View.GONE);
                    chargeAmountWidget.setVisibility(View.GONE);
                    chargeAmountBorder.setVisibility(View.GONE);
                }

                if (extras.getInt("swt_action") == 7) {
                    targetSocBorder.setVisibility(View.VISIBLE);
                    targetSocWidget.setVisibility(View.VISIBLE);
                    targetSocWidget.setLabel(getResources().getString(R.string.target_soc));
                    // Falls back to 80 % when no target SOC was stored.
                    targetSocWidget.setValue(extras.getInt("swt_target_soc", 80) + " %");
                } else {
                    targetSocWidget.setVisibility(View.GONE);
                    targetSocBorder.setVisibility(View.GONE);
                }
            }

            if (extras.getString("swt_device_type").equals("Water Heater")) {
                // Water-heater action 1 reactivates the power input with the stored percent,
                // defaulting to 100, the same value onSingleActionSelected uses.
                if (extras.getInt("swt_action") == 1) {
                    powerSettingInput.setActive(true);
                    powerSettingBorder.setVisibility(View.VISIBLE);
                    powerSettingInput.setValue(extras.getInt("swt_power_percent", 100));
                }
            }

            if (extras.getString("swt_device_type").equals("Appliances") || extras.getString("swt_device_type").equals("Home Appliances")) {
                if (extras.getInt("swt_action") == 1) {
                    endTimeWidget.setVisibility(View.VISIBLE);
                    endTimeBorder.setVisibility(View.VISIBLE);
                    // A stored intelligent start time takes precedence; otherwise 17:00, the same
                    // default as the selection handler.
                    String intStartTime = extras.getString("swt_intelligent_start_time");
                    if (intStartTime == null) {
                        intStartTime = "17:00";
                    }
                    endTimeWidget.setValue(intStartTime);
                    endTimeWidget.setLabel(getResources().getString(R.string.home_appliance_intelligent_start_swt));
                } else {
                    endTimeWidget.setVisibility(View.GONE);
                    endTimeBorder.setVisibility(View.GONE);
                }
            }

            if (extras.getString("swt_device_type").equals("Battery")) {
                if (extras.getInt("swt_action") == 1) {
                    socLowerLimitBorder.setVisibility(View.VISIBLE);
                    socLowerLimitWidget.setVisibility(View.VISIBLE);
                    // -1 marks a missing key, because createEditIntent omits null settings. The
                    // defaults are 15 for the lower limit and 95 for the upper limit.
                    Integer socLimit = extras.getInt("swt_soc_lower_limit", -1);
                    if (socLimit == -1)
                        socLimit = 15;
                    socLowerLimitWidget.setValue(String.valueOf(socLimit));
                    socLowerLimitWidget.setLabel(getResources().getString(R.string.switching_times_soc_lower_limit));

                    socUpperLimitBorder.setVisibility(View.VISIBLE);
                    socUpperLimitWidget.setVisibility(View.VISIBLE);
                    Integer upperLimit = extras.getInt("swt_soc_upper_limit", -1);
                    if (upperLimit == -1)
                        upperLimit = 95;
                    socUpperLimitWidget.setValue(String.valueOf(upperLimit));
                    socUpperLimitWidget.setLabel(getResources().getString(R.string.switching_times_soc_upper_limit));

                    socLimitBorder.setVisibility(View.GONE);
                    socLimitWidget.setVisibility(View.GONE);
                    batteryPowerWidget.setVisibility(View.GONE);
                    batteryPowerBorder.setVisibility(View.GONE);
                } else if (extras.getInt("swt_action") == 2 || extras.getInt("swt_action") == 3) {
                    batteryPowerBorder.setVisibility(View.VISIBLE);
                    batteryPowerWidget.setVisibility(View.VISIBLE);
                    Integer batteryPowerLimit = extras.getInt("swt_battery_power", -1);
                    if (batteryPowerLimit == -1)
                        batteryPowerLimit = 2000;
                    batteryPowerWidget.setValue(String.valueOf(batteryPowerLimit));
                    batteryPowerWidget.setLabel(getResources().getString(R.string.switching_times_battery_power));

                    socLimitBorder.setVisibility(View.VISIBLE);
                    socLimitWidget.setVisibility(View.VISIBLE);
                    Integer socLimit = extras.getInt("swt_soc_limit", -1);
                    // Without a stored limit, the default depends on the action: action 2 gives 95
                    // and action 3 gives 15, matching onApplianceActionSelected.
                    if (socLimit == -1) {
                        if (extras.getInt("swt_action") == 2) {
                            socLimit = 95;
                        } else {
                            socLimit = 15;
                        }
                    }
                    socLimitWidget.setValue(String.valueOf(socLimit));
                    socLimitWidget.setLabel(getResources().getString(R.string.switching_times_soc_limit));

                    socLowerLimitBorder.setVisibility(View.GONE);
                    socLowerLimitWidget.setVisibility(View.GONE);
                    socUpperLimitBorder.setVisibility(View.GONE);
                    socUpperLimitWidget.setVisibility(View.GONE);
                } else {
                    // Any other battery action hides every battery row.
                    socLimitWidget.setVisibility(View.GONE);
                    socLimitBorder.setVisibility(View.GONE);
                    socLowerLimitBorder.setVisibility(View.GONE);
                    socLowerLimitWidget.setVisibility(View.GONE);
                    socUpperLimitBorder.setVisibility(View.GONE);
                    socUpperLimitWidget.setVisibility(View.GONE);
                    batteryPowerWidget.setVisibility(View.GONE);
                    batteryPowerBorder.setVisibility(View.GONE);
                }
            }
        }
    }

    private void setupPowerSettingInput() {
        // Configures the power percent input once, when views are bound: its error text, label,
        // hint, a range of 0 to 100, click binding, and this activity as its base listener.
        powerSettingInput.setErrorMessage(getContext2().getString(R.string.power_percent_error));
        powerSettingInput.setLabel(getString(R.string.power_percent));
        powerSettingInput.setHint(null, getString(R.string.power_percent_hint));
        powerSettingInput.setRange(0, 100);
        powerSettingInput.bindValueClick();
        powerSettingInput.setBaseListener(this);
    }
    //endregion

    //region SwitchingTimesView implementation
    @Override
    public void showSensorFields(Field switchingTimeFrom, Field swtTo, Field activeDays, Field switchAction, Field pingInterval) {
        // Binds each widget to its field, wires the two arrow icons and builds the spinner.
        // restoreFromExtras runs last, so stored values are applied after the adapter is in place.
        Bundle extras = getIntent().getExtras();
        fromTimeWidget.setField(switchingTimeFrom);
        toTimeWidget.setField(swtTo);
        activeDaysWidget.setField(activeDays);
        activeDaysWidget.getNextIv().setOnClickListener(this::onActiveDaysClick);
        switchActionWidget.setField(switchAction);
        switchActionWidget.getNextIv().setOnClickListener(this::openActionSpinner);
        // The presence of swt_car_chargers_mode, which only the car-charger factory methods write,
        // selects the charger adapter. Otherwise the device's modes go through setupActionAdapter.
        if (extras.getParcelableArrayList("swt_car_chargers_mode") == null) {
            setupActionAdapter(switchActionWidget.getSwitchModes(extras.getString("swt_device_type")), extras.getString("swt_device_type"));
        } else {
            setupChargerModeAdapter(switchActionWidget.getCarChargerModes(extras.getString("swt_device_type"), extras.getParcelableArrayList("swt_car_chargers_mode")));
        }
        restoreFromExtras();
    }
    //endregion

    //region Callbacks
    @Override
    public void onDaysChanged(int[] days) {
        // Stores the chosen days and pops the top back-stack entry to leave the day picker.
        activeDaysWidget.setValue(days);
        getSupportFragmentManager().popBackStack();
    }

    @Override
    public void showSwitchingTimes(SwitchingTimesValue times) {
        // Builds the RESULT_OK bundle from the value received plus the optional widgets. Its keys
        // mirror those the factory methods write, with swt_switch_mode added.
        Bundle bundle = new Bundle();
        bundle.putInt("swt_id", getIntent().getExtras().getInt("swt_id"));
        bundle.putString("swt_from", times.getFrom());
        bundle.putString("swt_to", times.getTo());
        bundle.putIntArray("swt_active_days", times.getActiveDays());
        // -1 stands for no switch action. The same sentinel is used for swt_switch_mode below.
        if (times.getSwitchAction() != null)
            bundle.putInt("swt_action", times.getSwitchAction());
        else
            bundle.putInt("swt_action", -1);

        // For appliances in mode 1, the end-time widget's text is returned as the intelligent
        // start time.
        if (times.getSwitchMode() != null && times.getSwitchMode() == 1 && (getIntent().getExtras().getString("swt_device_type").equals("Appliances") || getIntent().getExtras().getString("swt_device_type").equals("Home Appliances")))
            bundle.putString("swt_intelligent_start_time", (String) endTimeWidget.getValue());

        // For water heaters in mode 1, the power percent is stored only when the input holds a
        // value, and it is parsed from its string form.
        if (times.getSwitchMode() != null && getIntent().getExtras().getString("swt_device_type").equals("Water Heater") && times.getSwitchMode() == 1 && powerSettingInput.getValue() != null) {
            bundle.putInt("swt_power_percent", Integer.parseInt(powerSettingInput.getValue().toString()));
        }

        if (times.getSwitchMode() != null && getIntent().getExtras().getString("swt_device_type").equals("Battery")) {
            if (times.getSwitchMode() == 1) {
                // Battery mode 1 returns both SOC limits, parsed from the widgets' string values.
                bundle.putInt("swt_soc_upper_limit", Integer.parseInt(socUpperLimitWidget.getValue().toString()));
                bundle.putInt("swt_soc_lower_limit", Integer.parseInt(socLowerLimitWidget.getValue().toString()));
            } else if (times.getSwitchMode() == 2 || times.getSwitchMode() == 3) {
                bundle.putInt("swt_soc_limit", Integer.parseInt(socLimitWidget.getValue().toString()));
                // An invalid battery power shows the widget's label in a snackbar and returns
                // before setResult, so the screen stays open for correction.
                if (batteryPowerWidget.isValid()) {
                    bundle.putInt("swt_battery_power", Integer.parseInt(batteryPowerWidget.getValue().toString()));
                } else {
                    showSnackbar(batteryPowerWidget.getLabel());
                    return;
                }
            }
        }

        if (times.getSwitchMode() != null) {
            bundle.putInt("swt_switch_mode", times.getSwitchMode());

            // For chargers, the sub-setting matching mode 4, 6 or 7 is parsed from its widget's
            // value; other modes add nothing more.
            if (getIntent().getExtras().getString("swt_device_type").equals("Car Charging") || getIntent().getExtras().getString("swt_device_type").equals("V2X") || getIntent().getExtras().getString("swt_device_type").equals("V2X Bidirectional charging")) {
                if (times.getSwitchMode() == 4) {
                    int selectedValueConstantCurrent = Integer.valueOf(constantCurrentWidget.getValue().toString());
                    bundle.putInt("swt_constant_current_setting", selectedValueConstantCurrent);
                } else if (times.getSwitchMode() == 6) {
                    int selectedValuMinimumQuantityCharging = Integer.valueOf(chargeAmountWidget.getValue().toString());
                    bundle.putInt("swt_min_charge_quantity_target_amount", selectedValuMinimumQuantityCharging);
                } else if (times.getSwitchMode() == 7) {
                    int selectedValueTargetSoc = Integer.valueOf(targetSocWidget.getValue().toString());
                    bundle.putInt("swt_target_soc", selectedValueTargetSoc);
                }
            }
        } else {
            bundle.putInt("swt_switch_mode", -1);
        }

        Intent returnIntent = new Intent();
        returnIntent.putExtras(bundle);
        // Only this path ends the screen with RESULT_OK.
        setResult(RESULT_OK, returnIntent);
        finish();
    }


    /**
     * Shows the toolbar; hideToolbar below reverses it.
     */
    public void showToolbar() {
        toolbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSave() {
        // Toolbar save uses the same validation path as the save button.
        validateWidgets();
    }

    public void hideToolbar() {
        toolbar.setVisibility(View.GONE);
    }

    @Override
    public void hideSwitchingTimes() {
        // Shows the error string in a snackbar without finishing, so the user can adjust the times
        // and save again.
        showSnackbar(getString(R.string.switching_times_start_bigget_end_error));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ((FenleRelApp) getApplication()).getAppComponent().inject(this);
        // The app component injects this activity just above. bindViews, which calls the
        // presenter, runs only after the layout is set.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_switching_time);
        bindViews();
    }

    @Override
    public void onModeSelected(ControlSettingType mode) {
        // Builds the values offered by the picker dialog for the given setting. Constant current
        // spans 6 to 32, charge amount and target SOC span 1 to 100, and the three SOC limits and
        // power percent span 0 to 100. Any type not listed leaves the list empty and the title
        // blank.
        ArrayList<Integer> values = new ArrayList<>();
        String title = "";
        switch (mode) {
            case CONSTANT_CURRENT_SETTING:
                // The upper bound is exclusive, so i runs 6, 7, …, 32, giving 27 values.
                for (int i = 6; i < 33; i++) {
                    values.add(i);
                }
                title = getResources().getString(R.string.choose_charging_current);
                break;
            case CHARGE_QUANTITY_TARGET_AMOUNT:
                for (int i = 1; i < 101; i++) {
                    values.add(i);
                }
                title = getResources().getString(R.string.charging_settings_min_charge_quantity);
                break;
            case SOC_LOWER_LIMIT:
                for (int i = 0; i < 101; i++) {
                    values.add(i);
                }
                title = getResources().getString(R.string.switching_times_soc_lower_limit);
                break;
            case SOC_UPPER_LIMIT:
                for (int i = 0; i < 101; i++) {
                    values.add(i);
                }
                title = getResources().getString(R.string.switching_times_soc_upper_limit);
                break;
            case SOC_LIMIT:
                for (int i = 0; i < 101; i++) {
                    values.add(i);
                }
                title = getResources().getString(R.string.switching_times_soc_limit);
                break;
            case TARGET_SOC:
                for (int i = 1; i < 101; i++) {
                    values.add(i);
                }
                title = getResources().getString(R.string.target_soc);
                break;
            case POWER_PERCENT:
                for (int i = 0; i < 101; i++) {
                    values.add(i);
                }
                title = getResources().getString(R.string.power_percent);
                break;
        }
        // The dialog receives the mode through setListener, so onSettingSelected knows which
        // widget to fill.
        ConstantCurrentSettingDialog dialogFragment = ConstantCurrentSettingDialog.Factory.newInstance(values, title);
        dialogFragment.setListener(this, mode);
        dialogFragment.show(getSupportFragmentManager(), "switching_times_activity_values_dialog");
    }

    @Override
    public void onSettingSelected(int setting, ControlSettingType mode) {
        // Formats the chosen number with its unit and writes it to the widget for that mode.
        // Example: setting 16 with CONSTANT_CURRENT_SETTING shows "16 [A]". Any mode not listed is
        // ignored.
        if (mode.equals(ControlSettingType.SOC_LOWER_LIMIT)) {
            socLowerLimitWidget.setValue(String.valueOf(setting) + " %");
        } else if (mode.equals(ControlSettingType.SOC_UPPER_LIMIT)) {
            socUpperLimitWidget.setValue(String.valueOf(setting) + " %");
        } else if (mode.equals(ControlSettingType.SOC_LIMIT)) {
            socLimitWidget.setValue(String.valueOf(setting) + " %");
        } else if (mode.equals(ControlSettingType.CONSTANT_CURRENT_SETTING)) {
            constantCurrentWidget.setValue(String.valueOf(setting) + " [A]");
        } else if (mode.equals(ControlSettingType.CHARGE_QUANTITY_TARGET_AMOUNT)) {
            chargeAmountWidget.setValue(String.valueOf(setting) + " kWh");
        } else if (mode.equals(ControlSettingType.TARGET_SOC)) {
            targetSocWidget.setValue(String.valueOf(setting) + " %");
        } else if (mode.equals(ControlSettingType.POWER_PERCENT)) {
            // Power percent goes to the input as a raw int, without a unit suffix.
            powerSettingInput.setValue(setting);
        }
    }
    //endregion
}
