/*
 * Mutable payload for adding a car, with public fields set directly; name, deviceActivity,
 * device_type and device_group have explicit JSON keys, while type and data use their field names.
 */
package com.fenlerel.fenlerel.data.model.api.request.car;

import java.util.HashMap;

import com.google.gson.annotations.SerializedName;

public class AddCarRequest {

    @SerializedName("name")
    public String carName;

    @SerializedName("deviceActivity")
    public int deviceActivity;

    @SerializedName("device_type")
    public String deviceType;

    @SerializedName("device_group")
    public String deviceGroup;

    public String type;
    public HashMap<String, Object> data;

}
