/*
 * Time field that adds a time format string and a localized hint to the shared Field parsing.
 */
package com.fenlerel.fenlerel.data.model.local.sensorfields;

import com.fenlerel.fenlerel.data.model.local.locale.AppLang;

import logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class TimeField extends Field {

    private String timeFormat;
    private LangVariant hint = new LangVariant();

    /**
     * Both keys are optional: timeFormat stays null and the hint stays empty when they are
     * missing, and each failure is logged separately.
     */
    public TimeField(JSONObject jObject, String name, AppLang lang){
        super(jObject, name, lang);
        try {
            timeFormat = jObject.getString("timeFormat");
        } catch (JSONException e) {
            Logger.d(e);
        }
        try {
            hint.parseValues(jObject.getJSONObject("hint"));
        } catch (JSONException e) {
            Logger.d(e);
        }
    }
    @Override
    public String getHintDescriptions() {
        if ( hint == null ) return null;
        return hint.getDescription(userLanguage);
    }
}
