/*
 * A form row whose value text, when tapped, reports a preset ControlSettingType to a listener, so
 * the caller can react to that mode. setSelectListener stores the listener together with the mode
 * to report, and the click handler passes that mode back. Until the listener is set, taps do
 * nothing. Values come in through setValue and go out through getValue with any unit suffix
 * removed, and isValid returns true unconditionally.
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

import app.control.ControlSettingType;

import com.fenlerel.fenlerel.R;
import com.fenlerel.fenlerel.data.model.local.sensorfields.Field;
import com.fenlerel.fenlerel.data.model.local.sensorfields.TimeField;

import app.control.ControlItem;

public final class SwitchingTimesSelectDialogWidget extends ConstraintLayout implements ControlItem {

    public interface OnSelectListener {
        void onModeSelected(ControlSettingType mode);
    }

    private TextView valueTv;
    private TextView labelTv;
    private ImageView nextIv;


    private TimeField field;

    private OnSelectListener listener;
    /**
     * The mode handed back on every tap, stored alongside the listener so a shared listener can
     * tell rows apart.
     */
    private ControlSettingType action;

    public SwitchingTimesSelectDialogWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchingTimesSelectDialogWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }


    private void initViews() {
        View view = inflate(getContext(), R.layout.switching_time_input_time_widget, this);

        valueTv = view.findViewById(R.id.switching_times_widget_value_tv);
        labelTv = view.findViewById(R.id.switching_times_widget_label_tv);
        nextIv = view.findViewById(R.id.switching_times_widget_next_iv);


        // Only the value text reacts to taps, not the label or the arrow icon.
        valueTv.setOnClickListener(v -> onValueClicked(v));
    }

    private void onValueClicked(View v) {
        // The listener is null until setSelectListener runs, so earlier taps are ignored.
        if (listener != null) {
            listener.onModeSelected(action);
        }
    }

    public final void setSelectListener(@NonNull OnSelectListener listener, @NonNull ControlSettingType action) {
        this.listener = listener;
        this.action = action;
    }


    @Override
    public Field getField() {
        return field;
    }

    // Strips the unit suffixes from the displayed value
    @Override public java.lang.Object getValue() {
        // Each replace removes every occurrence of its suffix, not only a trailing one. For
        // example, "16 [A]" becomes "16" and "80 %" becomes "80". " kWh" is removed before " W" is
        // checked, and the result is still a String.
        return valueTv.getText().toString()
                .replace(" [A]", "")
                .replace(" kWh", "")
                .replace(" %", "")
                .replace(" W", "");
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public Integer getDeviceLimit(String s) {
        return ControlItem.ControlItemKt.getDefaultDeviceLimit(this, s);
    }


    @Override
    public String getLabel() {
        // When there is no field, this falls back to the visible label text.
        return field != null ? field.getValidationMessage() : labelTv.getText().toString();
    }


    public void setLabel(@NonNull String label) {
        labelTv.setText(label);
    }

    public void setValue(@Nullable String value) {
        // A null value reads the field's placeholder, so field must be set before setValue(null)
        // is called.
        if (value == null) {
            valueTv.setText(field.getPlaceholder());
        } else {
            valueTv.setText(value);
        }
    }
}
