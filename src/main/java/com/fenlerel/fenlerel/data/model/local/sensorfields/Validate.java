/*
 * Validation rule parsed from JSON: a regex, a localized error message and comparison conditions.
 */
package com.fenlerel.fenlerel.data.model.local.sensorfields;

import com.fenlerel.fenlerel.data.model.local.locale.AppLang;

import logging.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Validate {

    private String regex;
    private LangVariant error = new LangVariant();
    private ComparisonConditions comparisonConditions = new ComparisonConditions();

    public ComparisonConditions getComparisonConditions() {
        return comparisonConditions;
    }

    Validate(){}

    /**
     * One try block covers every step, so a missing regex or error also skips the steps after it,
     * while a missing comparisonConditions array leaves regex and error set. Only the array's
     * first object is parsed; an empty array is logged.
     */
    void parseValues(JSONObject jObject){
        try {
            regex = jObject.getString("regex");
            JSONObject errorJson = jObject.getJSONObject("error");
            error.parseValues(errorJson);
            if (jObject.getJSONArray("comparisonConditions") != null) {
                JSONArray conditionsJson = jObject.getJSONArray("comparisonConditions");
                comparisonConditions.parseValues(conditionsJson.getJSONObject(0));
            }
        } catch (JSONException e) {
            Logger.d(e);
        }
    }

    /**
     * Reads only the error message; regex and comparison conditions are left untouched.
     */
    void parseValuesWithoutRegex(JSONObject jObject) {
        try {
            JSONObject errorJson = jObject.getJSONObject("error");
            error.parseValues(errorJson);
        } catch (JSONException e) {
            Logger.d(e);
        }
    }

    public String getRegex() {
        return regex;
    }

    /**
     * Returns the parsed error message in the given language.
     */
    public String getValidMessage(AppLang lang) {
        if (error != null)
            return error.getDescription(lang);
        return null;
    }
}
