/*
 * Gson-mapped realtime snapshot holding raw sensor readings and a map of personalization mode
 * lists keyed by name. Both getters return an empty list instead of null when their data is
 * missing, so callers can iterate without null checks.
 */
package com.fenlerel.fenlerel.data.model.api.response.realtime;

import com.fenlerel.fenlerel.data.model.api.response.PersonalizationModeAPIResponse;
import com.fenlerel.fenlerel.data.model.local.IPersonalizationMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class RealtimeData {

    @SerializedName("rawSensorData")
    private RawSensorData mRawSensorData;

    @SerializedName("personalization")
    private HashMap<String, List<PersonalizationModeAPIResponse>> mPersonalization;

    /**
     * Reads only the "carChargingModes" entry and converts each API mode, in order, into its local
     * IPersonalizationMode form; any other map keys are ignored.
     */
    public List<IPersonalizationMode> getCarChargerModes() {
        if (mPersonalization == null || mPersonalization.get("carChargingModes") == null) {
            return Collections.emptyList();
        }
        List<IPersonalizationMode> list = new ArrayList<>();
        for (PersonalizationModeAPIResponse apiResponse : mPersonalization.get("carChargingModes")) {
            list.add(apiResponse.convertToPersonalization());
        }

        return list;
    }

    public List<RealtimeSensorData> getSensorData() {
        if (mRawSensorData == null || mRawSensorData.getSensorData() == null) {
            return Collections.emptyList();
        }
        return mRawSensorData.getSensorData();
    }

}
