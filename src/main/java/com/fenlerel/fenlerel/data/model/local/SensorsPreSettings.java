/*
 * Splits an API pre-settings response into three maps keyed by sensor index, one for each list the
 * response exposes. For every API item the constructor copies its pre-settings and validations
 * into a fresh SensorPreSettingValuesApiModel. getSensorsPreSettings then picks one of the maps by
 * a string key.
 */
package com.fenlerel.fenlerel.data.model.local;

import com.fenlerel.fenlerel.data.model.api.response.SensorPreSettingValuesApiModel;
import com.fenlerel.fenlerel.data.model.api.response.SensorPreSettingsApiModel;
import com.fenlerel.fenlerel.data.model.api.response.SensorPreSettingsApiResponse;

import java.util.HashMap;

public class SensorsPreSettings {

    /**
     * Filled once in the constructor. The getters hand out these same map instances, so a caller
     * that changes a returned map changes this object.
     */
    private HashMap<Integer, SensorPreSettingValuesApiModel> sensorsPreSettingsCtaAeroheat = new HashMap<>();
    private HashMap<Integer, SensorPreSettingValuesApiModel> sensorsPreSettingsCtaRtu = new HashMap<>();

    private HashMap<Integer, SensorPreSettingValuesApiModel> sensorsPreSettingsCtaCarel = new HashMap<>();

    public SensorsPreSettings(SensorPreSettingsApiResponse response) {
        // put overwrites, so if two items share an index, the later item in the list replaces the
        // earlier one.
        for(SensorPreSettingsApiModel sensorSettings : response.getSensorPreSettingsApiModels()) {
            final SensorPreSettingValuesApiModel sensorPreSettingValuesApiModel = new SensorPreSettingValuesApiModel();
            sensorPreSettingValuesApiModel.setPreSettings(sensorSettings.getPreSettings());
            sensorPreSettingValuesApiModel.setValidations(sensorSettings.getValidations());
            sensorsPreSettingsCtaAeroheat.put(sensorSettings.getIndex(), sensorPreSettingValuesApiModel);
        }

        for(SensorPreSettingsApiModel sensorSettings : response.getSensorRTUPreSettingsApiModels()) {
            final SensorPreSettingValuesApiModel sensorPreSettingValuesApiModel = new SensorPreSettingValuesApiModel();
            sensorPreSettingValuesApiModel.setPreSettings(sensorSettings.getPreSettings());
            sensorPreSettingValuesApiModel.setValidations(sensorSettings.getValidations());
            sensorsPreSettingsCtaRtu.put(sensorSettings.getIndex(), sensorPreSettingValuesApiModel);
        }

        for(SensorPreSettingsApiModel sensorSettings : response.getSensorCarelPreSettingsApiModels()) {
            final SensorPreSettingValuesApiModel sensorPreSettingValuesApiModel = new SensorPreSettingValuesApiModel();
            sensorPreSettingValuesApiModel.setPreSettings(sensorSettings.getPreSettings());
            sensorPreSettingValuesApiModel.setValidations(sensorSettings.getValidations());
            sensorsPreSettingsCtaCarel.put(sensorSettings.getIndex(), sensorPreSettingValuesApiModel);
        }
    }

    /**
     * Picks the map by exact string match: "ctaTypeRTU" returns the RTU map. A null ctaType throws
     * NullPointerException, because switch on a String dereferences it.
     */
    public HashMap<Integer, SensorPreSettingValuesApiModel> getSensorsPreSettings(String ctaType) {
        switch (ctaType) {
            case "ctaType":
                return getSensorsPreSettingsCtaAeroheat();
            case "ctaTypeRTU":
                return getSensorsPreSettingsCtaRtu();
            case "ctaTypeCarel":
                return getSensorsPreSettingsCtaCarel();
        }
        // An unmatched key gets a new empty map that is not stored, so anything put into it is
        // lost.
        return new HashMap<>();
    }

    public HashMap<Integer, SensorPreSettingValuesApiModel> getSensorsPreSettingsCtaAeroheat() {
        return sensorsPreSettingsCtaAeroheat;
    }

    public HashMap<Integer, SensorPreSettingValuesApiModel> getSensorsPreSettingsCtaCarel() {
        return sensorsPreSettingsCtaCarel;
    }

    public HashMap<Integer, SensorPreSettingValuesApiModel> getSensorsPreSettingsCtaRtu() {
        return sensorsPreSettingsCtaRtu;
    }
}
