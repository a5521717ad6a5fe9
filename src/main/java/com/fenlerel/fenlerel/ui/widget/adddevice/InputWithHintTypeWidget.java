/*
 * Labelled numeric text input bound to an IntegerField, with an optional hint icon that opens a
 * description dialog. Text is read back as an Integer or null, and checks cover a validation
 * regex, required-but-empty, a maximum-value error and comparisons against dependent widgets whose
 * field ids match the field's comparison conditions. A default of -1000 is skipped by
 * applyDefaultValue, setDefaultValue and the hidden branch of getValue. Both constructors call
 * initViews, which subclasses override to add listeners; setField must run before methods that
 * read the field. For the EZEE OEM the hint colour follows focus and text.
 */
package com.fenlerel.fenlerel.ui.widget.adddevice;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import base.HostActivity;

import com.google.android.material.textfield.TextInputLayout;
import com.fenlerel.fenlerel.R;
import com.fenlerel.fenlerel.data.model.local.Oem;
import com.fenlerel.fenlerel.data.model.local.sensorfields.Field;
import com.fenlerel.fenlerel.data.model.local.sensorfields.IntegerField;

import dialog2.OffsetControlDialog;

import app.text.CompareUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Widget with the field label and input field to display the value of the field.
 *
 */

public class InputWithHintTypeWidget extends ConstraintLayout implements VisibilityControlledWidget, DependentFieldWidget {

    protected TextInputLayout inputLayout;

    protected EditText inputField;

    protected ImageView hintIcon;

    /**
     * Widgets whose values isDependantConditionMet compares against; filled through
     * addDependentWidget.
     */
    protected List<DependentFieldWidget> dependentWidgets;

    private IntegerField integerField;

    /**
     * When set, the hint icon shows this text instead of the field's hint description.
     */
    private String infoMessage;

    public InputWithHintTypeWidget(Context context) {
        super(context);
        initViews();
    }

    public InputWithHintTypeWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void updateHintColor() {
        // Only switches to the accent colour; switching back to the normal colour happens in
        // onFocusChanged when focus leaves an empty input.
        if (Oem.EZEE.isCurrent() && !inputField.getText().toString().isEmpty()) {
            inputLayout.setDefaultHintTextColor(ColorStateList.valueOf(getResources().getColor(R.color.colorAccent)));
        }
    }

    private void onHintIconClick(View v) {
        showHintInfo();
    }

    private void onFocusChanged(View view, boolean hasFocus) {
        // Unfocused and empty shows the normal text colour; every other state shows the accent
        // colour.
        if (!hasFocus && inputField.getText().toString().isEmpty()) {
            inputLayout.setDefaultHintTextColor(ColorStateList.valueOf(getResources().getColor(R.color.text_color)));
        } else {
            inputLayout.setDefaultHintTextColor(ColorStateList.valueOf(getResources().getColor(R.color.colorAccent)));
        }
    }

    private void showHintInfo() {
        String msg;
        // infoMessage takes priority over the field's hint; with neither set, the tap does
        // nothing.
        if (infoMessage != null) {
            msg = infoMessage;
        } else if (integerField != null && integerField.getHintDescriptions() != null) {
            msg = integerField.getHintDescriptions();
        } else return;
        showInfoDialog(msg);
    }

    private void setRequiredError() {
        inputField.setError(getResources().getString(R.string.required));
    }

    private void showInfoDialog(String msg) {
        // Requires the view's context to be a HostActivity.
        HostActivity activity = (HostActivity) getContext();
        OffsetControlDialog mf = new OffsetControlDialog();
        mf.setDescription(msg);
        mf.show(activity.getSupportFragmentManager(), OffsetControlDialog.class.getSimpleName());
    }

    public void addDependentWidget(DependentFieldWidget widget) {
        dependentWidgets.add(widget);
    }

    public void clearText() {
        inputField.setText("");
    }

    public void disableInput() {
        inputField.setEnabled(false);
    }

    /**
     * Runs from the constructor, before subclass fields are initialised; overrides must call super
     * first because it inflates the views they use.
     */
    protected void initViews() {
        View widget = View.inflate(getContext(), R.layout.widget_input_type_hint, this);

        inputLayout = widget.findViewById(R.id.widget_input_type_hint_container);
        inputField = widget.findViewById(R.id.widget_input_type_hint_input_et);
        hintIcon = widget.findViewById(R.id.widget_input_type_hint_hint_iv);

        dependentWidgets = new ArrayList<>();
        // getInputType is a hook, so a subclass such as DateTimeWidget sets its own input type
        // here.
        inputField.setInputType(getInputType());

        hintIcon.setOnClickListener(this::onHintIconClick);

        // The focus listener is registered only for the EZEE hint colouring.
        if (Oem.EZEE.isCurrent()) {
            inputField.setOnFocusChangeListener(this::onFocusChanged);
        }
    }

    protected int getInputType() {
        // Digits with an optional minus sign.
        return InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED;
    }

    public String getText() {
        return inputField.getText().toString();
    }

    public void applyDefaultValue() {
        // Any other default is written through String.valueOf, e.g. 25 becomes "25".
        if (integerField.defaultValue instanceof Integer && ((Integer) integerField.defaultValue == -1000)) {
            //do nothing
            return;
        }
        inputField.setText(String.valueOf(integerField.defaultValue));
        updateHintColor();
    }

    public void updateEnabled() {
        inputField.setEnabled(integerField.isEditable());
    }

    @Override
    public void setVisible(boolean shouldShow) {
        setVisibility(shouldShow ? VISIBLE : GONE);
    }

    @Override
    public void showValidationError() {
        inputField.setError(integerField.getValidationMessage());
    }

    @Override
    public boolean isValueBelow(int value) {
        try {
            // True only when the argument is strictly below the entered number: 10 against "12"
            // gives true, 12 against "12" gives false. A null value becomes "null", fails to parse
            // and gives false.
            return value < Integer.parseInt(String.valueOf(getValue()));
        } catch (NumberFormatException ex) {
            return false;
        }
    }

    @Override
    public void setErrorMessage(String error) {
        inputField.setError(error);
    }

    @Override
    public void validateMaxValue() {
        // Shows the max-exceeded message only when the field has a stored value and the input is
        // not blank; otherwise falls back to the required error.
        if (integerField.getValue() != null && !inputField.getText().toString().trim().isEmpty()) {
            inputField.setError(getResources().getString(R.string.max_value_exceeded));
        } else {
            showRequiredError();
        }
    }

    @Override
    public boolean matchesPattern(String pattern) {
        // A null or empty pattern accepts anything; a null value is matched as the empty string,
        // and the whole text must match.
        if (pattern == null || pattern.isEmpty()) {
            return true;
        }

        Pattern p = Pattern.compile(pattern);
        Object value = getValue();
        Matcher m = p.matcher(value == null ? "" : value.toString());
        return m.matches();
    }

    public String getDependantCondition() {
        return integerField.getComparisonConditions().getCondition();
    }

    @Override
    public String getDependantFieldError() {
        return integerField.getValidationMessageDependantField();
    }

    public String getDependantFieldId() {
        return integerField.getComparisonConditions().getFieldID();
    }

    @Override
    public String getDeviceUniqueId() {
        return integerField.getFieldId();
    }

    @Override
    public Field getField() {
        return integerField;
    }

    public String getFieldId() {
        if (integerField != null) {
            return integerField.getFieldId();
        }
        return "";
    }

    @Override
    public Object getValue() {
        // A hidden required widget reports the field's default rather than its text, or null when
        // that default is -1000. The default is cast to Integer, so it must be one in this case.
        if (getVisibility() != VISIBLE && integerField.isRequired) {
            if ((Integer) integerField.defaultValue != -1000) {
                return integerField.defaultValue;
            }
            return null;
        }
        // Empty text yields null. Other text is parsed with Integer.valueOf; text that does not
        // parse yields null.
        if (inputField.getText().toString().isEmpty()) {
            return null;
        }
        try {
            return Integer.valueOf(inputField.getText().toString());
        } catch (NumberFormatException ex) {
            return null;
        }
    }

    @Override
    public boolean isDependantConditionMet() {
        // Only dependents whose field id equals the comparison condition's field id are checked,
        // with this widget's value on the left of the operator. The first failed comparison
        // returns false; with no dependents, or none matching, the result is true, and an empty
        // list never reads the comparison conditions.
        for (DependentFieldWidget dependentField : dependentWidgets) {
            if (getDependantFieldId().equals(dependentField.getField().getFieldId())) {
                if (!CompareUtils.compareByOperator(
                        getDependantCondition(),
                        (Integer) getValue(),
                        (Integer) dependentField.getValue())) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public boolean isValid() {
        if (integerField.getValidationRegex() == null || integerField.getValidationRegex().isEmpty()) {
            return true;
        }
        // Empty text passes here; requiredness is checked separately by isMissingRequired.
        if (inputField.getText().toString().isEmpty()) {
            return true;
        }
        Pattern pattern = Pattern.compile(integerField.getValidationRegex());
        Matcher matcher = pattern.matcher(inputField.getText());
        return matcher.matches();
    }

    @Override
    public boolean isMissingRequired() {
        // Hidden widgets are never reported as missing.
        return getVisibility() == VISIBLE && integerField.isRequired && inputField.getText().toString().isEmpty();
    }

    @Override
    public void setVisibilityAndDefault(boolean shouldShow, Object defaultValue) {
        if (shouldShow) {
            setVisibility(VISIBLE);
            // A value already stored on the field is kept; the default only fills a field without
            // one.
            if (this.integerField != null && this.integerField.getValue() == null) {
                setDefaultValue(defaultValue);
            }
        } else {
            // Hiding leaves the entered text in place.
            setVisibility(GONE);
        }
    }

    @Override
    public void showRequiredError() {
        setRequiredError();
    }

    public void setDefaultValue(Object value) {
        // Same -1000 rule as applyDefaultValue.
        if (value instanceof Integer && (Integer) value == -1000) {
            return;
        }
        inputField.setText(String.valueOf(value));
        updateHintColor();

    }

    public void setField(IntegerField integerField) {
        // Assigned before setHint so the required marker reflects this field.
        this.integerField = integerField;
        setHint(this.integerField.getLabel());
        updateEnabled();
        hintIcon.setVisibility(integerField.getHintDescriptions() != null ? VISIBLE : GONE);
    }

    public void setHint(String hint) {
        if (integerField != null && integerField.isRequired) {
            // e.g. "Max power" becomes "Max power *".
            hint += " *";
        }
        inputLayout.setHint(hint);
    }

    public void setInfoMessage(String infoMessage) {
        this.infoMessage = infoMessage;
    }

    public void setTextInputError(String error) {
        // The error is shown on the TextInputLayout, unlike setErrorMessage, which sets it on the
        // EditText.
        inputLayout.setError(error);
    }

    public void setValue(Object value) {
        // Doubles are truncated toward zero: 21.7 shows "21", -2.5 shows "-2". Other types leave
        // the text unchanged, but the hint colour is still updated.
        if (value instanceof Double) {
            inputField.setText(String.valueOf(((Double) value).intValue()));
        } else if (value instanceof Integer) {
            inputField.setText(String.valueOf((Integer) value));
        } else if (value instanceof String) {
            inputField.setText((String) value);
        }

        updateHintColor();
    }
}
