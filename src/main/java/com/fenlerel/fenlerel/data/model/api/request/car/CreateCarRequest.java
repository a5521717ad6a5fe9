/*
 * Payload for creating one car under a link. device_type, type, device_group and notes are fixed
 * defaults, and the constructor fills in the link id, brand and battery capacity.
 */
package com.fenlerel.fenlerel.data.model.api.request.car;

import java.util.Collections;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class CreateCarRequest {

@SerializedName("device_type")
private String deviceType = "car";

@SerializedName("type")
private String type = "Car";

@SerializedName("device_group")
private String deviceGroup = "Device Link Car";

@SerializedName("vins")
private List<String> carVins;

@SerializedName("names")
private List<String> carNames;

@SerializedName("brand")
private String brand;

@SerializedName("notes")
private String notes = "";

@SerializedName("data")
private CreateCarDataModel data;

@SerializedName("linkId")
private String linkId;

    public CreateCarRequest(String linkId, String vin, String name, String brand, int batteryCapacity){
        this.linkId = linkId;
        // vins and names are one-element immutable lists, so the VIN and the name sit at the same
        // index, e.g. ["V1"] and ["My car"].
        this.carVins = Collections.singletonList(vin);
        this.carNames = Collections.singletonList(name);
        this.brand = brand;
        // Wraps the capacity as data, giving "data": {"batteryCapacity": 60} for 60.
        this.data = new CreateCarDataModel(batteryCapacity);

    }
}
