/*
 * create turns a select field value into one language: it looks up the name's description for that
 * language and uses it as both name and description, and a missing name becomes "". id, label,
 * isDisabled and isDimmed are read-only aliases of code, name and isRestricted.
 */
package selection

import com.fenlerel.fenlerel.data.model.local.locale.AppLang
import com.fenlerel.fenlerel.data.model.local.sensorfields.SelectField

/**
 * A select value translated to one language, as spinners and switching-time lists show it: index,
 * code (the value sent to the API), name, whether the licence restricts it, and the description
 * the spinner matches selections by.
 */
data class SelectItem(
    val index: Int,
    val code: Int = 0,
    val name: String = "",
    val isRestricted: Boolean = false,
    val description: String = name
) {
    val id: Int get() = code
    val label: String get() = name
    val isDisabled: Boolean get() = isRestricted
    val isDimmed: Boolean get() = isRestricted

    companion object {
        fun create(value: SelectField.Value, language: AppLang): SelectItem {
            val name = value.name?.getDescription(language).orEmpty()
            return SelectItem(value.index, value.getValue(), name, value.isRestricted, name)
        }
    }
}
