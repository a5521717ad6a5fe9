/*
 * Shows which days of the week are switched on for a time switcher and reports them as a control
 * item. The selected days live in activeDays, one 0/1 entry per day. setField must run before
 * getField, which throws while no SelectField is set. setValue stores a day array and renders it
 * into the value text: the field's placeholder when no day is active, a fixed all-days string when
 * all are, and otherwise the first three characters of each active day's name.
 */
package com.fenlerel.fenlerel.ui.editsensor.timeswitcher.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.fenlerel.fenlerel.R
import com.fenlerel.fenlerel.data.model.local.sensorfields.Field
import com.fenlerel.fenlerel.data.model.local.sensorfields.SelectField
import app.control.ControlItem

class SwitchingTimeSelectWidget @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), ControlItem {
    private val valueTv: TextView
    private val labelTv: TextView
    private var field: SelectField? = null

    /**
     * Built fresh on each read from the field's value names, and empty while no field is set.
     */
    private val shortValuesNames: List<String>
        get() {
            val shortNameDay = ArrayList<String>()
            this.field?.getValuesAsString()?.forEach {
                shortNameDay.add(it.substring(0, 3))
            }
            return shortNameDay
        }

    /**
     * Starts with all seven days active, so isValid is true until setValue supplies an array that
     * holds no 1.
     */
    var activeDays: IntArray = intArrayOf(1, 1, 1, 1, 1, 1, 1)
        private set

    val nextIv: ImageView

    init {
        val view = View.inflate(context, R.layout.switching_time_input_time_widget, this)

        valueTv = view.findViewById(R.id.switching_times_widget_value_tv)
        labelTv = view.findViewById(R.id.switching_times_widget_label_tv)
        nextIv = view.findViewById(R.id.switching_times_widget_next_iv)
    }

    //each item with 0 means that the day is disabled, if all are 0, the switch should return disabled
    private fun allDaysInactive(): Boolean {
        activeDays.forEach {
            if (it == 1) return false
        }
        return true
    }

    val valuesNames: ArrayList<String>
        get() = ArrayList(this.field?.getValuesAsString() ?: listOf())

    override fun getField(): Field {
        return field ?: throw NullPointerException("null cannot be cast to non-null type com.fenlerel.fenlerel.data.model.local.sensorfields.Field")
    }

    override fun getValue(): Any {
        return activeDays
    }

    override fun isValid(): Boolean = !allDaysInactive()

    override fun getDeviceLimit(type: String): Int? = ControlItem.ControlItemKt.getDefaultDeviceLimit(this, type)

    override fun getLabel(): String {
        return field?.validationMessage ?: ""
    }

    fun setValue(value: IntArray?) {
        // A null argument keeps the current days and only re-renders the text.
        value?.let {
            activeDays = it
        }
        if (allDaysInactive()) {
            valueTv.text = field?.placeholder
        } else {
            val listOfDays = StringBuilder()
            // all stays true unless a named day is inactive, so with no field set (no names) the
            // all-days text is shown.
            var all = true
            // Example: activeDays 1,0,1,1,1,1,1 with names Monday to Sunday gives "Mon Wed Thu Fri
            // Sat Sun ", with a trailing space.
            shortValuesNames.forEachIndexed { index, day ->
                if (activeDays[index] == 1) {
                    listOfDays.append(day)
                    listOfDays.append(" ")
                } else all = false
            }
            valueTv.text = if (all) context.getString(R.string.switching_times_all_days) else listOfDays.toString()
        }
    }

    fun setField(field: Field) {
        // The cast throws ClassCastException for any Field that is not a SelectField.
        this.field = field as SelectField
        labelTv.text = this.field?.label
    }
}
