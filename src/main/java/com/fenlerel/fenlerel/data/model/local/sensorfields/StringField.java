/*
 * Text field that adds a secure-entry flag and a localized hint to the shared Field parsing.
 */
package com.fenlerel.fenlerel.data.model.local.sensorfields;

import com.fenlerel.fenlerel.data.model.local.locale.AppLang;

import logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class StringField extends Field{

    public boolean isSecureEntry;
    private LangVariant hint = new LangVariant();

    /**
     * Both extra keys are optional: isSecureEntry stays false and the hint stays empty when they
     * are missing, and each failure is logged on its own.
     */
    public StringField(JSONObject jObject, String name, AppLang lang){
        super(jObject, name, lang);
        try {
            isSecureEntry = jObject.getBoolean("isSecureEntry");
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
