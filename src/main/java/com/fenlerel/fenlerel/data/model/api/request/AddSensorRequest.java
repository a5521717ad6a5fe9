/*
 * Gson body for adding a sensor: deviceActivity and device_group carry explicit JSON names, while
 * the other fields go out under their Java field names.
 */
package com.fenlerel.fenlerel.data.model.api.request;

import java.util.HashMap;

import com.google.gson.annotations.SerializedName;

/**
 * Add Sensor Request Model
 */
public class AddSensorRequest {

    @SerializedName("deviceActivity")
    public int deviceActivity;
    @SerializedName("device_group")
    public String deviceGroup;
    public String type;
    public String ip;
    public String tag;
    /**
     * Gson writes this map as a nested JSON object.
     */
    public HashMap<String, Object> data;
    public String color;
    public boolean createNewTag;
}
