/*
 * Converts tariff schedules between local item models and their Gson-serialized API form, with one
 * list each for mondayFriday, saturday and sunday. The constructor maps the three local lists into
 * API items, keeping only the start time and the tariff name. convertToTariffSettingsItemModel
 * goes the other way and attaches a price to each item.
 */
package com.fenlerel.fenlerel.data.model.api.response;

import com.fenlerel.fenlerel.data.model.local.TariffSettingsItemModel;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class TariffSettingsAPIResponse {

    @SerializedName("mondayFriday")
    List<TariffSettingsItemAPIResponse> mondayFridayTariff;
    @SerializedName("saturday")
    List<TariffSettingsItemAPIResponse> saturdayTariff;
    @SerializedName("sunday")
    List<TariffSettingsItemAPIResponse> sundayTariff;



    /**
     * Each argument must be non-null because convertToAPIResponse iterates it directly; an empty
     * list yields an empty API list.
     */
    public TariffSettingsAPIResponse(List<TariffSettingsItemModel> mondayFridayTariff, List<TariffSettingsItemModel> saturdayTariff, List<TariffSettingsItemModel> sundayTariff){
        this.mondayFridayTariff = convertToAPIResponse(mondayFridayTariff);
        this.saturdayTariff = convertToAPIResponse(saturdayTariff);
        this.sundayTariff = convertToAPIResponse(sundayTariff);
    }

    List<TariffSettingsItemAPIResponse> convertToAPIResponse(List<TariffSettingsItemModel> settings){
        List<TariffSettingsItemAPIResponse> list = new ArrayList<TariffSettingsItemAPIResponse>();
        for(TariffSettingsItemModel setting : settings){
            list.add(new TariffSettingsItemAPIResponse(setting.getFrom(), setting.getTariff()));
        }
        return list;
    }

    /**
     * The price depends on the tariff name alone: "low" gets exportPrice and any other name gets
     * importPrice. So items low and peak, with export 0.1 and import 0.3, yield prices 0.1 and
     * 0.3. A null tariff throws NullPointerException.
     */
    public List<TariffSettingsItemModel> convertToTariffSettingsItemModel(List<TariffSettingsItemAPIResponse> loadedItems, Float exportPrice, Float importPrice){
        List<TariffSettingsItemModel> list = new ArrayList<TariffSettingsItemModel>();
        for(TariffSettingsItemAPIResponse item : loadedItems){
            Float price = item.tariff.equals("low") ? exportPrice : importPrice;
            list.add(new TariffSettingsItemModel(item.from, item.tariff, price));
        }
        return list;
    }

    public List<TariffSettingsItemAPIResponse> getMondayFridayTariff() {
        return mondayFridayTariff;
    }

    public List<TariffSettingsItemAPIResponse> getSaturdayTariff() {
        return saturdayTariff;
    }

    public List<TariffSettingsItemAPIResponse> getSundayTariff() {
        return sundayTariff;
    }
}
