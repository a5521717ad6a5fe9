/*
 * Nested data object for car creation, serialized as {"batteryCapacity": n} with the capacity
 * passed in.
 */
package com.fenlerel.fenlerel.data.model.api.request.car;

import com.google.gson.annotations.SerializedName;

public class CreateCarDataModel {

    @SerializedName("batteryCapacity")
    private int batteryCapacity;

    public CreateCarDataModel(int batteryCapacity){
        this.batteryCapacity = batteryCapacity;

    }
}
