/*
 * Shows an integer setting, displayed as a percentage, for a time switcher, with an optional info
 * icon and a range check. Once bindValueClick has run, tapping the value only tells the
 * BaseListener that POWER_PERCENT mode was chosen; the number itself arrives through setValue.
 * getValue parses the displayed text back to an integer after stripping unit suffixes, and
 * getField wraps that number in a new PowerSettingField. setRange and setActive decide how isValid
 * judges the value, and getLabel returns the error text set through setError or setErrorMessage.
 */
package com.fenlerel.fenlerel.ui.editsensor.timeswitcher.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.fenlerel.fenlerel.R
import com.fenlerel.fenlerel.data.model.local.sensorfields.Field
import app.control.ControlItem
import app.control.ControlSettingType
import dialog2.OffsetControlDialog
import org.json.JSONObject
import app.ui.setting.PowerSettingField

class SwitchingTimesIntInputWIthHintWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
    ) : ConstraintLayout(context, attrs, defStyleAttr), ControlItem {
    private lateinit var valueTv: TextView
    private lateinit var labelTv: TextView
    private lateinit var nextIv: ImageView
    private lateinit var ivHint: ImageView

    private var minValue : Int? = null
    private var maxValue : Int? = null
    private var baseListener: BaseListener? = null
    private var active = true
    /**
     * This is the default message until setError or setErrorMessage replaces it.
     */
    private var errorMessage: String = context.getString(R.string.something_went_wrong)

    init {
        initViews()
    }

    private fun initViews() {
        val view = View.inflate(
            context, R.layout.switching_time_input_time_widget, this
        )

        valueTv = view.findViewById(R.id.switching_times_widget_value_tv)
        labelTv = view.findViewById(R.id.switching_times_widget_label_tv)
        nextIv = view.findViewById(R.id.switching_times_widget_next_iv)
        ivHint = view.findViewById(R.id.switching_times_widget_info_iv)
    }

    private fun openInfoDialog(title: String?, description: String?, view: View) {
        // The cast needs the widget's context to be an AppCompatActivity, because the dialog is
        // shown through that activity's fragment manager.
        val hostActivity = context as AppCompatActivity
        val dialog = OffsetControlDialog()
        title?.let { dialog.setTitle(it) }
        description?.let { dialog.setDescription(it) }
        dialog.show(hostActivity.supportFragmentManager, "info")
    }

    private fun onValueClicked(view: View) {
        baseListener?.onModeSelected(ControlSettingType.POWER_PERCENT)
    }

    fun setHint(title: String?, description: String?) {
        // Only the first call attaches a listener, so the icon keeps the first title and
        // description, and later pairs are ignored.
        if (!ivHint.hasOnClickListeners()) {
            ivHint.visibility = View.VISIBLE
            ivHint.setOnClickListener { view ->  openInfoDialog(title, description, view) }
        }
    }

    fun setRange(min: Int, max: Int) {
        minValue = min
        maxValue = max
    }

    fun bindValueClick() {
        // Repeated calls leave the single listener in place instead of stacking more.
        if (!valueTv.hasOnClickListeners()) {
            valueTv.setOnClickListener {
                onValueClicked(it)
            }
        }
    }


    override fun getField(): Field {
        // The text is parsed with its unit removed, so "80 %" gives 80 here.
        val valueInt = getValue()
        // A new field is built from an empty JSONObject on each call, so changes made to a
        // returned field are not kept by the widget.
        return PowerSettingField(
            JSONObject()
        ).apply {
            value  = valueInt
        }
    }

    override fun getValue(): Int? {
        // Each suffix is removed together with its leading space. Text such as "80%", with no
        // space, keeps a non-digit and parses to null.
        return valueTv.text?.toString()?.let { s ->
            val replaceSpace = s.replace(" [A]", "")
            val replaceSpace2 = replaceSpace.replace(" kWh", "")
            val replaceSpace3 = replaceSpace2.replace(" %", "")
            val replaceSpace4 = replaceSpace3.replace(" W", "")
            replaceSpace4.toIntOrNull()
        }
    }

    override fun isValid(): Boolean {
        // An inactive widget is hidden, and it passes whatever its text holds.
        if (!active) {
            return true
        }

        // Example: after setRange(0, 100), "120 %" gives 120 and fails, "50 %" passes, and text
        // that does not parse gives null and fails.
        val value = getValue()
        // the range is checked while any bound is set
        val customRange = (minValue != null) || (maxValue != null)


        // With no bound set, every value passes. With a bound set, the value must parse and
        // lie in the range, and a missing side is open.
        val isValid: Boolean = !customRange || value?.let { i ->
            IntRange(minValue ?: Int.MIN_VALUE, maxValue ?: Int.MAX_VALUE).contains(i)
        } ?: false

        return isValid
    }


    override fun getDeviceLimit(type: String): Int? = ControlItem.ControlItemKt.getDefaultDeviceLimit(this, type)

    override fun getLabel(): String {
        return errorMessage
    }

    interface BaseListener  {
        fun onModeSelected(settingType: ControlSettingType)
    }

    /**
     * Hiding with GONE goes together with isValid skipping its check while inactive.
     */
    fun setActive(active: Boolean) {
        this.active = active

        visibility = if (active) {
            VISIBLE
        } else {
            GONE
        }
    }

    fun setBaseListener(listener: BaseListener) {
        this.baseListener = listener
    }

    fun setError(error: String) {
        this.errorMessage = error
    }

    fun setErrorMessage(error: String) {
        this.errorMessage = error
    }

    fun setLabel(label: String) {
        labelTv.text = label
    }

    @SuppressLint("SetTextI18n")
    fun setValue(value: Int?) {
        // A null value shows "100 %", which getValue reads back as 100.
        valueTv.text = if (value == null) {
            "100 %"
        } else {
            "$value %"
        }
    }
}
