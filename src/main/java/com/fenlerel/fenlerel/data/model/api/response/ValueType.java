/*
 * A type name and numeric value pair for JSON, built from a Gateway device value type.
 */
package com.fenlerel.fenlerel.data.model.api.response;

import com.fenlerel.fenlerel.data.model.api.Gateway;

import com.google.gson.annotations.SerializedName;

public class ValueType {

    @SerializedName("type")
    private String type;

    @SerializedName("value")
    private double value;

    public ValueType(Gateway.DeviceValueType type, double value) {
        this.type = type.getDeviceValueType();
        this.value = value;
    }

    /**
     * Lowercases on every read, so the stored name keeps whatever case it was given.
     */
    public String getType() {
        return type.toLowerCase();
    }

    public double getValue() {
        return value;
    }
}
