package com.fenlerel.fenlerel.data.model.api.request.car;

import java.util.Collections;
import java.util.List;

import u6.c_2;

/**
 * device_type, type, device_group and notes are fixed. Only the link, one VIN, one name, the brand
 * and the capacity vary.
 */
public class CreateCarRequest {

@c_2("device_type")
private String deviceType = "car";

@c_2("type")
private String type = "Car";

@c_2("device_group")
private String deviceGroup = "Device Link Car";

@c_2("vins")
private List<String> carVins;

@c_2("names")
private List<String> carNames;

@c_2("brand")
private String brand;

@c_2("notes")
private String notes = "";

@c_2("data")
private CreateCarDataModel data;

@c_2("linkId")
private String linkId;

    /**
     * Registers exactly one car. vin and name become immutable single-element lists, so nothing
     * can be appended to them later.
     */
    public CreateCarRequest(String linkId, String vin, String name, String brand, int batteryCapacity){
        this.linkId = linkId;
        this.carVins = Collections.singletonList(vin);
        this.carNames = Collections.singletonList(name);
        this.brand = brand;
        this.data = new CreateCarDataModel(batteryCapacity);

    }
}
