/*
 * Gson body for starting a sensor scan; the sensor type is sent as type and the device group as
 * name.
 */
package com.fenlerel.fenlerel.data.model.api.request;

import com.google.gson.annotations.SerializedName;

public class StartScanRequest {

    @SerializedName("type")
    public String sensorType;

    @SerializedName("name")
    public String sensorDeviceGroup;
}
