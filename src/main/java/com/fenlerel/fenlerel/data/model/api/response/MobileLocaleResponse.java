/*
 * Parses a raw response body into six Locale objects, one for each JSON key: en, de, fr, it, da
 * and de_de. Each Locale turns its sensor_groups and error objects into lists of single-entry maps
 * and its sensor_names object into one map. Lookups fall back to the given key when nothing
 * matches, except error lookups, which return null. Parse errors are logged, not thrown, so the
 * getters may return null.
 */
package com.fenlerel.fenlerel.data.model.api.response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.annotations.SerializedName;

import okhttp3.ResponseBody;

public class MobileLocaleResponse {

    @SerializedName("da")
    private Locale danish;

    @SerializedName("de")
    private Locale deutsch;

    @SerializedName("de_de")
    private Locale deutschDeutschland;

    @SerializedName("en")
    private Locale english;

    @SerializedName("fr")
    private Locale french;

    @SerializedName("it")
    private Locale italian;

    public MobileLocaleResponse(ResponseBody rawResponse) {
        try {
            // string() reads the whole body; an IOException here or a JSONException below both
            // land in the catch block.
            JSONObject allLocales = new JSONObject(rawResponse.string());

            // Locales are parsed in this order. If one key is missing, getJSONObject throws, and
            // that locale and every later one stay null while earlier ones are kept. For example,
            // a body without "it" leaves italian, danish and deutschDeutschland null.
            JSONObject enLocaleObj = allLocales.getJSONObject("en");
            english = new Locale(enLocaleObj);

            JSONObject deLocaleObj = allLocales.getJSONObject("de");
            deutsch = new Locale(deLocaleObj);

            JSONObject frLocaleObj = allLocales.getJSONObject("fr");
            french = new Locale(frLocaleObj);

            JSONObject itLocaleObj = allLocales.getJSONObject("it");
            italian = new Locale(itLocaleObj);

            JSONObject daLocaleObj = allLocales.getJSONObject("da");
            danish = new Locale(daLocaleObj);

            JSONObject deDeLocaleObj = allLocales.getJSONObject("de_de");
            deutschDeutschland = new Locale(deDeLocaleObj);

        } catch (JSONException | IOException e) {
            Logger.d(e);
        }
    }

    public Locale getDanish() {
        return danish;
    }

    public Locale getDeutsch() {
        return deutsch;
    }

    public Locale getEnglish() {
        return english;
    }

    public Locale getFrench() {
        return french;
    }

    public Locale getItalian() {
        return italian;
    }

    public Locale getDeutschDeutschland() {
        return deutschDeutschland;
    }

    /**
     * Inner, non-static class, so each instance is tied to an outer response; the package-private
     * constructor is fed one locale's JSONObject.
     */
    public class Locale {

        @SerializedName("sensor_names")
        private HashMap<String, String> mSensorNames;

        @SerializedName("error")
        List<HashMap<String, String>> errors;

        @SerializedName("sensor_groups")
        List<HashMap<String,String>> deviceGroups;

        Locale(JSONObject locale) {
            try {
                // Sections are built in this order, so a missing sensor_groups leaves all three
                // collections null, and a missing error leaves errors and sensor names null.
                formDeviceGroups(locale.getJSONObject("sensor_groups"));
                formErrors(locale.getJSONObject("error"));
                parseSensorNames(locale.getJSONObject("sensor_names"));

            } catch (JSONException e) {
                Logger.d(e);
            }
        }

        /**
         * Each key becomes its own one-entry map, so {"pv":"Solar","bat":"Battery"} gives
         * [{pv=Solar},{bat=Battery}] in key iteration order.
         */
        private void formDeviceGroups(JSONObject sensor_groups) throws JSONException {
            deviceGroups = new ArrayList<>();
            Iterator<String> keys = sensor_groups.keys();

            while( keys.hasNext() ) {
                String key = keys.next();
                String sensor_group = sensor_groups.getString(key);
                HashMap<String, String> groupMap = new HashMap<>();
                groupMap.put(key, sensor_group);
                deviceGroups.add(groupMap);
            }
        }

        private void formErrors(JSONObject error) throws JSONException {
            errors = new ArrayList<>();
            Iterator<String> kes = error.keys();
            while (kes.hasNext()){
                String key = kes.next();
                String errorText = error.getString(key);
                HashMap<String, String> errorMap = new HashMap<>();
                errorMap.put(key, errorText);
                errors.add(errorMap);
            }
        }

        private void parseSensorNames(JSONObject sensorNameJsonObject) throws JSONException {
            mSensorNames = new HashMap<>();

            Iterator<String> keys = sensorNameJsonObject.keys();

            while( keys.hasNext() ) {
                String key = keys.next();
                String sensorName = sensorNameJsonObject.getString(key);
                mSensorNames.put(key, sensorName);
            }
        }

        /**
         * Returns the first matching mapped value; unknown keys come back unchanged, so "pv" gives
         * "Solar" and "x" gives "x".
         */
        public String getDeviceGroupTranslation(String key) {
            String translation = key;
            for (HashMap<String, String> deviceGroup : deviceGroups){
                if (deviceGroup.containsKey(key)){
                    translation = deviceGroup.get(key);
                    break;
                }
            }
            return translation;
        }

        /**
         * Reverse lookup that returns the first key whose value equals the translation, so "Solar"
         * gives "pv". Unmatched input comes back unchanged.
         */
        public String getDeviceGroupTranslationKey(String translation) {
            String result = translation;

            for (HashMap<String, String> deviceGroup : deviceGroups) {
                for (String key : deviceGroup.keySet()) {
                    String value = deviceGroup.get(key);
                    if (Objects.equals(value, translation)) {
                        return key;
                    }
                }
            }
            return result;
        }

        /**
         * Returns null, not the key, when no error entry matches.
         */
        public String getErrorTranslation(String key) {
            for (HashMap<String, String> error : errors){
                if (error.containsKey(key)){
                    return error.get(key);
                }
            }
            return null;
        }

        public String getSensorNameTranslation(String key) {
            if (mSensorNames.containsKey(key)) {
                return mSensorNames.get(key);
            }

            return key;
        }

        /**
         * Result has the same size and order as the input, with known fields translated and
         * unknown ones kept, so ["pv","x"] gives ["Solar","x"].
         */
        public List<String> getSensorNamesTranslations(List<String> sensorField) {
            List<String> result = new ArrayList<>();

            for (String field : sensorField) {
                if(mSensorNames.containsKey(field)) {
                    field = mSensorNames.get(field);
                }
                result.add(field);
            }

            return result;
        }
    }
}
