/*
 * Binds one FloatField to a labeled numeric text box. setFloatField stores the field, sets the
 * label and hint icon, and registers a watcher that trims the text back to digits with at most one
 * decimal; setValue, setDefaultValue and applyDefaultValue then write text into that box. getValue
 * turns the text into an Integer, a Float or the raw string, and isValid, matchesPattern,
 * isMissingRequired and validateMaxValue read the same text and show their errors on the box.
 * setFloatField must run before any method that reads floatField, since the constructor leaves it
 * null. On the EZEE OEM the hint color follows focus and content.
 */
package com.fenlerel.fenlerel.ui.widget.adddevice;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import base.HostActivity;

import com.google.android.material.textfield.TextInputLayout;
import com.fenlerel.fenlerel.R;
import com.fenlerel.fenlerel.data.model.local.Oem;
import com.fenlerel.fenlerel.data.model.local.sensorfields.Field;
import com.fenlerel.fenlerel.data.model.local.sensorfields.FloatField;

import dialog2.OffsetControlDialog;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.regex.Pattern;

public class FloatInputWidget extends ConstraintLayout implements VisibilityControlledWidget {
    private TextInputLayout inputLayout;
    private EditText input;
    private ImageView hintIcon;
    /**
     * Null until setFloatField; the hint dialog, default, validation and id methods all
     * dereference it.
     */
    private FloatField floatField;

    public FloatInputWidget(Context context) {
        super(context);

        initViews();
    }

    /**
     * Switches the floating hint to the accent color only on the EZEE OEM and only when the box
     * holds text; it never switches it back, which is left to onFocusChanged.
     */
    private void updateHintColor() {
        if (Oem.EZEE.isCurrent() && !this.input.getText().toString().isEmpty()) {
            inputLayout.setDefaultHintTextColor(ColorStateList.valueOf(getResources().getColor(R.color.colorAccent)));
        }
    }

    private void onHintIconClick(View view) {
        showHintInfo();
    }

    private void onFocusChanged(View view, boolean z) {
        // Registered only on EZEE: accent while focused or filled, text_color once focus leaves an
        // empty box.
        if (z || !input.getText().toString().isEmpty()) {
            inputLayout.setDefaultHintTextColor(ColorStateList.valueOf(getResources().getColor(R.color.colorAccent)));
        } else {
            inputLayout.setDefaultHintTextColor(ColorStateList.valueOf(getResources().getColor(R.color.text_color)));
        }
    }

    private void showHintInfo() {
        // The cast needs the widget to be built with a HostActivity context; any other context
        // throws ClassCastException here.
        HostActivity hostActivity = (HostActivity) getContext();
        OffsetControlDialog offsetControlDialog = new OffsetControlDialog();
        offsetControlDialog.setDescription(floatField.getHintDescriptions());
        offsetControlDialog.show(hostActivity.getSupportFragmentManager(), "info");
    }

    private void setRequiredError() {
        input.setError(getResources().getString(R.string.required));
    }

    public void clearText() {
        this.input.setText("");
    }

    public void disableInput() {
        this.input.setEnabled(false);
    }

    protected void initViews() {
        // Inflating with this widget as root attaches the layout to it, so the lookups below find
        // this widget's own children.
        View layout = View.inflate(getContext(), R.layout.widget_input_type_hint, this);

        inputLayout = layout.findViewById(R.id.widget_input_type_hint_container);
        input = layout.findViewById(R.id.widget_input_type_hint_input_et);
        hintIcon = layout.findViewById(R.id.widget_input_type_hint_hint_iv);

        layout.findViewById(R.id.widget_input_type_hint_hint_iv).setOnClickListener(view -> onHintIconClick(view));

        // getInputType is protected so a subclass can pick another keyboard; it is called from the
        // constructor, before any subclass constructor body runs.
        input.setInputType(getInputType());
        if (Oem.EZEE.isCurrent()) {
            input.setOnFocusChangeListener((view, isFocused) -> onFocusChanged(view, isFocused));
        }
    }

    public void applyDefaultValue() {
        // -1000 marks an unset default value
        if (!(this.floatField.defaultValue instanceof Float) || !((Float) this.floatField.defaultValue).equals(Float.valueOf(-1000.0f))) {
            // Float -1000.0f and Integer -1000 are both skipped. Any other value goes through
            // String.valueOf and then through the watcher, so 2.5f shows as "2.5" and 12.25f ends
            // up as "12.2".
            if (!(this.floatField.defaultValue instanceof Integer) || !((Integer) this.floatField.defaultValue).equals(-1000)) {
                this.input.setText(String.valueOf(this.floatField.defaultValue));
                updateHintColor();
            }
        }
    }

    @Override
    public void setVisible(boolean z) {
        setVisibility(z ? VISIBLE : GONE);
    }

    @Override
    public void showValidationError() {
        input.setError(floatField.getValidationMessage());
    }

    @Override
    public boolean isValueBelow(int i) {
        // This method, getDependantFieldError and isDependantConditionMet return fixed answers, so
        // this widget never reports a lower bound, a dependant error or an unmet condition.
        return false;
    }

    @Override
    public void setErrorMessage(String str) {
        input.setError(str);
    }

    @Override
    public void validateMaxValue() {
        // Only chooses which message to show. The required message appears when the field has no
        // value or the box is blank, otherwise max_value_exceeded; deciding that the maximum was
        // exceeded is the caller's job.
        if (floatField.getValue() == null || input.getText().toString().trim().isEmpty()) {
            showRequiredError();
        } else {
            this.input.setError(getResources().getString(R.string.max_value_exceeded));
        }
    }

    @Override
    public boolean matchesPattern(String str) {
        // Passes when there is no pattern or no value. Otherwise it tests the parsed value's text,
        // not the typed text, so "07" parses to Integer 7 and is tested as "7".
        return str == null || str.isEmpty() || getValue() == null || Pattern.compile(str).matcher(getValue().toString()).matches();
    }

    @Override
    public String getDependantFieldError() {
        return null;
    }

    @Override
    public String getDeviceUniqueId() {
        return floatField.getFieldId();
    }

    @Override
    public Field getField() {
        return floatField;
    }

    protected int getInputType() {
        return InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
    }

    @Override
    public Object getValue() {
        if (this.input.getText().toString().trim().isEmpty()) {
            return null;
        }
        try {
            // "7" gives Integer 7 and "7.5" gives Float 7.5. "7,5" fails both parses and comes
            // back as the string "7,5". "99999999999" overflows int and comes back as a Float.
            return Integer.valueOf(Integer.parseInt(this.input.getText().toString()));
        } catch (Exception ex) {
            try {
                return Float.valueOf(Float.parseFloat(this.input.getText().toString()));
            } catch (Exception e2) {
                return this.input.getText().toString();
            }
        }
    }

    @Override
    public boolean isDependantConditionMet() {
        return true;
    }

    @Override
    public boolean isValid() {
        // A missing regex or an empty box counts as valid. Otherwise the raw text, not the parsed
        // value, must match the whole regex, which is compiled on every call.
        if (floatField.getValidationRegex() == null || floatField.getValidationRegex().isEmpty()) {
            return true;
        }
        if (this.input.getText().toString().isEmpty()) {
            return true;
        }
        return Pattern.compile(floatField.getValidationRegex()).matcher(this.input.getText()).matches();
    }

    @Override
    public boolean isMissingRequired() {
        // A hidden widget never counts as missing, even when its field is required.
        return getVisibility() == VISIBLE && floatField.isRequired && (this.input.getText().toString().isEmpty() || this.input.getText().toString().equals(""));
    }

    @Override
    public void showRequiredError() {
        setRequiredError();
    }

    public void setDefaultValue(Object obj) {
        String str;
        // Integer -1000 leaves the text unchanged. Unlike setValue, this method never refreshes
        // the hint color.
        if ((obj instanceof Integer) && ((Integer) obj).equals(-1000)) {
            return;
        }

        if (obj instanceof Integer) {
            str = String.valueOf((Integer) obj);
        } else if (obj instanceof Double) {
            DecimalFormatSymbols customDecimalSymbol = new DecimalFormatSymbols(Locale.US);
            // The "0.#" pattern keeps at most one decimal and Locale.US forces a dot, so 3.0
            // becomes "3" and 2.56 becomes "2.6", both of which the watcher accepts.
            DecimalFormat precision = new DecimalFormat("0.#", customDecimalSymbol);
            str = precision.format(obj);
        } else {
            // Floats and other types go through String.valueOf, e.g. 2.5f becomes "2.5".
            str = String.valueOf(obj);
        }
        input.setText(str);
    }

    public void setFloatField(FloatField floatField2) {
        // The field is stored before setHint runs because setHint reads isRequired to append the "
        // *" marker.
        floatField = floatField2;
        setHint(floatField2.getLabel());
        hintIcon.setVisibility(floatField2.getHintDescriptions() != null ? VISIBLE : GONE);

        // Each call adds another watcher, and none is ever removed.
        input.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable editable) {
            }

            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            // Drops the last typed character when the text is no longer a number with at most one decimal.
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                // setText re-enters this method with the shortened text, so trimming repeats until
                // the text fits or is empty. "12.34" becomes "12.3", and a pasted "ab" shrinks to
                // "" in two passes.
                if (!charSequence.toString().matches("^[0-9]+[.,]?[0-9]?") && !charSequence.toString().equals("")) {
                    String charSequence2 = charSequence.toString().substring(0, charSequence.length() - 1);
                    editTextOf(FloatInputWidget.this).setText(charSequence2);
                    try {
                        // Puts the caret at the end of the kept text; if setSelection throws, it
                        // falls back to the start.
                        editTextOf(FloatInputWidget.this).setSelection(charSequence2.length());
                    } catch (Exception e) {
                        editTextOf(FloatInputWidget.this).setSelection(0);
                    }
                }
            }
        });
    }

    static EditText editTextOf(FloatInputWidget widget) {
        // Lets the anonymous watcher reach the private input through the widget reference.
        return widget.input;
    }

    protected void setHint(String str) {
        // The marker depends on floatField, so a hint set before setFloatField carries none. The
        // null check on inputLayout covers a call made before initViews has run.
        if (floatField != null && floatField.isRequired) {
            str = str + " *";
        }
        TextInputLayout inputLayout2 = inputLayout;
        if (inputLayout2 != null) {
            inputLayout2.setHint(str);
        }
    }

    public void setValue(Object obj) {
        String str;

        // null clears the box. Integer -1000 keeps the current text but still refreshes the hint
        // color. Doubles get the same "0.#" formatting as setDefaultValue.
        if (obj == null) {
            this.input.setText("");
            return;
        }

        if (obj instanceof Integer) {
            if (!((Integer) obj).equals(-1000)) {
                str = String.valueOf((Integer) obj);
            } else {
                updateHintColor();
                return;
            }
        } else if (obj instanceof Double) {
            DecimalFormatSymbols customDecimalSymbol = new DecimalFormatSymbols(Locale.US);
            DecimalFormat precision = new DecimalFormat("0.#", customDecimalSymbol);
            str = precision.format(obj);
        } else {
            str = String.valueOf(obj);
        }
        input.setText(str);
        updateHintColor();
    }
}
