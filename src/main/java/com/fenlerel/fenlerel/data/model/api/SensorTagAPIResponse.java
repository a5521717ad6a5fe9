/*
 * Tag holding an id, name and colour, built by Gateway.Sensor.tag() from a map or read by Gson
 * with the id taken from "_id".
 */
package com.fenlerel.fenlerel.data.model.api;

import com.google.gson.annotations.SerializedName;

public class SensorTagAPIResponse {

    @SerializedName("_id")
    public String id;

    @SerializedName("color")
    public String color;

    public String name;

    public SensorTagAPIResponse(String id, String name, String color) {
        this.name = name;
        this.id = id;
        this.color = color;
    }
}
