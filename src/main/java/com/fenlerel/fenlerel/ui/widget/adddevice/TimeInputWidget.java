/*
 * Collects a time of day as "HH:MM" text for one TimeField, using the inputField and hintIcon it
 * inherits from InputWithHintTypeWidget. Tapping the box or giving it focus opens a 24-hour
 * picker, which writes the chosen time back as zero-padded text; applyDefaultValue pads a stored
 * default the same way. getValue hands back that text unparsed. setTimeField must be called before
 * the methods that read timeField.
 */
package com.fenlerel.fenlerel.ui.widget.adddevice;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TimePicker;

import base.HostActivity;

import com.fenlerel.fenlerel.R;
import com.fenlerel.fenlerel.data.model.local.sensorfields.Field;
import com.fenlerel.fenlerel.data.model.local.sensorfields.TimeField;

import dialog2.OffsetControlDialog;

import java.util.regex.Pattern;

public class TimeInputWidget extends InputWithHintTypeWidget {
    private TimeField timeField;

    public TimeInputWidget(Context context) {
        super(context);
    }

    private void updateHintColor() {
    }

    private void onInputClick(View view) {
        showTimePicker();
    }

    private void onInputFocusChanged(View view, boolean z) {
        // Only gaining focus opens the picker; losing focus does nothing.
        if (true == z) {
            showTimePicker();
        }
    }

    private void onHintIconClick(View view) {
        showHintInfo();
    }

    // Pads both parts of an "H:M" value to two digits.
    private String normalizeTime(String str) {
        String[] timeParts = str.split(":");
        // Anything that does not split into exactly two parts, such as "930" or "", is returned
        // unchanged. "9:5" becomes "09:05" and "12:30" stays as is.
        if (timeParts.length != 2) {
            return str;
        }
        if (timeParts[0].length() < 2) {
            timeParts[0] = "0" + timeParts[0];
        }
        if (timeParts[1].length() < 2) {
            timeParts[1] = "0" + timeParts[1];
        }

        return timeParts[0] + ":" + timeParts[1];
    }

    private String padTwoDigits(int i) {
        // 7 becomes "07"; 12 becomes "12".
        if (i < 10) {
            return "0" + i;
        }
        return String.valueOf(i);
    }

    private void showTimePicker() {
        // The picker always opens at 12:00 in 24-hour mode, whatever the box currently holds.
        new TimePickerDialog(
                getContext(),
                R.style.TimePickerDialogTheme,
                new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int hours, int minutes) {
                        // Hours 9 and minutes 5 give "09:05".
                        String value = padTwoDigits(hours) + ":" + padTwoDigits(minutes);
                        inputField.setText(value);
                    }
                },
                12,
                0,
                true) {
            @Override
            public void onAttachedToWindow() {
                super.onAttachedToWindow();

                // The dialog buttons are fetched once the window is attached, when they exist, and
                // then their backgrounds are cleared.
                Button buttonPositive = this.getButton(AlertDialog.BUTTON_POSITIVE);
                Button buttonNegative = this.getButton(AlertDialog.BUTTON_NEGATIVE);

                buttonPositive.setBackground(null);
                buttonNegative.setBackground(null);
            }
        }.show();
    }

    @Override
    protected void initViews() {
        // super.initViews runs first because the listeners below need inputField.
        super.initViews();

        inputField.setOnClickListener(view -> onInputClick(view));
        inputField.setOnFocusChangeListener((view, b) -> onInputFocusChanged(view, b));
        findViewById(R.id.widget_input_type_hint_hint_iv).setOnClickListener(view -> onHintIconClick(view));
    }

    void showHintInfo() {
        // Needs a HostActivity context; any other context throws ClassCastException.
        HostActivity hostActivity = (HostActivity) getContext();
        OffsetControlDialog offsetControlDialog = new OffsetControlDialog();
        offsetControlDialog.setDescription(timeField.getHintDescriptions());
        offsetControlDialog.show(hostActivity.getSupportFragmentManager(), "info");
    }

    @Override
    public void applyDefaultValue() {
        // -1000 marks an unset default value
        if (!(timeField.defaultValue instanceof Integer) || !((Integer) timeField.defaultValue).equals(-1000)) {
            inputField.setText(normalizeTime(String.valueOf(timeField.defaultValue)));
            updateHintColor();
        }
    }

    @Override
    public String getDeviceUniqueId() {
        return timeField.getFieldId();
    }

    @Override
    public Field getField() {
        return this.timeField;
    }

    @Override
    protected int getInputType() {
        // 0 is the value of InputType.TYPE_NULL.
        return 0;
    }

    @Override
    public Object getValue() {
        // Never null: an untouched box yields "", which isMissingRequired catches for a visible
        // required field.
        return inputField.getText().toString();
    }

    @Override
    public boolean isValid() {
        if (timeField.getValidationRegex() == null || timeField.getValidationRegex().isEmpty()) {
            return true;
        }
        if (inputField.getText().toString().isEmpty()) {
            return true;
        }
        // A missing regex or an empty box counts as valid; otherwise the whole text must match a
        // pattern compiled on each call.
        return Pattern.compile(timeField.getValidationRegex()).matcher(inputField.getText()).matches();
    }

    @Override
    public boolean isMissingRequired() {
        return getVisibility() == VISIBLE && timeField.isRequired && inputField.getText().toString().isEmpty();
    }

    public void setTimeField(TimeField timeField2) {
        timeField = timeField2;
        setHint(timeField2.getLabel());
        // The info icon shows only when the field has hint descriptions.
        hintIcon.setVisibility(timeField2.getHintDescriptions() != null ? VISIBLE : GONE);
    }

    @Override
    public void setValue(Object obj) {
        if (obj instanceof String) {
            // Strings are written as given, without the normalizeTime padding.
            inputField.setText((String) obj);
            updateHintColor();
        }
    }
}
