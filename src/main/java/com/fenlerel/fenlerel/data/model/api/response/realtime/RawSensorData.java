package com.fenlerel.fenlerel.data.model.api.response.realtime;

import java.util.List;

import u6.c_2;

/**
 * getSensorData may return null. RealtimeData.getSensorData maps that case to an empty list.
 */
public class RawSensorData {

    @c_2("sensorsData")
    private List<RealtimeSensorData> mSensorData;

    public List<RealtimeSensorData> getSensorData() {
        return mSensorData;
    }
}
