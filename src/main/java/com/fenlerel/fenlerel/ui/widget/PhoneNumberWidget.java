/*
 * Composite phone-number input that combines a flag label, a text label and an EditText, all
 * inflated from one layout. The current country drives both the flag emoji and a
 * PhoneNumberFormattingTextWatcher. A second watcher looks up the country from the typed digits on
 * every edit and calls setCountry when the result differs, which rewrites the text with the new
 * country code. Callers read the number back as digits with a single leading plus, and
 * setPhoneNumber goes through the same country switch before writing. Until a country is set,
 * Country.SWITZERLAND is the default.
 */
package com.fenlerel.fenlerel.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenlerel.fenlerel.R;
import com.fenlerel.fenlerel.data.model.local.Country;

public final class PhoneNumberWidget extends ConstraintLayout {

    private TextView labelTv;
    private TextView flagIv;
    private EditText numberInputEt;

    private Country country;
    /**
     * Kept so the previous formatter can be removed before a new one is added; without this, each
     * country change would stack another formatting watcher on the field.
     */
    private PhoneNumberFormattingTextWatcher phoneFormatter;

    public PhoneNumberWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * bindViews runs before attachTextWatcher, so the initial setCountry write happens before the
     * country-detecting watcher exists.
     */
    public PhoneNumberWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bindViews(attrs);
        attachTextWatcher();
    }

    public void disableInput() {
        numberInputEt.setEnabled(false);
    }

    public void showError() {
        numberInputEt.setBackgroundTintList(ColorStateList.valueOf(Color.RED));
    }

    public String getPhoneNumber() {
        // Every plus is stripped and exactly one is put back, so "+41 79 123-45" returns
        // "+417912345".
        String numbersOnly = stripFormatting(numberInputEt.getText().toString());
        return ensurePlusPrefix(numbersOnly);
    }

    @SuppressLint ("SetTextI18n")
    public void setCountry(Country country) {
        // Reference comparison: passing the current country again leaves the text and the
        // formatter untouched.
        if (this.country != country) {
            String stripped = stripFormatting(numberInputEt.getText().toString());
            // Removes the old code from the front of the digits, using the default country's code
            // when none was set yet. For example, old code "+41" and text "+41 79 1" give "41791"
            // and then "791".
            String strippedCode = stripFormatting((this.country != null ? this.country : Country.SWITZERLAND).getPhoneCode());
            if (stripped.startsWith(strippedCode)) {
                stripped = stripped.substring(strippedCode.length());
            }
            // Assigned before setText below, so the watcher's lookup compares against the new
            // country and only re-enters setCountry if the lookup yields yet another country.
            this.country = country;

            flagIv.setText(Country.Companion.localeToEmoji(country.getCode()));

            updatePhoneFormatter(country);

            String strippedNewCode = stripFormatting(country.getPhoneCode());
            // The code is prepended only if it is missing, so with new code "+49" the digits "791"
            // become "49791" and the field shows "+49791".
            String newText = !stripped.startsWith(strippedNewCode) ? strippedNewCode + stripped : stripped;

            numberInputEt.setText("+" + newText);

            // Keeps the caret after the rewritten text.
            numberInputEt.setSelection(numberInputEt.getText() != null ? numberInputEt.getText().length() : 0);
        }
    }

    public void setFlagClickListener(View.OnClickListener onClickListener) {
        flagIv.setOnClickListener(onClickListener);
    }


    public void setOnEditorActionListener(TextView.OnEditorActionListener listener){
        numberInputEt.setOnEditorActionListener(listener);
    }

    /**
     * setCountry first rewrites the field with the country code, then the full normalized number
     * overwrites it and the caret moves to its end.
     */
    public void setPhoneNumber(String phoneNumber) {
        String formattedStripped = ensurePlusPrefix(stripFormatting(phoneNumber));
        Country securityCountry = Country.Companion.getCountryByPhoneNumber(formattedStripped);
        if (this.country != securityCountry) {
            setCountry(securityCountry);
        }
        numberInputEt.setText(formattedStripped);
        numberInputEt.setSelection(formattedStripped.length());
    }

    public void setTextColor(int colorInt) {
        numberInputEt.setTextColor(colorInt);
    }


    private String ensurePlusPrefix(String numbersOnly) {
        // Null becomes an empty string; any other value gains a plus only when it lacks one.
        return numbersOnly != null && !numbersOnly.startsWith("+") ? "+" + numbersOnly : numbersOnly == null ? "" : numbersOnly;
    }

    private String stripFormatting(String s) {
        return s.replace("(", "").replace(")", "").replace("+", "").replace("-", "").replace(" ", "");
    }

    private void attachTextWatcher() {
        numberInputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, including the text written by setCountry and setPhoneNumber,
                // so country detection follows both typing and programmatic changes.
                String numbersOnly = stripFormatting(String.valueOf(s));
                String prefixedNumbersOnly = ensurePlusPrefix(numbersOnly);

                Country security = Country.Companion.getCountryByPhoneNumber(prefixedNumbersOnly);

                if (country != security) {
                    setCountry(security);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void updatePhoneFormatter(Country country) {
        if (phoneFormatter != null) {
            numberInputEt.removeTextChangedListener(phoneFormatter);
        }
        phoneFormatter = new PhoneNumberFormattingTextWatcher(country.getPhoneCode());
        numberInputEt.addTextChangedListener(phoneFormatter);
    }

    private void bindViews(AttributeSet attrs) {
        inflate(getContext(), R.layout.widget_phone_number, this);

        labelTv = findViewById(R.id.widget_country_label);
        flagIv = findViewById(R.id.widget_phone_flag_iv);
        numberInputEt = findViewById(R.id.widget_phone_input_et);

        // country is still null during construction, so the default country's formatter is
        // installed here.
        updatePhoneFormatter(country != null ? country : Country.SWITZERLAND);

        if (attrs != null) {
            // Single-entry attribute array, so index 0 of the TypedArray below is
            // android:fontFamily.
            int[] attribute = new int[]{android.R.attr.fontFamily};

            TypedArray array = getContext().obtainStyledAttributes(attrs, attribute);
            String fontFamily = array.getString(0);

            if (fontFamily != null) {
                labelTv.setTypeface(Typeface.create(fontFamily, Typeface.NORMAL));
                numberInputEt.setTypeface(Typeface.create(fontFamily, Typeface.NORMAL));
            }
            // The TypedArray is recycled once the one value has been read.
            array.recycle();
        }

        // Replaces the formatter installed above and fills the field with "+" followed by the
        // default country's code.
        setCountry(country != null ? country : Country.SWITZERLAND);
    }
}
