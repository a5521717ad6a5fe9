package com.fenlerel.fenlerel.data.model.api.response.realtime;

import u6.c_2;

/**
 * currentPower and currentBatteryPower are primitives and read 0 when unset. SOC, water
 * temperature and currentPowerInvSm are Double and can be null, so check them before unboxing.
 */
public class RealtimeSensorData {

    @c_2("currentPower")
    private double currentPower;

    @c_2("name")
    private String carName;

    @c_2("currentBatteryPower")
    private double currentBatteryPower;

    @c_2("signal")
    private String mSignal;

    @c_2("SOC")
    private Double mSOC;

    @c_2("ip")
    private String ip;


    @c_2("currentWaterTemp")
    private Double mCurrentWaterTemp;


    @c_2("last_error")
    private String mLastError;


    @c_2("_id")
    private String mId;


    /**
     * The key currentPowerInvSm is held in tempCurrentPower, and the getter keeps that name.
     */
    @c_2("currentPowerInvSm")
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
