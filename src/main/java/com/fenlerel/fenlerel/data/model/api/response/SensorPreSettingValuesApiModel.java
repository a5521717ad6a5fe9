/*
 * Mutable holder pairing pre-setting values with validations that use SensorPreSettingsApiModel's
 * Validation type; both maps start null and are set only through the setters.
 */
package com.fenlerel.fenlerel.data.model.api.response;

import java.util.HashMap;

public class SensorPreSettingValuesApiModel {

    private HashMap<String, Object> preSettings;
    private HashMap<String, SensorPreSettingsApiModel.Validation> validations;

    public HashMap<String, Object> getPreSettings() {
        return preSettings;
    }

    public HashMap<String, SensorPreSettingsApiModel.Validation> getValidations() {
        return validations;
    }

    public void setPreSettings(HashMap<String, Object> preSettings) {
        this.preSettings = preSettings;
    }

    public void setValidations(HashMap<String, SensorPreSettingsApiModel.Validation> validations) {
        this.validations = validations;
    }
}
