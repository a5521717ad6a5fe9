package com.fenlerel.fenlerel.data.model.api.request.car;

import java.util.HashMap;

import u6.c_2;

/**
 * Mutable holder filled field by field. Nothing here checks the types of the values put into data.
 */
public class AddCarRequest {

    @c_2("name")
    public String carName;

    @c_2("deviceActivity")
    public int deviceActivity;

    @c_2("device_type")
    public String deviceType;

    @c_2("device_group")
    public String deviceGroup;

    public String type;
    public HashMap<String, Object> data;

}
