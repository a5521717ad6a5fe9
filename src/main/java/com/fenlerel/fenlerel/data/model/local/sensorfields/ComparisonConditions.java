/*
 * Holds a rule linking a field to another field's id, with a condition string and a localized
 * error text. The package-private constructor makes an empty instance, which parseValues then
 * fills from JSON.
 */
package com.fenlerel.fenlerel.data.model.local.sensorfields;

import com.fenlerel.fenlerel.data.model.local.locale.AppLang;

import logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Comparison Conditions Model for specific device configuration parsed from lists
 */
public class ComparisonConditions {

    private String fieldID;
    private String condition;
    private LangVariant error = new LangVariant();

    ComparisonConditions() {
        super();
    }

    public String getCondition() {
        return condition;
    }

    /**
     * error starts as an empty LangVariant, so this call always has an object to ask even when
     * parsing failed.
     */
    public String getError(AppLang language) {
        return error.getDescription(language);
    }

    public String getFieldID() {
        return fieldID;
    }

    /**
     * All three keys share one try block and are read in order, so a missing "condition" leaves
     * condition and error unset while fieldID is already filled.
     */
    public void parseValues(JSONObject comparisonConditions) {
        try {
            fieldID = comparisonConditions.getString("fieldID");
            condition = comparisonConditions.getString("condition");
            JSONObject error = comparisonConditions.getJSONObject("error");
            this.error.parseValues(error);
        } catch (JSONException e) {
            Logger.d(e);
        }
    }

}
