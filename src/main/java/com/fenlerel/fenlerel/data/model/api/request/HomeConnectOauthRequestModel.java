package com.fenlerel.fenlerel.data.model.api.request;

import app.json.o_2;

import u6.c_2;

public class HomeConnectOauthRequestModel {
    @c_2("sensor")
    private SensorOauthModel sensorOauthModel;
    private o_2 body;

    public HomeConnectOauthRequestModel(String deviceGroup, o_2 body) {
        // The device group goes into its own nested object, and body is stored as passed.
        sensorOauthModel = new SensorOauthModel(deviceGroup);
        this.body = body;
    }

    static class SensorOauthModel {
        @c_2("device_group")
        private String deviceGroup;

        public SensorOauthModel(String deviceGroup) {
            this.deviceGroup = deviceGroup;
        }
    }
}
