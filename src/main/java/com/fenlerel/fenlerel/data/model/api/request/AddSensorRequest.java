package com.fenlerel.fenlerel.data.model.api.request;

import java.util.HashMap;

import u6.c_2;

/**
 * Add Sensor Request Model
 */
public class AddSensorRequest {

    /**
     * All fields are public and unset by default: null, 0 and false.
     */
    @c_2("deviceActivity")
    public int deviceActivity;
    @c_2("device_group")
    public String deviceGroup;
    public String type;
    public String ip;
    public String tag;
    public HashMap<String, Object> data;
    public String color;
    public boolean createNewTag;
}
