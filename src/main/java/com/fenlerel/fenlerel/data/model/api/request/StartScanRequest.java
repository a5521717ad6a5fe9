package com.fenlerel.fenlerel.data.model.api.request;

import u6.c_2;

public class StartScanRequest {

    /**
     * Both values start null and callers assign them directly.
     */
    @c_2("type")
    public String sensorType;

    @c_2("name")
    public String sensorDeviceGroup;
}
