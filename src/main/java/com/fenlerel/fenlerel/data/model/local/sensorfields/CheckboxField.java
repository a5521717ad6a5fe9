/*
 * Adds a checkbox's own localized hint to Field, read again from the same JSON object the base
 * constructor used. It also adds a default checked state that only the setter assigns.
 */
package com.fenlerel.fenlerel.data.model.local.sensorfields;

import com.fenlerel.fenlerel.data.model.local.locale.AppLang;

import logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Checkbox Field Model for specific device configuration parsed from lists
 */
public class CheckboxField extends Field {

    /**
     * Null until setDefaultIsChecked is called; the constructor never reads it from the JSON.
     */
    private Boolean defaultIsChecked;
    private LangVariant hint = new LangVariant();

    protected CheckboxField(JSONObject jsonObject, String fieldId, AppLang userLanguage) {
        super(jsonObject, fieldId, userLanguage);
        try {
            JSONObject hint = jsonObject.getJSONObject("hint");
            this.hint.parseValues(hint);
        } catch (JSONException e) {
            Logger.d(e);
        }
    }

    @Override
    public String getHintDescriptions() {
        // Uses userLanguage as it stands, without the English fallback that getLabel applies.
        return hint == null ? null : hint.getDescription(userLanguage);
    }

    public Boolean isDefaultIsChecked() {
        return defaultIsChecked;
    }

    public void setDefaultIsChecked(Boolean defaultIsChecked) {
        this.defaultIsChecked = defaultIsChecked;
    }
}
