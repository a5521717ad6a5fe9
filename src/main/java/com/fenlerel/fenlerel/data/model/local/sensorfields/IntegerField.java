/*
 * Extends Field with its own localized hint, read from the same JSON object passed to the base
 * constructor. A missing "hint" is logged and leaves the hint empty.
 */
package com.fenlerel.fenlerel.data.model.local.sensorfields;

import com.fenlerel.fenlerel.data.model.local.locale.AppLang;

import logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Integer Field Model for specific device configuration parsed from lists
 */
public class IntegerField extends Field {

    private LangVariant hint = new LangVariant();

    protected IntegerField(JSONObject jsonObject, String fieldId, AppLang userLanguage) {
        super(jsonObject, fieldId, userLanguage);
        try {
            JSONObject hint = jsonObject.getJSONObject("hint");
            this.hint.parseValues(hint);
        } catch (JSONException e) {
            Logger.d(e);
        }

    }

    /**
     * Returns this subclass's hint in userLanguage, without the English fallback that getLabel
     * applies.
     */
    @Override
    public String getHintDescriptions() {
        return hint == null ? null : hint.getDescription(userLanguage);
    }
}
