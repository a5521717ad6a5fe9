/*
 * A form row that shows a label and a text value and hands that value to the ControlItem contract
 * as a whole-number string. The constructor inflates the layout into this view and hides the arrow
 * icon. Callers then fill the row through setLabel and setValue. isValid parses the shown text,
 * getValue returns it unchanged, getLabel returns a fixed message and getField yields null.
 */
package com.fenlerel.fenlerel.ui.editsensor.timeswitcher.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.control.ControlItem;

import com.fenlerel.fenlerel.R;
import com.fenlerel.fenlerel.data.model.local.sensorfields.Field;
import com.fenlerel.fenlerel.data.model.local.sensorfields.TimeField;

import kotlin.text.StringsKt;

public final class SwitchingTimesInputWidget extends ConstraintLayout implements ControlItem {

    private final TextView labelTv;
    private final TextView valueTv;
    private final ImageView nextIv;
    private TimeField field;


    public SwitchingTimesInputWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = inflate(context, R.layout.switching_times_input_widget, this);

        valueTv = view.findViewById(R.id.switching_times_input_widget_value_tv);
        labelTv = view.findViewById(R.id.switching_times_input_widget_label_tv);
        nextIv = view.findViewById(R.id.switching_times_input_widget_next_iv);


        // The arrow icon is hidden and no click handler is attached anywhere in this class, so the
        // row only displays its value.
        nextIv.setVisibility(GONE);
    }

    /**
     * This form is used for XML inflation and passes 0, so no default style attribute is applied.
     */
    public SwitchingTimesInputWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }




    public void setLabel(@NonNull String label) {
        labelTv.setText(label);
    }


    @Override
    public Field getField() {
        return null;
    }

    @Override public Object getValue() {
        return valueTv.getText().toString();
    }

    @Override
    public boolean isValid() {
        String value = valueTv.getText().toString();
        // Empty text fails at once. Otherwise toIntOrNull yields null for non-numeric or
        // out-of-range text. For example, "15" is valid, while "-3" fails the sign test and "1.5"
        // parses to null.
        if (value.length() > 0) {
            Integer intValue = StringsKt.toIntOrNull(value);
            return intValue != null && intValue >= 0;
        }
        return false;
    }

    @Override
    public Integer getDeviceLimit(String s) {
        // Delegates to the ControlItem default, passing this item and s unchanged.
        return ControlItem.ControlItemKt.getDefaultDeviceLimit(this, s);
    }


    @Override
    public String getLabel() {
        // Returns a fixed resource string, so the text given to setLabel has no effect on what
        // getLabel reports.
        return getResources().getString(R.string.switching_times_only_positive_values);
    }

    // Falls back to the field's placeholder, then to an empty string
    public void setValue(@Nullable String value) {
        // A field whose placeholder is null also yields the empty string. A non-null value such as
        // "7" is shown as is.
        this.valueTv.setText(value != null ? value : (field != null ? field.getPlaceholder() : null) != null ? field.getPlaceholder() : "");
    }
}
