/*
 * Lets the user choose one switch mode for a time switcher by name and turns the chosen name back
 * into values. The SelectField supplies the mode lists, names and values. It is lateinit, so
 * setField must run before any method that reads it, or an UninitializedPropertyAccessException is
 * thrown. selectSwitchMode and setValue store the chosen name in selectedMode, which drives
 * isValid, getValue and getDeviceLimit.
 */
package com.fenlerel.fenlerel.ui.editsensor.timeswitcher.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.fenlerel.fenlerel.R
import com.fenlerel.fenlerel.data.model.local.IPersonalizationMode
import com.fenlerel.fenlerel.data.model.local.sensorfields.Field
import com.fenlerel.fenlerel.data.model.local.sensorfields.SelectField
import app.control.ControlItem
import selection.SelectItem

class SwitchingTimesSingleSelectWidget @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), ControlItem {
    private val valueTv: TextView
    private val labelTv: TextView
    /**
     * Stays null until a name is stored. Neither showPlaceholder nor setValue(null) clears it, so
     * an earlier choice stays valid while the placeholder is shown.
     */
    private var selectedMode: String? = null
    val nextIv: ImageView

    private lateinit var field: SelectField

    init {
        val view = View.inflate(context, R.layout.switching_time_input_time_widget, this)

        valueTv = view.findViewById(R.id.switching_times_widget_value_tv)
        labelTv = view.findViewById(R.id.switching_times_widget_label_tv)
        nextIv = view.findViewById(R.id.switching_times_widget_next_iv)
    }

    fun getCarChargerModes(deviceType: String, modes: List<IPersonalizationMode>): List<SelectItem> {
        return field.getCarChargersSwitchModes(deviceType, modes)
    }


    fun getSwitchModes(deviceType: String): List<SelectItem> {
        return field.getSwitchModes(deviceType)
    }

    fun showPlaceholder() {
        valueTv.text = field.placeholder
    }

    fun selectSwitchMode(value: Int, deviceType: String) {
        // Maps the numeric value to its mode name for this device type and shows that name.
        selectedMode = field.getNameSwitchModeByValue(value, deviceType)
        valueTv.text = selectedMode
    }

    override fun getField(): Field {
        return field
    }

    override fun getValue(): Any {
        // With no mode chosen, the lookup uses an empty name. The result is cast to Int, which
        // throws ClassCastException if the field returns any other type.
        return field.getSelectedValue(this.selectedMode ?: "") as Int
    }

    fun getValues(): List<String>? {
        return field.getValuesAsString()
    }

    override fun isValid(): Boolean {
        return selectedMode != null
    }

    override fun getDeviceLimit(deviceType: String): Int? {
        // The safe cast turns a missing or non-Int limit into null instead of throwing.
        return field.getSelectedSwitchModeValue(this.selectedMode ?: "", deviceType) as? Int
    }

    override fun getLabel(): String {
        return field.validationMessage
    }

    fun setField(field: Field) {
        // Any Field that is not a SelectField throws ClassCastException here.
        this.field = field as SelectField
        labelTv.text = this.field.label
    }

    fun setValue(value: String?) {
        if (value == null) {
            valueTv.text = field.placeholder
        } else {
            this.selectedMode = value
            valueTv.text = value
        }
    }

}
