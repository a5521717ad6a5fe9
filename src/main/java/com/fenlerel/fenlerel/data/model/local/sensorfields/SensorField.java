/*
 * Parses one device's configuration JSON into a list of raw field definitions, a support URL and a
 * params block, alongside the given device name. Inner classes Field, EnabledIf, DefaultValues and
 * Params each read their own part. Most of them turn a missing or mistyped key into a fallback
 * value rather than an error. A field definition may carry an EnabledIf whose select options
 * receive per-index default values from a nested list. Params holds device-wide flags and a map of
 * excluded field values.
 */
package com.fenlerel.fenlerel.data.model.local.sensorfields;

import com.fenlerel.fenlerel.data.model.local.SwitchingTimesValue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import selection.SelectOption;

import logging.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.Gson;

public class SensorField {
    public String deviceName;
    public List<Field> fields;
    public String supportUrl;
    public Params params;

    /**
     * One try block covers everything, so a failure reading an entry or "support_url" skips what
     * follows: the fields parsed so far remain, and params stays null.
     */
    public SensorField(JSONObject jsonObject, String name) {

        deviceName = name;

        fields = new ArrayList<>();
        try {
            JSONArray data = jsonObject.getJSONArray("fields");
            for (int i = 0; i < data.length(); i++) {
                JSONObject entry = data.getJSONObject(i);
                Field field = new Field(entry);
                fields.add(field);
            }
            supportUrl = jsonObject.getString("support_url");
            JSONObject params = jsonObject.getJSONObject("params");
            this.params = new Params(params);
        } catch (JSONException e) {
            Logger.d(e);
        }
    }

    /**
     * This inner Field is a separate class from the abstract Field in the same package, and
     * shadows its name here.
     */
    public class Field {
        public String id;
        public Object defaultValue;
        public int defaultIndex;

        public Boolean defaultIsChecked;
        public EnabledIf enabledIf;
        public List<String> editForbiddenFor = new ArrayList<>();

        public boolean isRequired;

        /**
         * id, isRequired and defaultValue share one try block. For example, a missing "isRequired"
         * keeps the parsed id but sets defaultValue to -1000.
         */
        public Field(JSONObject json) {
            try {
                id = json.getString("id");
                isRequired = json.getBoolean("isRequired");
                // The branch follows the runtime JSON type. A Boolean fills both defaultIsChecked
                // and defaultValue. An array is converted only when the id is "switchingTimes",
                // into SwitchingTimesValue items; other arrays or objects leave defaultValue null.
                if (json.get("defaultValue") instanceof Integer) {
                    defaultValue = json.getInt("defaultValue");
                } else if (json.get("defaultValue") instanceof Boolean) {
                    defaultIsChecked = json.getBoolean("defaultValue");
                    defaultValue = json.getBoolean("defaultValue");
                } else if (json.get("defaultValue") instanceof String) {
                    defaultValue = json.getString("defaultValue");
                } else if (json.get("defaultValue") instanceof Double) {
                    defaultValue = json.getDouble("defaultValue");
                } else if (json.get("defaultValue") instanceof JSONArray) {
                    if (id.equals("switchingTimes")) {
                        List<SwitchingTimesValue> switchingTimesList = new ArrayList<>();
                        JSONArray arr = json.getJSONArray("defaultValue");
                        for (int i = 0; i < arr.length(); i++) {
                            SwitchingTimesValue switchingTimesValue = new SwitchingTimesValue(arr.getJSONObject(i));
                            switchingTimesList.add(switchingTimesValue);
                        }
                        defaultValue = switchingTimesList;
                    }
                }
            } catch (JSONException e) {
                defaultValue = -1000;
                Logger.d(e);
            }
            // Accepts a number or a boolean: true gives 1, false gives 0, and a missing or other
            // value gives -1.
            try {
                defaultIndex = json.getInt("defaultIndex");
            } catch (JSONException e) {
                defaultIndex = -1;
                try {
                    boolean enable = json.getBoolean("defaultIndex");
                    defaultIndex = enable ? 1 : 0;
                } catch (JSONException e2) {
                    defaultIndex = -1;
                }
            }
            // Runs after defaultValue, so an explicit "defaultIsChecked" key overrides the checked
            // state taken from a boolean defaultValue.
            try {
                setDefaultIsChecked(json);
            } catch (JSONException e) {
                // optional
            }
            try {
                setEnabledIf(json);
            } catch (JSONException e) {
                enabledIf = null;
            }
            // A missing key swaps in Collections.emptyList(), which is immutable, while a present
            // array appends to the initial ArrayList.
            try {
                setEditForbiddenFor(json);
            } catch (JSONException e) {
                editForbiddenFor = Collections.emptyList();
            }

        }

        private void setDefaultIsChecked(JSONObject json) throws JSONException {
            defaultIsChecked = json.getBoolean("defaultIsChecked");
        }

        private void setEnabledIf(JSONObject json) throws JSONException {
            JSONObject parDefaults = json.getJSONObject("enabledIf");
            enabledIf = new EnabledIf(parDefaults);
        }

        private void setEditForbiddenFor(JSONObject json) throws JSONException {
            JSONArray arr = json.getJSONArray("editForbiddenFor");
            for (int i = 0; i < arr.length(); i++) {
                editForbiddenFor.add(arr.getString(i));
            }
        }
    }

    /**
     * Parses an enable condition: the controlling field's id, falling back to "" when absent, and
     * a boolean falling back to false. It also reads a list of option indexes, which is null when
     * absent, plus optional per-index defaults.
     */
    public class EnabledIf {
        private String fieldId;
        private Boolean enableValue;
        private ArrayList<SelectOption> index = new ArrayList<>();

        public EnabledIf(JSONObject jsonObject) {
            try {
                setFieldId(jsonObject);
            } catch (JSONException e) {
                fieldId ="";
            }
            try {
                setEnableValue(jsonObject);
            } catch (JSONException e) {
                enableValue = false;
            }
            try {
                setIndex(jsonObject);
            } catch (JSONException e) {
                index = null;
            }
            // Must run after setIndex, because it writes defaults into the options that setIndex
            // built, and it does nothing when index is null.
            try {
                setDefaultValues(jsonObject);
            } catch (JSONException e) {
                // optional
            }
        }

        /**
         * For each entry, every listed index assigns that entry's value to the option with the
         * same index. For example, with indexes [0,2] and defaultValues [{indexes:[2], value:5}],
         * option 2 gets 5 and option 0 is untouched. Later entries overwrite earlier ones for the
         * same index.
         */
        private void setDefaultValues(JSONObject jsonObject) throws JSONException {
            if (this.index == null) {
                return;
            }
            JSONArray array = jsonObject.getJSONArray("defaultValues");
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = (JSONObject) array.get(i);
                DefaultValues v = new DefaultValues(o);
                for (int ind : v.getIndex()) {
                    for (SelectOption j : this.index) {
                        if (j.getIndex() == ind) {
                            j.setDefaultValue(DefaultValues.readDefaultValue(v));
                        }
                    }
                }
            }
        }

        private void setEnableValue(JSONObject jsonObject) throws JSONException {
            enableValue = jsonObject.getBoolean("boolValue");
        }

        private void setFieldId(JSONObject jsonObject) throws JSONException {
            fieldId = jsonObject.getString("fieldID");
        }

        public ArrayList<SelectOption> getEnableIfValue() {
            return index;
        }

        public Boolean getEnableValue() {
            return enableValue;
        }

        public String getFieldId() {
            return fieldId;
        }

        /**
         * Each integer becomes one SelectOption; a non-integer or missing array throws, and the
         * constructor then sets index to null, discarding any options already added.
         */
        private void setIndex(JSONObject json) throws JSONException {
            JSONArray arr = json.getJSONArray("indexes");
            for (int i = 0; i < arr.length(); i++) {
                index.add(new SelectOption(arr.getInt(i)));
            }
        }

    }

    /**
     * One default-value entry: the option indexes it applies to and the integer value to give
     * them.
     */
    public class DefaultValues {
        private ArrayList<Integer> index = new ArrayList<>();
        private int defaultValue;

        /**
         * A missing or malformed "indexes" resets the list to empty, so the entry applies to no
         * option. A missing "value" gives -1.
         */
        public DefaultValues(JSONObject json) {
            try {
                setDefaultIndexes(json);
            } catch (JSONException e) {
                this.index = new ArrayList<>();
            }
            try {
                setDefaultValue(json);
            } catch (JSONException e) {
                defaultValue = -1;
            }

        }

        /**
         * Get the default value of the given default value entry
         *
         * @return integer value
         */
        static int readDefaultValue(DefaultValues values) {
            return values.defaultValue;
        }

        private void setDefaultIndexes(JSONObject json) throws JSONException {

            JSONArray arr = json.getJSONArray("indexes");
            for (int i = 0; i < arr.length(); i++) {
                index.add(arr.getInt(i));
            }
        }

        private void setDefaultValue(JSONObject json) throws JSONException {
            defaultValue = json.getInt("value");
        }

        /**
         * Get the indexes of default value list
         *
         * @return List of integer indexes
         */
        public ArrayList<Integer> getIndex() {
            return index;
        }

        public int getDefaultValue() {
            return defaultValue;
        }
    }


    /**
     * Device-wide settings; each key is read separately, so one missing key leaves the others
     * intact.
     */
    public class Params {
        public boolean hideIPField;
        public HashMap<String, List<Double>> excludeFields;
        public boolean generatedToken;

        /**
         * A missing "hideIPField" keeps false. A missing "excludeFields" leaves the map null. A
         * failing "generatedToken" sets false explicitly. Exceptions are swallowed, not logged.
         */
        public Params(JSONObject params) {
            try {
                this.hideIPField = params.getBoolean("hideIPField");
            } catch (JSONException e) {
                e.getLocalizedMessage();
            }
            try {
                // Gson fills an untyped HashMap with its default types, so number arrays arrive as
                // lists of Double at runtime.
                this.excludeFields = new Gson().fromJson(params.getJSONObject("excludeFields").toString(), HashMap.class);
            } catch (Exception e) {
                e.getLocalizedMessage();
            }
            try {
                this.generatedToken = params.getBoolean("generatedToken");
            } catch (Exception e) {
                this.generatedToken = false;
                e.getLocalizedMessage();
            }
        }
    }
}
