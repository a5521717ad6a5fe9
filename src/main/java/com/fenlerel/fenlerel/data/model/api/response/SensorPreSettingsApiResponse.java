package com.fenlerel.fenlerel.data.model.api.response;

import java.util.List;

import u6.c_2;

/**
 * Holds three lists of sensor pre-settings, one per annotated key. The getters return the fields
 * unchanged, and nothing here assigns them, so callers must allow for null.
 */
public class SensorPreSettingsApiResponse {

    @c_2("CTA heat pump")
    private List<SensorPreSettingsApiModel> sensorPreSettingsApiModels;

    @c_2("CTA heat pump RTU")
    private List<SensorPreSettingsApiModel> sensorRTUPreSettingsApiModels;

    @c_2("CTA carel")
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
