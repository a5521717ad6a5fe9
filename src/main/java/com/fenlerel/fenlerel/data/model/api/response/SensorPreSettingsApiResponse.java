/*
 * Gson-mapped holder for three lists of sensor preset entries, each bound to its own top-level
 * JSON key. The getters return the parsed lists unchanged, so a key missing from the JSON leaves
 * its list null.
 */
package com.fenlerel.fenlerel.data.model.api.response;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class SensorPreSettingsApiResponse {

    /**
     * These JSON keys contain spaces and must match the payload exactly.
     */
    @SerializedName("CTA heat pump")
    private List<SensorPreSettingsApiModel> sensorPreSettingsApiModels;

    @SerializedName("CTA heat pump RTU")
    private List<SensorPreSettingsApiModel> sensorRTUPreSettingsApiModels;

    @SerializedName("CTA carel")
    private List<SensorPreSettingsApiModel> sensorCarelPreSettingsApiModels;

    public List<SensorPreSettingsApiModel> getSensorCarelPreSettingsApiModels() {
        return sensorCarelPreSettingsApiModels;
    }

    public List<SensorPreSettingsApiModel> getSensorPreSettingsApiModels() {
        return sensorPreSettingsApiModels;
    }

    public List<SensorPreSettingsApiModel> getSensorRTUPreSettingsApiModels() {
        return sensorRTUPreSettingsApiModels;
    }

}
