/*
 * Presenter that reads the switching-time controls' values, checks the time range and sends the
 * result to a SwitchingTimesView, or tells the view to hide it. showLoading looks up the
 * switching-times field and its from, to, active-days and switch-action sub-fields, plus the
 * power-setting field, and hands them to the view.
 */
package app.control

import android.content.Context
import api.remote.SensorFieldMapper
import app.base.BasePresenter2
import com.fenlerel.fenlerel.data.model.local.SwitchingTimesValue
import com.fenlerel.fenlerel.data.model.local.sensorfields.Field
import com.fenlerel.fenlerel.data.model.local.sensorfields.SwitchingTimesField
import prefs.SettingsStore
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

class SwitchingTimesPresenter constructor(appContext: Context,
                                          preferenceHelper: SettingsStore,
                                          private val deviceFieldsInteractor: SensorFieldMapper) :
        BasePresenter2<SwitchingTimesView>(appContext, preferenceHelper), ControlView {

    // Falls back to plain string comparison when the times can't be parsed.
    private fun isValidTimeRange(fromTime: String, toTime: String): Boolean {
        // The pattern reads 24-hour hours and minutes, so "07:30" and "22:00" both parse.
        val sdf: DateFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
        try {
            val from = sdf.parse(fromTime)
            val to = sdf.parse(toTime)
            // from after to gives false; equal times pass, as does a null from. For example,
            // "22:00" to "06:00" returns false.
            if ((from?.compareTo(to) ?: -1) >= 1) {
                return false
            }
        } catch (e: ParseException) {
            e.localizedMessage
            // The fallback compares characters, so "9:00" against "10:00" returns false because
            // '9' sorts after '1'.
            if (fromTime.compareTo(toTime) >= 1) {
                return false
            }
        }
        return true
    }

    override fun showControls(controls: List<ControlItem?>?, deviceId: String?) {
        var activeDaysValue: IntArray? = null
        var fromValue: String? = null
        var toValue: String? = null
        var switchActionValue: Int? = null
        var powerSettingValue: Int? = null

        controls?.forEach {
            // One null or invalid item shows a snackbar with its label and ends the method, so
            // nothing is shown or hidden.
            if (it == null || !it.isValid()) {
                view?.showSnackbar(it?.label)
                return
            }
            // Items with other field ids are ignored; a value of the wrong type throws
            // ClassCastException here.
            when (it.field?.fieldId) {
                "from" -> fromValue = it.value as String
                "to" -> toValue = it.value as String
                "activeDays" -> activeDaysValue = it.value as IntArray
                "switchAction" -> {
                    // The switch action value is kept only when there is no device limit, so at
                    // most one of the two is non-null.
                    powerSettingValue = it.getDeviceLimit(deviceId ?: "")
                    if (powerSettingValue == null)
                        switchActionValue = it.value as Int
                }
            }
        }

        // Without all three values the view is left untouched.
        if (fromValue != null && toValue != null && activeDaysValue != null) {
            if (!isValidTimeRange(fromValue!!, toValue!!)) {
                view?.hideSwitchingTimes()
                return
            }
            view?.showSwitchingTimes(SwitchingTimesValue(fromValue!!, toValue!!, activeDaysValue!!, switchActionValue, powerSettingValue))
        }
    }

    override fun start() {
        super.start()
    }

    override fun showLoading() {
        // Both casts throw if findField returns a different type or null.
        val switchingTimesField = deviceFieldsInteractor.findField(FIELD_SWITCHING_TIMES) as SwitchingTimesField
        val powerSettingField = deviceFieldsInteractor.findField(FIELD_POWER_SETTING_PERCENT) as Field
        view?.showSensorFields(switchingTimesField.getAdditionalField(FIELD_FROM),
                switchingTimesField.getAdditionalField(FIELD_TO),
                switchingTimesField.getAdditionalField(FIELD_ACTIVE_DAYS),
                switchingTimesField.getAdditionalField(FIELD_SWITCH_ACTION),
                powerSettingField)
    }

    companion object {
        private const val FIELD_SWITCHING_TIMES = "switchingTimes"
        private const val FIELD_POWER_SETTING_PERCENT = "powerSettingPercent"
        private const val FIELD_FROM = "from"
        private const val FIELD_TO = "to"
        private const val FIELD_ACTIVE_DAYS = "activeDays"
        private const val FIELD_SWITCH_ACTION = "switchAction"
    }
}
