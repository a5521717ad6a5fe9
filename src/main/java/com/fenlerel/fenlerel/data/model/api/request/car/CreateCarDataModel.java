package com.fenlerel.fenlerel.data.model.api.request.car;

import u6.c_2;

/**
 * Holds only the battery capacity and is nested inside CreateCarRequest as its data.
 */
public class CreateCarDataModel {

    @c_2("batteryCapacity")
    private int batteryCapacity;

    public CreateCarDataModel(int batteryCapacity){
        this.batteryCapacity = batteryCapacity;

    }
}
