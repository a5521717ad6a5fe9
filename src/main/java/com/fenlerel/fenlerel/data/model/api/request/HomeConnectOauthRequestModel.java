/*
 * Gson body that nests the device group under the JSON key sensor and sends the caller's JSON
 * object unchanged under the key body.
 */
package com.fenlerel.fenlerel.data.model.api.request;

import com.google.gson.JsonObject;

import com.google.gson.annotations.SerializedName;

public class HomeConnectOauthRequestModel {
    @SerializedName("sensor")
    private SensorOauthModel sensorOauthModel;
    private JsonObject body;

    public HomeConnectOauthRequestModel(String deviceGroup, JsonObject body) {
        sensorOauthModel = new SensorOauthModel(deviceGroup);
        this.body = body;
    }

    /**
     * Wrapper so the group appears as a device_group entry inside the sensor object.
     */
    static class SensorOauthModel {
        @SerializedName("device_group")
        private String deviceGroup;

        public SensorOauthModel(String deviceGroup) {
            this.deviceGroup = deviceGroup;
        }
    }
}
