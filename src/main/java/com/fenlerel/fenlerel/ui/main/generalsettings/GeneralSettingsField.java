/*
 * Builds a compound settings row from item_general_settings_field: a title, an info icon and a
 * value field, configured from XML attributes. The constructor inflates the layout, binds the
 * three child views and only then reads the attributes, because setAttributes writes into those
 * views. Callers read and set the value text, attach an action to the info icon, or turn the value
 * into a tap target with setValueAction.
 */
package com.fenlerel.fenlerel.ui.main.generalsettings;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenlerel.fenlerel.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class GeneralSettingsField extends ConstraintLayout {
    public GeneralSettingsField(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.item_general_settings_field, this);
        bindViews();
        setAttributes(attrs);
    }

    private TextView settingsName;
    private ImageView settingsInfo;
    private EditText settingsValue;

    /**
     * The clicked view is ignored; only the supplied action runs.
     */
    private static final void runValueAction(Function0<Unit> action, View it) {
        action.invoke();
    }

    private static final void runInfoAction(Function0<Unit> action, View it) {
        action.invoke();
    }

    private void setAttributes(AttributeSet attrs) {
        // Null attrs leave the layout's defaults in place.
        if (attrs == null) {
            return;
        }
        TypedArray styledAttr = getContext().obtainStyledAttributes(attrs, R.styleable.GeneralSettingsField);
        try {
            String name = styledAttr.getString(1);
            settingsName.setText(name);
            // Index 1 supplies the title and index 0 the input type; the fallback 2 is
            // InputType.TYPE_CLASS_NUMBER.
            int valueInputType = styledAttr.getInt(0, 2);
            settingsValue.setInputType(valueInputType);
        } finally {
            // Recycling in finally returns the TypedArray even if reading an attribute throws.
            styledAttr.recycle();
        }
    }

    public final void bindViews() {
        this.settingsName = (TextView) findViewById(R.id.fragment_general_settings_title_tv);
        this.settingsInfo = (ImageView) findViewById(R.id.fragment_general_settings_info_iv);
        this.settingsValue = (EditText) findViewById(R.id.fragment_general_settings_et);
    }

    // Turns the value field into a non-editable button that runs the given action.
    public final void setValueAction(Function0<Unit> action) {
        settingsValue.setClickable(true);
        // Not focusable, so a tap fires the click listener instead of opening the keyboard.
        settingsValue.setFocusable(false);
        settingsValue.setOnClickListener(it -> runValueAction(action, it));
    }

    public final String getText() {
        return settingsValue.getText().toString();
    }

    public final void setAction(Function0<Unit> action) {
        settingsInfo.setOnClickListener(it -> runInfoAction(action, it));
    }

    public final void setValueText(String text) {
        settingsValue.setText(text);
    }
}
