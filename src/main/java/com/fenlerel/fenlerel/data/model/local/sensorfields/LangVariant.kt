/*
 * Stores one text in several languages, filled from a JSON object keyed by language codes and read
 * back for the app language.
 */
package com.fenlerel.fenlerel.data.model.local.sensorfields

import com.fenlerel.fenlerel.data.model.local.locale.AppLang
import logging.Logger
import org.json.JSONException
import org.json.JSONObject

data class LangVariant(
    var en: String? = null,
    var de: String? = null,
    var fr: String? = null,
    var it: String? = null,
    var da: String? = null,
    var deDe: String? = null
) {
    /**
     * DE_DE returns de, not deDe; any other language falls back to en.
     */
    fun getDescription(language: AppLang) = when (language) {
        AppLang.DE, AppLang.DE_DE -> de
        AppLang.FR -> fr
        AppLang.IT -> it
        AppLang.DA -> da
        else -> en
    }

    fun parseValues(jsonObject: JSONObject) {
        // getString throws at the first missing key, so earlier fields are already set while later
        // ones keep their old values.
        try {
            en = jsonObject.getString(AppLang.EN.languageKey)
            de = jsonObject.getString(AppLang.DE.languageKey)
            fr = jsonObject.getString(AppLang.FR.languageKey)
            it = jsonObject.getString(AppLang.IT.languageKey)
            da = jsonObject.getString(AppLang.DA.languageKey)
            deDe = jsonObject.getString(AppLang.DE_DE.languageKey)
        } catch (jsonException: JSONException) {
            Logger.d(jsonException)
        }
    }
}
