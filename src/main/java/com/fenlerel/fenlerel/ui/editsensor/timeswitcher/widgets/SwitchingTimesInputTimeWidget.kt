/*
 * Lets the user pick a clock time for a time switcher and exposes it as a control item. Tapping
 * the value text opens a 24-hour TimePickerDialog, and the chosen time is written back to the same
 * text view as zero-padded HH:MM. getValue returns that text as it stands. setField must be called
 * before getField, which throws while no TimeField is set. isValid checks the text against the
 * field's validation regex when there is one.
 */
package com.fenlerel.fenlerel.ui.editsensor.timeswitcher.widgets

import android.app.TimePickerDialog
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.TimePicker
import androidx.constraintlayout.widget.ConstraintLayout
import com.fenlerel.fenlerel.BuildConfig
import com.fenlerel.fenlerel.R
import com.fenlerel.fenlerel.data.model.local.sensorfields.Field
import com.fenlerel.fenlerel.data.model.local.sensorfields.TimeField
import app.control.ControlItem
import java.util.regex.Pattern

class SwitchingTimesInputTimeWidget @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), ControlItem {
    private val valueTv: TextView
    private val labelTv: TextView
    private val nextIv: ImageView
    private var field: TimeField? = null

    init {
        val view = View.inflate(context, R.layout.switching_time_input_time_widget, this)

        valueTv = view.findViewById(R.id.switching_times_widget_value_tv)
        labelTv = view.findViewById(R.id.switching_times_widget_label_tv)
        nextIv = view.findViewById(R.id.switching_times_widget_next_iv)
        // This widget has no next arrow, so the shared layout's arrow is hidden.
        nextIv.visibility = View.GONE
        valueTv.setOnClickListener { onValueClicked(it) }
    }

    private fun onValueClicked(view: View) {
        showTimePicker()
    }

    /**
     * Pads only single-digit values, so 7 gives "07" and 15 gives "15".
     */
    private fun formatTwoDigits(value: Int) :String {
        return if (value < 10) {
            "0" + value.toString()
        } else value.toString()
    }

    /**
     * The dialog always opens at 12:00 rather than at the time currently shown. The flavor check
     * only decides whether the TimePickerDialogTheme style is applied.
     */
    private fun showTimePicker() {

        val dialog = if (BuildConfig.FLAVOR == "ezee") {
            TimePickerDialog(context, TimePickerDialog.OnTimeSetListener { picker, hourOfDay, minute -> onTimeSetEzee(picker, hourOfDay, minute) }, 12, 0, true)
        } else {
            TimePickerDialog(context, R.style.TimePickerDialogTheme, TimePickerDialog.OnTimeSetListener { picker, hourOfDay, minute -> onTimeSet(picker, hourOfDay, minute) }, 12, 0, true)
        }

        dialog.show()
    }

    /**
     * Example: hour 9 and minute 5 show "09:05".
     */
    private fun onTimeSetEzee(timePicker: TimePicker, y: Int, m: Int) {
        val value = formatTwoDigits(y) + ":" + formatTwoDigits(m)
        valueTv.text = value
    }

    private fun onTimeSet(timePicker: TimePicker, y: Int, m: Int) {
        val value = formatTwoDigits(y) + ":" + formatTwoDigits(m)
        valueTv.text = value
    }

    override fun getField(): Field {
        return field ?: throw NullPointerException("null cannot be cast to non-null type com.fenlerel.fenlerel.data.model.local.sensorfields.Field")
    }

    /**
     * After setValue(null) this returns the placeholder text rather than a time.
     */
    override fun getValue(): Any = valueTv.text.toString()

    override fun isValid(): Boolean {
        val regex = field?.validationRegex
        // A missing or empty regex passes, and so does empty text, so an unset time is valid.
        if(regex.isNullOrEmpty()) return true
        if(valueTv.text.toString().isEmpty()) return true
        // matches() requires the whole text to match, not just a part of it.
        val pattern: Pattern = Pattern.compile(regex)
        return pattern.matcher(valueTv.text).matches()
    }

    override fun getDeviceLimit(type: String): Int? = ControlItem.ControlItemKt.getDefaultDeviceLimit(this, type)

    override fun getLabel(): String {
        return field?.validationMessage ?: ""
    }

    fun setField(timeField: Field) {
        this.field = timeField as TimeField
        labelTv.text = this.field?.label
    }

    /**
     * Overwrites the label that setField placed.
     */
    fun setLabel(label: String) {
        labelTv.text = label
    }

    fun setValue(value: String?) {
        if (value == null) valueTv.text = field?.placeholder
        else valueTv.text = value
    }
}
