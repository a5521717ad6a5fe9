/*
 * Gson wrapper around the "sensorsData" array; getSensorData returns it as parsed, or null when
 * the key is absent.
 */
package com.fenlerel.fenlerel.data.model.api.response.realtime;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class RawSensorData {

    @SerializedName("sensorsData")
    private List<RealtimeSensorData> mSensorData;

    public List<RealtimeSensorData> getSensorData() {
        return mSensorData;
    }
}
