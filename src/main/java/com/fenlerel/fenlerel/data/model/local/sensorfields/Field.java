/*
 * Abstract base for a device's form fields, built from one JSON definition plus a field id and
 * user language. The constructor reads label, labelTextValue, validate, placeholder, button and
 * hint each in its own try block, so a missing key is only logged and leaves that part empty or
 * null. Enable-if links, visibility, editability, requirement and the current value are set later
 * through setters and public fields. Localized getters resolve text through LangVariant in
 * userLanguage. The copy constructor shares every reference of its source.
 */
package com.fenlerel.fenlerel.data.model.local.sensorfields;

import com.fenlerel.fenlerel.data.model.local.locale.AppLang;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import selection.SelectOption;

import logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parent Field Model for specific device configuration parsed from lists
 */

@SuppressWarnings({"WeakerAccess", "unused"})
public abstract class Field {

    /**
     * The ids of the fields this field depends on
     */
    private List<String> enableIfIdField = new ArrayList<>();
    // Starts at -1; setEnableIfValue writes into enableIfValueList and leaves this int unchanged.
    private int enableIfValue = -1;
    // Keyed by the id of a controlling field, holding the select options of that field that relate
    // to this one.
    private HashMap<String, List<SelectOption>> enableIfValueList = new HashMap<>();
    private boolean isEnableIfExist;
    private boolean isEditable = true;
    public Map<String, List<Double>> excludeFields = new HashMap<>();

    public boolean isRequired;
    protected String fieldId;
    // Neither default is read by the constructor; they start as null and 0 until a caller assigns
    // them.
    public Object defaultValue;
    public int defaultIndex;
    // False until setVisible is called, since the constructor leaves it at its default.
    private boolean isVisible;

    protected LangVariant label = new LangVariant();
    protected LangVariant labelTextValue = new LangVariant();
    // Both are created in the constructor before parsing, so they exist even when the JSON lacks
    // the key.
    private LangVariant placeholder;
    private LangVariant hint;

    protected Validate validate = new Validate();
    protected AppLang userLanguage;

    // Stays null when the JSON has no "button" object.
    private ButtonField button;

    private Object value;

    protected Field(JSONObject json, String fieldId, AppLang userLanguage) {
        this.fieldId = fieldId;
        this.userLanguage = userLanguage;

        try {
            JSONObject label = json.getJSONObject("label");
            setLabel(label);
        } catch (JSONException e) {
            Logger.d(e);
        }

        try {
            JSONObject labelTextValue = json.getJSONObject("labelTextValue");
            setLabelTextValue(labelTextValue);
        } catch (JSONException e) {
            Logger.d(e);
        }

        try {
            JSONObject validate = json.getJSONObject("validate");
            setValidate(validate);
        } catch (JSONException e) {
            Logger.d(e);
        }
        placeholder = new LangVariant();
        try {
            final JSONObject placeholderJSON = json.getJSONObject("placeholder");
            placeholder.parseValues(placeholderJSON);
        } catch (Exception e) {
            Logger.d(e);
        }

        // Always starts false; callers switch it on after attaching dependencies.
        isEnableIfExist = false;

        try {
            JSONObject buttonParsed = json.getJSONObject("button");
            button = new ButtonField(buttonParsed);
        } catch (Exception e) {
            Logger.d(e);
        }

        hint = new LangVariant();
        try {
            final JSONObject hintParsed = json.getJSONObject("hint");
            hint.parseValues(hintParsed);
        } catch (JSONException e) {
            Logger.d(e);
        }
    }


    /**
     * Make a new Field based of a given field
     *
     * @param field An instance of Field
     */
    protected Field(Field field) {
        this.label = field.label;
        this.labelTextValue = field.labelTextValue;
        this.validate = field.validate;
        this.fieldId = field.fieldId;
        this.value = field.value;
        this.isRequired = field.isRequired;
        this.defaultValue = field.defaultValue;
        this.defaultIndex = field.defaultIndex;
        this.userLanguage = field.userLanguage;
        this.isEnableIfExist = field.isEnableIfExist;
        this.enableIfIdField = field.enableIfIdField;
        this.isVisible = field.isVisible;
        this.enableIfValue = field.enableIfValue;
        this.enableIfValueList = field.enableIfValueList;
        this.isEditable = field.isEditable;
        this.excludeFields = field.excludeFields;
        this.placeholder = field.placeholder;
        this.button = field.button;
        this.hint = field.hint;
    }


    private void setLabel(JSONObject json) throws JSONException {
        this.label.parseValues(json);
    }

    private void setLabelTextValue(JSONObject json) throws JSONException {
        labelTextValue.parseValues(json);
    }

    private void setValidate(JSONObject jsonObject) {
        this.validate.parseValues(jsonObject);
    }

    // Pushes the current userLanguage into the shared button on every call, so its title follows
    // this field's language. A null language makes the button fall back to English.
    public ButtonField getButton() {
        if (button != null) {
            button.setUserLanguage(userLanguage);
            return button;
        }
        return null;
    }


    public String getFieldId() {
        return fieldId;
    }

    // Replaces a null userLanguage with English for good, which also changes what later calls to
    // getPlaceholder or getValidationMessage use.
    public String getLabel() {
        if (userLanguage == null) userLanguage = AppLang.EN;
        return label.getDescription(userLanguage);
    }

    public String getLabelTextValue() {
        if (userLanguage == null) userLanguage = AppLang.EN;
        return labelTextValue.getDescription(userLanguage);
    }

    public String getValidationRegex() {
        return validate.getRegex();
    }

    // Passes userLanguage as is, which is null if no label getter has run and none was given.
    public String getValidationMessage() {
        return validate.getValidMessage(userLanguage);
    }

    // Reads the conditions without a null check; isDependantFieldExists checks both the object and
    // its field id first.
    public String getValidationMessageDependantField() {
        return validate.getComparisonConditions().getError(userLanguage);
    }

    public ComparisonConditions getComparisonConditions() {
        return validate.getComparisonConditions();
    }

    public boolean isDependantFieldExists() {
        return getComparisonConditions() != null && getComparisonConditions().getFieldID() != null;
    }

    public String getDependantFieldId() {
        return getComparisonConditions().getFieldID();
    }

    public List<String> getEnableIfIdField() {
        return enableIfIdField;
    }

    // Appends without checking duplicates, so adding the same id twice lists it twice.
    public void setEnableIfIdField(String id) {
        enableIfIdField.add(id);
    }

    public void setIsRequired(boolean isRequired) {
        this.isRequired = isRequired;
    }

    public boolean isEnableIfExist() {
        return isEnableIfExist;
    }

    public void setEnableIfExist(boolean enableIfExist) {
        isEnableIfExist = enableIfExist;
    }

    public boolean isVisible() {
        return isVisible;
    }

    public void setVisible(boolean visible) {
        isVisible = visible;
    }

    public int getEnableIfValue() {
        return enableIfValue;
    }

    public HashMap<String, List<SelectOption>> getEnableIfValues() {
        return enableIfValueList;
    }

    // A second call with the same id replaces the earlier option list.
    public void setEnableIfValue(String id, List<SelectOption> value) {
        enableIfValueList.put(id, value);
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    public String getPlaceholder() {
        return placeholder == null ? null : placeholder.getDescription(userLanguage);
    }

    public String getHintDescriptions() {
        return hint == null ? null : hint.getDescription(userLanguage);
    }

    public boolean isEditable() {
        return isEditable;
    }

    public void setEditable(boolean canEdit) {
        isEditable = canEdit;
    }
}
