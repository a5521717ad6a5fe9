/*
 * Shows one checkbox for a boolean field, with an optional hint icon that opens a description
 * dialog. The checked state drives the visibility of registered dependent widgets: each change of
 * the box calls setVisible on all of them, and addDependentWidget sets a newly added widget's
 * visibility from the field's stored value or default. setCheckboxField must run before
 * addDependentWidget, applyDefaultValue or a hint tap, since those read the bound field.
 * Validation hooks report no errors, and getValue returns the live checked state.
 */
package com.fenlerel.fenlerel.ui.widget.adddevice;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import base.HostActivity;

import com.fenlerel.fenlerel.R;
import com.fenlerel.fenlerel.data.model.local.sensorfields.CheckboxField;
import com.fenlerel.fenlerel.data.model.local.sensorfields.Field;

import dialog2.OffsetControlDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Widget to display checkbox for a boolean Field.
 * Used with {@link CheckboxField}
 *
 */

public class CheckboxWidget extends ConstraintLayout implements FieldWidget, VisibilityControlledWidget {

    protected CheckboxField checkboxField;

    private CheckBox checkBox;

    private ImageView hintIcon;

    /**
     * Widgets shown while the box is checked and hidden while it is unchecked; created in
     * initViews during construction, so it is not null afterwards.
     */
    private List<VisibilityControlledWidget> dependentWidgets;

    public CheckboxWidget(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        View widget = View.inflate(getContext(), R.layout.widget_checkbox_type, this);
        checkBox = widget.findViewById(R.id.widget_checkbox_type_checkbox);
        hintIcon = widget.findViewById(R.id.widget_checkbox_type_hint_iv);
        dependentWidgets = new ArrayList<>();
        // The listener also fires for programmatic setChecked calls, so setCheckboxField and
        // applyDefaultValue update dependents whenever they change the state.
        checkBox.setOnCheckedChangeListener(this::onCheckedChanged);
        hintIcon.setOnClickListener(this::onHintClick);
    }

    private void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        notifyDependents(checked);
    }

    private void onHintClick(View v) {
        showHintInfo();
    }

    private void notifyDependents(boolean checked) {
        if (dependentWidgets != null) {
            for (VisibilityControlledWidget w : dependentWidgets) {
                w.setVisible(checked);
            }
        }
    }

    private void showHintInfo() {
        // Requires the view's context to be a HostActivity; the cast fails otherwise.
        HostActivity activity = (HostActivity) getContext();
        OffsetControlDialog mf = new OffsetControlDialog();
        mf.setDescription(checkboxField.getHintDescriptions());
        mf.show(activity.getSupportFragmentManager(), "info");
    }

    public void addDependentWidget(VisibilityControlledWidget widget) {
        dependentWidgets.add(widget);
        // The default applies only when the field has no stored value. Examples: default true and
        // value null gives visible; default null and value null gives hidden; stored value false
        // gives hidden whatever the default.
        widget.setVisible(checkboxField.isDefaultIsChecked() != null &&
                checkboxField.getValue() == null ?
                checkboxField.isDefaultIsChecked() :
                checkboxField.getValue() != null && (Boolean) checkboxField.getValue());
    }

    @Override
    public void setVisible(boolean shouldShow) {
        setVisibility(shouldShow ? VISIBLE : GONE);
    }

    @Override
    public void showValidationError() {

    }

    @Override
    public boolean isValueBelow(int value) {
        return false;
    }

    @Override
    public void validateMaxValue() {

    }

    @Override
    public String getDependantFieldError() {
        return null;
    }

    @Override
    public String getDeviceUniqueId() {
        return checkboxField.getFieldId();
    }

    @Override
    public Field getField() {
        return checkboxField;
    }

    public String getFieldId() {
        return checkboxField.getFieldId();
    }

    @Override
    public Object getValue() {
        // Returns a Boolean read from the checkbox itself, not the field's stored value.
        return checkBox.isChecked();
    }

    @Override
    public boolean isDependantConditionMet() {
        return true;
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public boolean isMissingRequired() {
        return false;
    }

    @Override
    public void showRequiredError() {

    }

    protected void setCheckBoxText(String label) {
        // Required fields get a trailing marker, e.g. "Enabled" becomes "Enabled *".
        if (checkboxField != null && checkboxField.isRequired) {
            label += " *";
        }
        checkBox.setText(label);
    }

    public void disableCheckBox() {
        checkBox.setEnabled(false);
    }

    public void applyDefaultValue() {
        Object defaultValue = checkboxField.defaultValue;
        // Only a Boolean default is applied; null or any other type leaves the checkbox as it is.
        if (defaultValue != null && (defaultValue instanceof Boolean)) {
            checkBox.setChecked((Boolean) defaultValue);
        }
    }

    public void setCheckboxField(CheckboxField checkboxField) {
        this.checkboxField = checkboxField;
        // A null stored value shows as unchecked. The change listener fires here, so dependents
        // added earlier follow the new state.
        checkBox.setChecked(checkboxField.getValue() != null && (Boolean) this.checkboxField.getValue());
        hintIcon.setVisibility(checkboxField.getHintDescriptions() != null ? VISIBLE : GONE);
        // Runs after the field is assigned so the required marker reflects this field.
        setCheckBoxText(this.checkboxField.getLabel());
    }

}
