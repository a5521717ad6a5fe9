/*
 * Extends Field with a time format string and its own localized hint, both read from the JSON
 * object the base constructor already parsed.
 */
package com.fenlerel.fenlerel.data.model.local.sensorfields;

import com.fenlerel.fenlerel.data.model.local.locale.AppLang;

import logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * DateTime Field Model for specific device configuration parsed from lists
 */
public class DateTimeField extends Field {

    private String timeFormat;

    private LangVariant hint = new LangVariant();

    /**
     * Separate try blocks let a missing "timeFormat", which leaves the format null, still allow
     * the hint to be read.
     */
    public DateTimeField(JSONObject jsonObject, String fieldId, AppLang userLanguage) {
        super(jsonObject, fieldId, userLanguage);
        try {
            this.timeFormat = jsonObject.getString("timeFormat");
        } catch (JSONException e) {
            Logger.d(e);
        }
        try {
            JSONObject hint = jsonObject.getJSONObject("hint");
            this.hint.parseValues(hint);
        } catch (JSONException e) {
            Logger.d(e);
        }
    }

    public String getTimeFormat() {
        return timeFormat;
    }

    /**
     * Returns this subclass's hint, not the base class's copy, in userLanguage without an English
     * fallback.
     */
    @Override
    public String getHintDescriptions() {
        return hint == null ? null : hint.getDescription(userLanguage);
    }
}
