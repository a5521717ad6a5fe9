/*
 * One serialized tariff entry, holding a start time string and a tariff name that Gson writes to
 * and reads from JSON.
 */
package com.fenlerel.fenlerel.data.model.api.response;

import com.fenlerel.fenlerel.data.model.local.TariffSettingsItemModel;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class TariffSettingsItemAPIResponse {

    public TariffSettingsItemAPIResponse(String from, String tariff){
        this.from = from;
        this.tariff = tariff;
    }

    /**
     * Builds a new list of API items from local models, copying only from and tariff; the instance
     * it is called on contributes nothing.
     */
    List<TariffSettingsItemAPIResponse> convertToAPIResponse(List<TariffSettingsItemModel> settings){
        List<TariffSettingsItemAPIResponse> list = new ArrayList<TariffSettingsItemAPIResponse>();
        for(TariffSettingsItemModel setting : settings){
            list.add(new TariffSettingsItemAPIResponse(setting.getFrom(), setting.getTariff()));
        }
        return list;
    }


    @SerializedName("from")
    String from;
    @SerializedName("tariff")
    String tariff;

    public String getFrom() {
        return from;
    }

    public String getTariff() {
        return tariff;
    }
}
