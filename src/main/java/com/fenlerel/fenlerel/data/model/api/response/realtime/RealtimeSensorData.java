/*
 * Gson-mapped record for one entry of a realtime sensor array. It holds the values under keys such
 * as currentPower, currentBatteryPower, signal, SOC, ip, currentWaterTemp, last_error and _id, and
 * the getters return them unchanged.
 */
package com.fenlerel.fenlerel.data.model.api.response.realtime;

import com.google.gson.annotations.SerializedName;

public class RealtimeSensorData {

    /**
     * Primitive doubles fall back to 0 when their key is missing, while the boxed Double fields
     * stay null, so only for those can callers tell an absent value from zero.
     */
    @SerializedName("currentPower")
    private double currentPower;

    /**
     * Several field names differ from their JSON keys: carName reads "name" and tempCurrentPower
     * reads "currentPowerInvSm".
     */
    @SerializedName("name")
    private String carName;

    @SerializedName("currentBatteryPower")
    private double currentBatteryPower;

    @SerializedName("signal")
    private String mSignal;

    @SerializedName("SOC")
    private Double mSOC;

    @SerializedName("ip")
    private String ip;


    @SerializedName("currentWaterTemp")
    private Double mCurrentWaterTemp;


    @SerializedName("last_error")
    private String mLastError;


    @SerializedName("_id")
    private String mId;


    @SerializedName("currentPowerInvSm")
    private Double tempCurrentPower;

    public String getCarName() {
        return carName;
    }

    public double getCurrentBatteryPower() {
        return currentBatteryPower;
    }

    public double getCurrentPower() {
        return currentPower;
    }

    public Double getCurrentWaterTemp() {
        return mCurrentWaterTemp;
    }

    public String getId() {
        return mId;
    }

    public String getIp() {
        return ip;
    }

    public String getLastError() {
        return mLastError;
    }

    public Double getSOC() {
        return mSOC;
    }

    public String getSignal() {
        return mSignal;
    }


    public Double getTempCurrentPower() {
        return tempCurrentPower;
    }
}
