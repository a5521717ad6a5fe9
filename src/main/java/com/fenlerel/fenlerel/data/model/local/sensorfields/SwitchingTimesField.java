/*
 * Field for switching-times values that also holds named child fields, which the parser adds, and
 * that normalizes any assigned value into a list of SwitchingTimesValue.
 */
package com.fenlerel.fenlerel.data.model.local.sensorfields;

import com.fenlerel.fenlerel.data.model.local.SwitchingTimesValue;
import com.fenlerel.fenlerel.data.model.local.locale.AppLang;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import selection.SelectItem;

import org.json.JSONObject;

import com.google.gson.internal.LinkedTreeMap;

public class SwitchingTimesField extends Field {

    /**
     * Keyed by child field name; adding the same name again replaces the earlier field.
     */
    private Map<String, Field> additionalFields = new HashMap<>();

    protected SwitchingTimesField(JSONObject jObject, String name, AppLang lang) {
        super(jObject, name, lang);
    }

    public void addAdditionalField( String fieldId, Field field ) {
        additionalFields.put( fieldId, field );
    }

    public Field getAdditionalField(String fieldName) {
        return additionalFields.get(fieldName);
    }

    /**
     * Expects a SelectField child named "activeDays" (and getActions expects one named
     * "switchAction"); without it, the cast or the call fails.
     */
    public Map<Integer, String> getDays(){
        return ((SelectField) additionalFields.get("activeDays")).getValuesWithIndex();
    }

    public List<SelectItem> getActions(String mode) {
        return ((SelectField) additionalFields.get("switchAction")).getSwitchModes(mode);
    }

    /**
     * Keeps only list items that are Gson LinkedTreeMaps, which are converted, or are already
     * SwitchingTimesValues. For example, [map, value, "x"] becomes two values, and a value that is
     * not a list gives an empty list.
     */
    @Override
    public void setValue(Object value) {
        List<SwitchingTimesValue> actualValue = new ArrayList<>();
        if (value instanceof List<?>) {
            for( Object item : (List<?>) value ) {
                if (item instanceof LinkedTreeMap) {
                    actualValue.add(new SwitchingTimesValue((LinkedTreeMap) item));
                } else if ( item instanceof SwitchingTimesValue ) {
                    actualValue.add((SwitchingTimesValue) item );
                }
            }
        }
        super.setValue(actualValue);
    }
}
