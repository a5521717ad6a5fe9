/*
 * Sensor pre-setting profile with an index, a profile name, raw values under the key values, and a
 * raw validations object. getValidations turns each validations entry into a Validation that holds
 * a regex and a LangVariant error text chosen per AppLang.
 */
package com.fenlerel.fenlerel.data.model.api.response;

import com.fenlerel.fenlerel.data.model.local.locale.AppLang;
import com.fenlerel.fenlerel.data.model.local.sensorfields.LangVariant;

import java.util.HashMap;

import logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.google.gson.annotations.SerializedName;

public class SensorPreSettingsApiModel {

    @SerializedName("index")
    private int index;

    @SerializedName("values")
    HashMap<String, Object> preSettings;

    @SerializedName("profileName")
    private String profileName;

    /**
     * Kept as raw JSON; with no annotation, its JSON key is the field name validations.
     */
    private JsonObject validations;

    public int getIndex() {
        return index;
    }

    public HashMap<String, Object> getPreSettings() {
        return preSettings;
    }

    public String getProfileName() {
        return profileName;
    }

    public void setProfileName(String profileName) {
        this.profileName = profileName;
    }

    /**
     * Builds a new map on each call, so edits to the result do not change the raw JSON. With no
     * validations it returns an empty map and logs nothing.
     */
    public HashMap<String, SensorPreSettingsApiModel.Validation> getValidations() {
        HashMap<String, SensorPreSettingsApiModel.Validation> value = new HashMap<>();
        if (validations != null){
            for (String key : validations.keySet()) {
                value.put(key, new Validation(validations.get(key)));
            }

            Logger.a(SensorPreSettingsApiModel.class.getSimpleName(), value.toString());
        }

        return value;
    }

    public class Validation {
        private String regex;
        private LangVariant error;

        /**
         * Each entry must be a JSON object with a regex string and an error object. The error is
         * re-parsed with org.json into the LangVariant, and a JSONException there is only logged.
         */
        public Validation(JsonElement jsonElement) {
            JsonObject validation = jsonElement.getAsJsonObject();
            regex = validation.get("regex").getAsString();
            error = new LangVariant();
            try {
                error.parseValues(new JSONObject(validation.get("error").toString()));
            } catch (JSONException e) {
                Logger.d(e);
            }
        }

        public String getError(AppLang lang) {
            return error.getDescription(lang);
        }

        public String getRegex() {
            return regex;
        }

        @Override
        public String toString() {
            return "Validation{" +
                    "regex='" + regex + '\'' +
                    ", error=" + error +
                    '}';
        }
    }
}
