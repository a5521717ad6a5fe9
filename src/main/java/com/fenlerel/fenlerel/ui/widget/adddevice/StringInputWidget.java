/*
 * Binds one StringField to a labeled text box with an optional action button. setDeviceField
 * stores the field and sets the label, hint icon, masking and button. setValue, setDefaultValue,
 * setDefaultTextValue and setVisibilityAndDefault write text into the box. getValue returns the
 * typed text, or null when the box is empty, and the validation methods read the same text and
 * show their errors on the box. A button tap hands the field id, the action and the current value
 * to the listener from setFieldButtonClickListener. setDeviceField must run before methods that
 * read deviceField, which starts null.
 */
package com.fenlerel.fenlerel.ui.widget.adddevice;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import base.HostActivity;

import com.google.android.material.textfield.TextInputLayout;
import com.fenlerel.fenlerel.R;
import com.fenlerel.fenlerel.data.model.local.Oem;
import com.fenlerel.fenlerel.data.model.local.sensorfields.ButtonField;
import com.fenlerel.fenlerel.data.model.local.sensorfields.Field;
import com.fenlerel.fenlerel.data.model.local.sensorfields.StringField;

import dialog2.OffsetControlDialog;

import listener.FieldButtonClickListener;

import java.util.regex.Pattern;

public class StringInputWidget extends ConstraintLayout implements FieldWidget, VisibilityControlledWidget {
    private EditText input;
    /**
     * May stay null, in which case onButtonClick does nothing.
     */
    private FieldButtonClickListener buttonClickListener;
    private TextInputLayout inputLayout;
    private TextView button;
    private StringField deviceField;
    private ImageView hintIcon;

    public StringInputWidget(Context context) {
        super(context);

        setupViews();
    }

    private void updateHintColor() {
        if (Oem.EZEE.isCurrent() && !input.getText().toString().isEmpty()) {
            inputLayout.setDefaultHintTextColor(ColorStateList.valueOf(getResources().getColor(R.color.colorAccent)));
        }
    }

    private void setupViews() {
        View layout = View.inflate(getContext(), R.layout.widget_input_type_hint, this);

        inputLayout = layout.findViewById(R.id.widget_input_type_hint_container);
        input = layout.findViewById(R.id.widget_input_type_hint_input_et);
        hintIcon = layout.findViewById(R.id.widget_input_type_hint_hint_iv);
        // Looked up once here; setDeviceField shows it only when the field defines a button.
        button = layout.findViewById(R.id.widget_input_type_button_btn);

        layout.findViewById(R.id.widget_input_type_hint_hint_iv).setOnClickListener(view -> onHintIconClick(view));
        if (Oem.EZEE.isCurrent()) {
            input.setOnFocusChangeListener((view, isFocused) -> onFocusChanged(view, isFocused));
        }
    }

    private void onHintIconClick(View view) {
        showHintInfo();
    }

    private void onFocusChanged(View view, boolean z) {
        if (z || !input.getText().toString().isEmpty()) {
            inputLayout.setDefaultHintTextColor(ColorStateList.valueOf(getResources().getColor(R.color.colorAccent)));
        } else {
            inputLayout.setDefaultHintTextColor(ColorStateList.valueOf(getResources().getColor(R.color.text_color)));
        }
    }

    private void onButtonClick(View view) {
        if (null != buttonClickListener) {
            // getValue is passed as is, so an empty box sends null; the widget itself goes along
            // as the last argument.
            buttonClickListener.onFieldButtonClick(deviceField.getFieldId(), deviceField.getButton().getAction(), getValue(), this);
        }
    }

    private void showHintInfo() {
        // Needs a HostActivity context; any other context throws ClassCastException.
        HostActivity hostActivity = (HostActivity) getContext();
        OffsetControlDialog offsetControlDialog = new OffsetControlDialog();
        offsetControlDialog.setDescription(deviceField.getHintDescriptions());
        offsetControlDialog.show(hostActivity.getSupportFragmentManager(), "info");
    }

    private void setRequiredError() {
        input.setError(getResources().getString(R.string.required));
    }

    private void setPasswordMode() {
        // Only changes how characters are drawn; unlike setTextMode, it leaves the input type
        // untouched.
        input.setTransformationMethod(new PasswordTransformationMethod());
    }

    private void setTextMode() {
        input.setInputType(InputType.TYPE_CLASS_TEXT);
    }

    private void setButton(ButtonField buttonField) {
        button.setText(buttonField.getTitle());
        button.setOnClickListener(view -> onButtonClick(view));
    }

    private void setHint(String str) {
        // Reads deviceField.isRequired, which is why setDeviceField stores the field before
        // calling this.
        if (deviceField != null && deviceField.isRequired) {
            str = str + " *";
        }
        inputLayout.setHint(str);
    }

    public void disableInput() {
        this.input.setEnabled(false);
        // Disabling also hides the button, so no field action can be started from a disabled
        // widget.
        this.button.setVisibility(GONE);
    }

    public void applyDefaultValue() {
        // -1000 marks an unset default value
        if (!(deviceField.defaultValue instanceof Integer) || !((Integer) deviceField.defaultValue).equals(-1000)) {
            // Any default other than Integer -1000 goes through String.valueOf, so Integer 5
            // becomes "5".
            input.setText(String.valueOf(deviceField.defaultValue));
            updateHintColor();
        }
    }

    @Override
    public void setVisible(boolean z) {
        setVisibility(z ? VISIBLE : GONE);
    }

    @Override
    public void showValidationError() {
        this.input.setError(this.deviceField.getValidationMessage());
    }

    @Override
    public boolean isValueBelow(int i) {
        return false;
    }

    @Override
    public void setErrorMessage(String str) {
        input.setError(str);
    }

    @Override
    public void validateMaxValue() {
        // Only picks the message: required when the field has no value or the box is blank,
        // otherwise max_value_exceeded.
        if (deviceField.getValue() == null || this.input.getText().toString().trim().isEmpty()) {
            showRequiredError();
        } else {
            this.input.setError(getResources().getString(R.string.max_value_exceeded));
        }
    }

    @Override
    public boolean matchesPattern(String str) {
        // Passes when there is no pattern or the box is empty; otherwise the whole text must
        // match.
        return str == null || str.isEmpty() || getValue() == null || Pattern.compile(str).matcher(getValue().toString()).matches();
    }

    @Override
    public String getDependantFieldError() {
        return null;
    }

    @Override
    public String getDeviceUniqueId() {
        return deviceField.getFieldId();
    }

    @Override
    public Field getField() {
        return deviceField;
    }

    @Override
    public Object getValue() {
        // The text is not trimmed, so "  " is returned as a value and also does not count as
        // missing in isMissingRequired.
        if (input.getText().toString().isEmpty()) {
            return null;
        }
        return input.getText().toString();
    }

    @Override
    public boolean isDependantConditionMet() {
        return true;
    }

    @Override
    public boolean isValid() {
        if (deviceField.getValidationRegex() == null || deviceField.getValidationRegex().isEmpty()) {
            return true;
        }
        if (this.input.getText().toString().isEmpty()) {
            return true;
        }
        // A missing regex or an empty box counts as valid; otherwise the whole text must match a
        // pattern compiled on each call.
        return Pattern.compile(this.deviceField.getValidationRegex()).matcher(this.input.getText()).matches();
    }

    @Override
    public boolean isMissingRequired() {
        return getVisibility() == VISIBLE && deviceField.isRequired && this.input.getText().toString().isEmpty();
    }

    @Override
    public void setVisibilityAndDefault(boolean z, Object obj) {
        if (z) {
            setVisibility(VISIBLE);
            Field field = deviceField;
            // A default is written only while the field holds no value, so showing the widget
            // again leaves the box alone once the field has a value.
            if (field != null && field.getValue() == null) {
                setDefaultValue(obj);
            }
        } else {
            setVisibility(GONE);
        }
    }

    @Override
    public void showRequiredError() {
        setRequiredError();
    }

    public void setDefaultTextValue(String str) {
        // The field's label text works as a template in which every "<SMID>" is replaced by str,
        // so "ID <SMID>" with "42" becomes "ID 42". Without a template the box is left alone.
        String labelTextValue = deviceField.getLabelTextValue();
        if (labelTextValue == null || labelTextValue.isEmpty()) {
            return;
        }

        input.setSingleLine(false);
        input.setText(labelTextValue.replace("<SMID>", str));
    }

    public void setDefaultValue(Object obj) {
        if (!(obj instanceof Integer) || !((Integer) obj).equals(-1000)) {
            // Integer -1000 is skipped. Anything else goes through String.valueOf, so a null obj
            // is written as the text "null".
            input.setText(String.valueOf(obj));
            updateHintColor();
        }
    }

    public void setDeviceField(StringField stringField) {
        this.deviceField = stringField;
        setHint(stringField.getLabel());
        this.hintIcon.setVisibility(stringField.getHintDescriptions() != null ? VISIBLE : GONE);
        // Secure fields get masked drawing; the others get plain TYPE_CLASS_TEXT input.
        if (stringField.isSecureEntry) {
            setPasswordMode();
        } else {
            setTextMode();
        }
        if (stringField.getButton() != null) {
            this.button.setVisibility(VISIBLE);
            // The click handler is attached only here, so a field without a button never wires
            // onButtonClick.
            setButton(stringField.getButton());
        } else {
            this.button.setVisibility(GONE);
        }
    }

    public void setFieldButtonClickListener(FieldButtonClickListener listener) {
        buttonClickListener = listener;
    }

    public void setValue(Object obj) {
        // Only String values are taken; anything else, null included, leaves the box unchanged.
        if (obj instanceof String) {
            this.input.setText((String) obj);
            updateHintColor();
        }
    }
}
