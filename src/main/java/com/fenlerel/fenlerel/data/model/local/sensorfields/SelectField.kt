package com.fenlerel.fenlerel.data.model.local.sensorfields

import com.fenlerel.fenlerel.data.model.local.DeviceTypeConstants
import com.fenlerel.fenlerel.data.model.local.IPersonalizationMode
import com.fenlerel.fenlerel.data.model.local.locale.AppLang
import selection.SelectItem
import logging.Logger
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Class representing a select field.
 * <p>
 * This class is used to manage the select fields in the app.
 * </p>
 */
class SelectField : Field {
    /**
     * List of values of the select field.
     */
    @JvmField
    var values: MutableList<Value> = mutableListOf()

    /**
     * Hint description of the select field.
     */
    private var hint: LangVariant = LangVariant()

    /**
     * Switch modes of the select field.
     */
    var switchModes = HashMap<String, List<Value>>()

    /**
     * Copies references only, so both instances share the same values list, switchModes map, hint
     * and validate objects, and a change through one shows in the other.
     */
    constructor(selectField: SelectField) : super(selectField) {
        values = selectField.values
        switchModes = selectField.switchModes
        hint = selectField.hint
        validate = selectField.validate
    }

    constructor(
        jsonObject: JSONObject,
        selectName: String,
        lang: AppLang,
        allowedChargingModes: Map<String, List<Int>>?
    ) : super(jsonObject, selectName, lang) {
        // Each JSON section is parsed in its own try block, so a missing or malformed key skips
        // only that section. A failure partway through an array keeps the entries already added.
        try {
            val values: JSONArray = jsonObject.getJSONArray("values")
            for (i in 0 until values.length()) {
                val value =
                    Value(values.getJSONObject(i))
                this.values.add(value)
            }
        } catch (e: JSONException) {
            Logger.d(e)
        }

        try {
            val switchModes = jsonObject.getJSONObject("switchMode")

            for (deviceTypeKey in switchModes.keys()) {
                val values = mutableListOf<Value>()
                val arrayValues: JSONArray = switchModes.getJSONArray(deviceTypeKey)
                for (i in 0 until arrayValues.length()) {
                    val value =
                        Value(arrayValues.getJSONObject(i))
                    values.add(value)
                }

                // All three charger types look up their allowed modes under the CAR_CHARGER
                // charging mode key.
                val isCarCharger =
                    deviceTypeKey == DeviceTypeConstants.CAR_CHARGER.type || deviceTypeKey == DeviceTypeConstants.BI_DIRECTIONAL_V2X_CHARGER.type || deviceTypeKey == DeviceTypeConstants.V2X_CHARGER.type

                val allowedForDevice = when {
                    isCarCharger -> allowedChargingModes?.get(DeviceTypeConstants.CAR_CHARGER.chargingModeKey)
                    deviceTypeKey == DeviceTypeConstants.WATER_HEATER.type -> allowedChargingModes?.get(
                        DeviceTypeConstants.WATER_HEATER.chargingModeKey
                    )
                    deviceTypeKey == DeviceTypeConstants.HOME_APPLIANCES.type -> allowedChargingModes?.get(
                        DeviceTypeConstants.HOME_APPLIANCES.chargingModeKey
                    )
                    deviceTypeKey == DeviceTypeConstants.HEAT_PUMP.type -> allowedChargingModes?.get(
                        DeviceTypeConstants.HEAT_PUMP.chargingModeKey
                    )
                    deviceTypeKey == DeviceTypeConstants.SMART_PLUG.type -> allowedChargingModes?.get(
                        DeviceTypeConstants.SMART_PLUG.chargingModeKey
                    )
                    else -> null
                }
                // A null or empty allowed list leaves every mode unrestricted. A restricted mode
                // is still stored and is only flagged.
                if (!allowedForDevice.isNullOrEmpty()) {
                    values.forEach { value ->
                        if (value.index !in allowedForDevice) {
                            value.isRestricted = true
                        }
                    }
                }
                this.switchModes[deviceTypeKey] = values
            }
        } catch (e: JSONException) {
            Logger.d(e)
        }

        try {
            hint.parseValues(jsonObject.getJSONObject("hint"))
        } catch (e: JSONException) {
            Logger.d(e)
        }

        try {
            validate.parseValuesWithoutRegex(jsonObject.getJSONObject("validate"))
        } catch (e: JSONException) {
            Logger.d(e)
        }
    }

    /**
     * Function that returns all values for select element translated to current user language.
     */
    fun getValues(): List<SelectItem> {
        return values.map { SelectItem.create(it, userLanguage) }
    }

    /**
     * Function that returns all car charger modes for select element translated to current user language.
     * Each mode is translated using LangVariant.getDescription(userLanguage).
     * Only returns modes that have a personalizationMode with isVisible() == true, sorted by their order.
     */
    fun getCarChargersSwitchModes(deviceType: String, modes: List<IPersonalizationMode>): List<SelectItem> {
        // An unknown device type gives an empty list here, whereas getSwitchModes falls back to
        // the plain values.
        val source = switchModes[deviceType] ?: return emptyList()

        // If two entries share an index, the later one wins.
        val descriptionsByIndex = source
            .filter { it.name != null }
            .associate { value ->
                value.index to value.name?.getDescription(userLanguage)
            }

        // Output order follows the modes' order(), not the JSON order. A mode whose index has no
        // named entry, or whose description resolves to null, is dropped. For example, visible
        // modes (order 2, index 5) and (order 1, index 3) give items for indexes 3 then 5.
        return modes
            .filter { it.isVisible() }
            .sortedBy { it.order() }
            .mapNotNull { personalizationMode ->
                descriptionsByIndex[personalizationMode.index()]?.let { description ->
                    val isRestricted = source
                        .find { it.index == personalizationMode.index() }
                        ?.isRestricted ?: false
                    personalizationMode.index() to SelectItem(personalizationMode.index(), name = description, isRestricted = isRestricted)
                }
            }
            .map { it.second }
    }

    /**
     * Function that returns all switch modes for select element translated to current user language.
     */
    fun getSwitchModes(deviceType: String): List<SelectItem> {
        val switchModesForDeviceType = switchModes[deviceType]
        return if (switchModesForDeviceType.isNullOrEmpty()) {
            getValues()
        } else {
            switchModesForDeviceType.map { SelectItem.create(it, userLanguage) }
        }
    }

    /**
     * Function that returns the value whose name, translated to current user language, matches the selected name.
     */
    fun getSelectedValue(name: String): Any? {
        for (value in values) {
            if (value.name?.getDescription(userLanguage) == name) {
                return value.value
            }
        }
        // No match returns an empty string, not null.
        return ""
    }

    /**
     * Function that returns all names as string list translated to current user language.
     */
    fun getValuesAsString(): List<String> {
        return values.map { value ->
            value.name?.getDescription(userLanguage)
        }.filterNotNull()
    }

    /**
     * Function that returns the names of all values keyed by their indexes.
     */
    fun getValuesWithIndex(): Map<Int, String> {
        val values = HashMap<Int, String>()
        for (value in this.values) {
            if (value.name != null) {
                // A duplicate index keeps the last name, and a null translation is stored as an
                // empty string.
                values[value.index] = value.name?.getDescription(userLanguage) ?: ""
            }
        }
        return values
    }

    /**
     * Function that returns the hint description translated to current user language.
     */
    override fun getHintDescriptions(): String {
        return hint.getDescription(userLanguage) ?: ""
    }

    /**
     * Function that returns description for value.
     */
    fun getDescriptionForValue(value: String): String {
        // Compares the string form, so Int 1 matches "1" and Boolean true matches "true".
        return values.find { it.value.toString() == value && it.name != null }?.name
            ?.getDescription(userLanguage) ?: ""
    }

    /**
     * Function that returns selected switch mode value by selected name for select element translated to current user language.
     * If the device type passed is not supported for switch modes on the device, it returns null.
     * @param name The name of the switch mode to search for
     * @param deviceType The device type to filter switch modes by
     * @return Int value (index of the switch mode) if found, null otherwise
     */
    fun getSelectedSwitchModeValue(name: String, deviceType: String): Any? {
        // Returns the switch mode's index, not its value field. Null means either that the device
        // type is absent or that no name matched.
        try {
            // If device type is not found in switchModes, return null
            switchModes[deviceType]?.forEach { switchMode ->
                if (switchMode.name?.getDescription(userLanguage) == name) {
                    return switchMode.index
                }
            }
            return null
        } catch (_: Exception) {
            return null
        }
    }

    /**
     * Function that returns description for switch mode value index.
     * If the device type passed is not supported for switch modes on the device, it returns name from values.
     * @param index The value of the switch mode to search for
     * @param deviceType The device type to filter switch modes by
     * @return String value (description of the switch mode) if found, null otherwise
     */
    fun getNameSwitchModeByValue(index: Int, deviceType: String): String? {
        if (switchModes[deviceType].isNullOrEmpty()) {
            values.forEach { value ->
                if (value.value == index) {
                    return value.name?.getDescription(userLanguage)
                }
            }
            return null
        } else {
            switchModes[deviceType]?.forEach { switchMode ->
                if (switchMode.index == index) {
                    return switchMode.name?.getDescription(userLanguage)
                }
            }
            return null
        }
    }

    /**
     * Class that represents not translated value, it has name in all languages.
     */
    inner class Value(jsonObject: JSONObject) {
        /**
         * Being inner, each Value holds a reference to its enclosing SelectField.
         */
        @JvmField
        var value: Any? = null
        var name: LangVariant? = null
        var index: Int = 0
        // set when the mode is not among the allowed charging modes of the device
        var isRestricted: Boolean = false

        init {
            try {
                // JSON ints and booleans keep their type, and anything else goes through
                // getString. A missing "value" key leaves value null.
                value = if (jsonObject.get("value") is Int) {
                    jsonObject.getInt("value")
                } else if (jsonObject.get("value") is Boolean) {
                    jsonObject.getBoolean("value")
                } else {
                    jsonObject.getString("value")
                }
            } catch (e: JSONException) {
                Logger.d(e)
            }

            try {
                val nameJson = jsonObject.getJSONObject("name")
                // name stays null only when the "name" object is absent or not an object.
                name = LangVariant()
                name!!.parseValues(nameJson)
            } catch (e: JSONException) {
                Logger.d(e)
            }

            try {
                // A missing index defaults to 0, which cannot be told apart from a real index 0.
                index = jsonObject.getInt("index")
            } catch (e: JSONException) {
                Logger.d(e)
            }
        }

        /**
         * Any non-Int value, including null, reads as 0.
         */
        fun getValue(): Int = if (value is Int) value as Int else 0
    }
}
