/*
 * Turns a sensor-types JSON document into Field objects and SensorField objects. The constructor
 * does all the parsing at once. It reads the keys of the "unique_fields", "additional_fields" and
 * "sensors" objects into name lists, builds one Field per recognized unique field, attaches the
 * children of the "switchingTimes" additional entry to the matching SwitchingTimesField, and
 * builds one SensorField per sensor. Each step reads lists filled by the earlier steps, so the
 * order of calls in the constructor matters. Errors inside a single entry are logged and that
 * entry is skipped, so the resulting lists hold only what parsed.
 */
package com.fenlerel.fenlerel.data.model.local.sensorfields;

import com.fenlerel.fenlerel.data.model.local.locale.AppLang;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * Parse the sensor types JSON to SensorFields.
 * JSON can have unique fields, additional fields and sensors.
 */

public class SensorTypesParser {

    /**
     * Values of an entry's "type" key; SWT_TYPE is also the additional-fields key whose children
     * are attached to a switching-times field.
     */
    private static final String STRING_TYPE = "string";
    private static final String INTEGER_TYPE = "integer";
    private static final String SELECT_TYPE = "select";
    private static final String MULTIPLE_SELECT_TYPE = "multipleSelect";
    private static final String CHECKBOX_TYPE = "checkbox";
    private static final String TIME_TYPE = "time";
    private static final String FLOAT_TYPE = "float";
    private static final String DATE_TIME_TYPE = "dateTime";
    private static final String SWT_TYPE = "switchingTimes";
    private AppLang userLanguage;

    private JSONObject sensorTypes;
    private JSONObject uniqueFieldsJson;
    private JSONObject additionalFieldsJson;
    private JSONObject sensorsJson;

    private List<String> uniqueFields;
    private List<String> sensorNames;
    private List<String> additionalFields;

    /**
     * Fields built from unique_fields; setAdditionalField searches this list, so it must be filled
     * before the additional fields are processed.
     */
    private List<Field> allFields;

    private List<SensorField> sensorFields;


    /**
     * The declared JSONException comes only from parsing jsonFile itself; missing sections or bad
     * entries are logged and leave empty or shorter lists. setAllFields must run before
     * setAllAdditionalFields because the latter looks up its parent field in allFields.
     */
    public SensorTypesParser(String jsonFile, AppLang userLanguage, Map<String, List<Integer>> switchModesMap) throws JSONException {
        this.userLanguage = userLanguage;
        sensorTypes = new JSONObject(jsonFile);
        parseUniqueFieldsAndSensorNames();
        setAllFields(uniqueFieldsJson, switchModesMap);
        setAllAdditionalFields(additionalFieldsJson, switchModesMap);
        setSensorFields(sensorsJson);
    }

    private void fillAdditionalFields() {
        additionalFields = new ArrayList<>();
        Iterator<String> it = additionalFieldsJson.keys();
        while (it.hasNext()) {
            additionalFields.add(it.next());
        }
    }

    private void fillSensorNames() {
        sensorNames = new ArrayList<>();
        Iterator<String> it = sensorsJson.keys();
        while (it.hasNext()) {
            sensorNames.add(it.next());
        }
    }

    private void fillUniquesFields() {
        uniqueFields = new ArrayList<>();
        Iterator<String> it = uniqueFieldsJson.keys();
        while (it.hasNext()) {
            uniqueFields.add(it.next());
        }
    }

    /**
     * If any of the three sections is missing or is not an object, all three name lists are reset
     * to empty, even ones already filled, so no fields or sensors are built at all.
     */
    private void parseUniqueFieldsAndSensorNames() {
        try {
            uniqueFieldsJson = sensorTypes.getJSONObject("unique_fields");
            additionalFieldsJson = sensorTypes.getJSONObject("additional_fields");
            sensorsJson = sensorTypes.getJSONObject("sensors");
            fillUniquesFields();
            fillAdditionalFields();
            fillSensorNames();
        } catch (JSONException e) {
            Logger.d(e);
            uniqueFields = new ArrayList<>();
            additionalFields = new ArrayList<>();
            sensorNames = new ArrayList<>();
        }
    }

    /**
     * Looks up the field in allFields whose fieldId equals parentFieldName; the last match wins,
     * and it must be a SwitchingTimesField for the cast to succeed. It then builds a typed field
     * for each child name and registers it on that parent under the child name. With no matching
     * parent, nothing is added.
     */
    private void setAdditionalField(String parentFieldName, List<String> childrenFields, JSONObject rootObject, Map<String, List<Integer>> switchModesMap) {
        SwitchingTimesField swtParent = null;
        for (Field field : allFields) {
            if (field.fieldId.equals(parentFieldName)) {
                swtParent = (SwitchingTimesField) field;
            }
        }
        if (swtParent == null) return;
        for (String name : childrenFields) {
            try {
                JSONObject fieldJson = rootObject.getJSONObject(name);
                String type = fieldJson.getString("type");
                Field field;
                switch (type) {
                    case STRING_TYPE:
                        field = new StringField(fieldJson, name, userLanguage);
                        break;
                    case INTEGER_TYPE:
                        field = new IntegerField(fieldJson, name, userLanguage);
                        break;
                    case CHECKBOX_TYPE:
                        field = new CheckboxField(fieldJson, name, userLanguage);
                        break;
                    case TIME_TYPE:
                        field = new TimeField(fieldJson, name, userLanguage);
                        break;
                    case FLOAT_TYPE:
                        field = new FloatField(fieldJson, name, userLanguage);
                        break;
                    case DATE_TIME_TYPE:
                        field = new DateTimeField(fieldJson, name, userLanguage);
                        break;
                    case SELECT_TYPE:
                    case MULTIPLE_SELECT_TYPE:
                        field = new SelectField(fieldJson, name, userLanguage, switchModesMap);
                        break;
                    // A child of unknown type is skipped. Unlike in setAllFields, multipleSelect
                    // is accepted here and built as a SelectField.
                    default:
                        continue;
                }
                swtParent.addAdditionalField(name, field);
            } catch (JSONException e) {
                Logger.d(e);
            }
        }
    }

    /**
     * Only the additional entry named "switchingTimes" is processed, and its keys become the child
     * field names. For example, {"switchingTimes": {"activeDays": {...}, "switchAction": {...}}}
     * yields the children activeDays and switchAction.
     */
    private void setAllAdditionalFields(JSONObject rootObject, Map<String, List<Integer>> switchModesMap) {
        for (String name : additionalFields) {
            try {
                if (name.equals(SWT_TYPE)) {
                    JSONObject jsonObject = rootObject.getJSONObject(name);
                    List<String> childrenFields = new ArrayList<>();
                    Iterator<String> it = jsonObject.keys();
                    while (it.hasNext()) {
                        childrenFields.add(it.next());
                    }
                    setAdditionalField(name, childrenFields, jsonObject, switchModesMap);
                }
            } catch (JSONException e) {
                Logger.d(e);
            }
        }
    }

    /**
     * Builds one Field per unique field name according to its "type". A type not listed here,
     * including multipleSelect, adds nothing. An entry missing its object or its type is logged
     * and skipped.
     */
    private void setAllFields(JSONObject rootObject, Map<String, List<Integer>> switchModesMap) {
        allFields = new ArrayList<>();
        for (String name : uniqueFields) {
            try {
                JSONObject fieldJson = rootObject.getJSONObject(name);
                String type = fieldJson.getString("type");
                if (type.equals(STRING_TYPE)) {
                    allFields.add(new StringField(fieldJson, name, userLanguage));
                } else if (type.equals(INTEGER_TYPE)) {
                    allFields.add(new IntegerField(fieldJson, name, userLanguage));
                } else if (type.equals(SELECT_TYPE)) {
                    allFields.add(new SelectField(fieldJson, name, userLanguage, switchModesMap));
                } else if (type.equals(CHECKBOX_TYPE)) {
                    allFields.add(new CheckboxField(fieldJson, name, userLanguage));
                } else if (type.equals(TIME_TYPE)) {
                    allFields.add(new TimeField(fieldJson, name, userLanguage));
                } else if (type.equals(FLOAT_TYPE)) {
                    allFields.add(new FloatField(fieldJson, name, userLanguage));
                } else if (type.equals(SWT_TYPE)) {
                    allFields.add(new SwitchingTimesField(fieldJson, name, userLanguage));
                } else if (type.equals(DATE_TIME_TYPE)) {
                    allFields.add(new DateTimeField(fieldJson, name, userLanguage));
                }
            } catch (JSONException e) {
                Logger.d(e);
            }
        }
    }

    /**
     * Builds one SensorField per sensor name; a sensor whose value is not a JSON object is logged
     * and skipped.
     */
    private void setSensorFields(JSONObject rootObject) {
        sensorFields = new ArrayList<>();
        for (String name : sensorNames) {
            try {
                JSONObject jObject = rootObject.getJSONObject(name);

                if (jObject != null) {
                    sensorFields.add(new SensorField(jObject, name));
                }
            } catch (JSONException e) {
                Logger.d(e);
            }
        }
    }


    /**
     * Both getters return the lists built in the constructor, not copies, so changes made by one
     * caller are seen by every holder of this parser.
     */
    public List<Field> getAllFields() {
        return allFields;
    }

    public List<SensorField> getSensorFields() {
        return sensorFields;
    }
}
