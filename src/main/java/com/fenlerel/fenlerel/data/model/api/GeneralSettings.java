/*
 * Gson model of a user's general settings: currency, load management, plant size, house fuse,
 * offset and tariff data. Tariff schedules are held as two TariffSettingsAPIResponse objects, one
 * for the common season and one for winter. The day-group getters convert a schedule into
 * TariffSettingsItemModel lists by passing the low and high prices to that response's converter.
 * The set*Season methods rebuild a response from three item lists, so a model built in the app can
 * be read back through the same getters.
 */
package com.fenlerel.fenlerel.data.model.api;

import com.fenlerel.fenlerel.data.model.api.response.TariffSettingsAPIResponse;
import com.fenlerel.fenlerel.data.model.local.TariffSettingsItemModel;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class GeneralSettings {

    @SerializedName("currency")
    private String currency;

    @SerializedName("loadManagement")
    public boolean loadManagement;

    /**
     * Raw from/to strings sent under the low_* keys for Monday–Friday, Saturday and Sunday, kept
     * unparsed and unchecked.
     */
    @SerializedName("low_m_f_from")
    public String lowMondayFridayFrom;

    @SerializedName("low_m_f_to")
    public String lowMondayFridayTo;

    @SerializedName("low_sat_from")
    public String lowSaturdayFrom;

    @SerializedName("low_sat_to")
    public String lowSaturdayTo;

    @SerializedName("low_sun_from")
    public String lowSundayFrom;

    @SerializedName("low_sun_to")
    public String lowSundayTo;

    @SerializedName("plant")
    public String plant;

    /**
     * Boxed, so it stays null when absent; kwp() turns that null into "0.0".
     */
    @SerializedName("kWp")
    public Float kWp;

    /**
     * Primitive, so a missing key leaves 0.
     */
    @SerializedName("houseFuse")
    public int houseFuse;

    /**
     * Primitive float, so it is 0 when the price key is missing, unlike the boxed Float prices
     * below, which stay null.
     */
    @SerializedName("price")
    private float dynamicTariffPrice;

    @SerializedName("provider")
    private String dynamicTariffProvider;

    @SerializedName("providerType")
    private String dynamicTariffProviderType;

    private String meteringCode;

    @SerializedName("offset_watt")
    public int offsetWatt;

    @SerializedName("singleTariff")
    private Float singleTariffPrice;

    /**
     * The low and high prices are passed into every schedule conversion and may be null when the
     * JSON omits them.
     */
    @SerializedName("lowTariff")
    private Float lowTariffPrice;

    @SerializedName("highTariff")
    private Float highTariffPrice;

    private String oauth2TokenId;

    @SerializedName("isWinterTimeEnabled")
    private boolean isWinterTimeEnabled;

    /**
     * Common-season schedule; it must be non-null before calling the non-winter day getters, which
     * dereference it.
     */
    @SerializedName("commonSeasons")
    private TariffSettingsAPIResponse tariffSettingsAPIResponse;

    /**
     * Winter schedule; the winter getters dereference it, so it must be set or received first.
     * Those getters do not check isWinterTimeEnabled.
     */
    @SerializedName("winterSeason")
    private TariffSettingsAPIResponse tariffSettingsWinterSeasonAPIResponse;

    @SerializedName("tariffType")
    private String tariff;

    public String getCurrency() {
        return currency;
    }

    public float getDynamicTariffPrice() {
        return dynamicTariffPrice;
    }

    public String getDynamicTariffProvider() {
        return dynamicTariffProvider;
    }

    public String getDynamicTariffProviderType() {
        return dynamicTariffProviderType;
    }

    public String getMeteringCode() {
        return meteringCode;
    }

    public TariffSettingsAPIResponse getTariffSettingsAPIResponse() {
        return tariffSettingsAPIResponse;
    }

    public TariffSettingsAPIResponse getTariffSettingsWinterSeasonAPIResponse() {
        return tariffSettingsWinterSeasonAPIResponse;
    }

    /**
     * Asks the common-season response for its Monday–Friday part and converts it with the current
     * low and high prices; the prices are read on each call, so later setter changes take effect.
     */
    public List<TariffSettingsItemModel> getMondayFridayTariffSettings() {
        return tariffSettingsAPIResponse.convertToTariffSettingsItemModel(
                tariffSettingsAPIResponse.getMondayFridayTariff(), lowTariffPrice, highTariffPrice);
    }

    public List<TariffSettingsItemModel> getMondayFridayWinterTariffSettings() {
        return tariffSettingsWinterSeasonAPIResponse.convertToTariffSettingsItemModel(
                tariffSettingsWinterSeasonAPIResponse.getMondayFridayTariff(), lowTariffPrice, highTariffPrice);
    }

    /**
     * Returns oauth2TokenId; the getter and setter names differ from the field name.
     */
    public String getOauth2Token() {
        return oauth2TokenId;
    }

    public List<TariffSettingsItemModel> getSaturdayTariffSettings() {
        return tariffSettingsAPIResponse.convertToTariffSettingsItemModel(
                tariffSettingsAPIResponse.getSaturdayTariff(), lowTariffPrice, highTariffPrice);
    }

    public List<TariffSettingsItemModel> getSaturdayWinterTariffSettings() {
        return tariffSettingsWinterSeasonAPIResponse.convertToTariffSettingsItemModel(
                tariffSettingsWinterSeasonAPIResponse.getSaturdayTariff(), lowTariffPrice, highTariffPrice);
    }

    public Float getSingleTariffPrice() {
        return singleTariffPrice;
    }

    public List<TariffSettingsItemModel> getSundayTariffSettings() {
        return tariffSettingsAPIResponse.convertToTariffSettingsItemModel(
                tariffSettingsAPIResponse.getSundayTariff(), lowTariffPrice, highTariffPrice);
    }

    public List<TariffSettingsItemModel> getSundayWinterTariffSettings() {
        return tariffSettingsWinterSeasonAPIResponse.convertToTariffSettingsItemModel(
                tariffSettingsWinterSeasonAPIResponse.getSundayTariff(), lowTariffPrice, highTariffPrice);
    }

    public String getTariff() {
        return tariff;
    }

    /**
     * Text form of kWp: 5.5f gives "5.5", and a missing value gives "0.0".
     */
    public String kwp() {
        return kWp == null ? "0.0" : String.valueOf(kWp);
    }

    public boolean isWinterTimeEnabled() {
        return isWinterTimeEnabled;
    }

    /**
     * Replaces the common season with a response built from the three lists, passed to the
     * constructor in this order; the winter season is untouched.
     */
    public void setCommonSeason(List<TariffSettingsItemModel> modelList, List<TariffSettingsItemModel> modelList1, List<TariffSettingsItemModel> modelList2) {
        tariffSettingsAPIResponse = new TariffSettingsAPIResponse(modelList, modelList1, modelList2);
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setDynamicTariffPrice(float dynamicTariffPrice) {
        this.dynamicTariffPrice = dynamicTariffPrice;
    }

    public void setDynamicTariffProvider(String dynamicTariffProvider) {
        this.dynamicTariffProvider = dynamicTariffProvider;
    }

    public void setDynamicTariffProviderType(String dynamicTariffProviderType) {
        this.dynamicTariffProviderType = dynamicTariffProviderType;
    }

    public void setMeteringCode(String meteringCode) {
        this.meteringCode = meteringCode;
    }

    public void setOauth2Token(String oauth2Token) {
        this.oauth2TokenId = oauth2Token;
    }

    public void setSingleTariffPrice(Float tariffPricePerHour) {
        this.singleTariffPrice = tariffPricePerHour;
    }

    public Float getLowTariffPrice() {
        return lowTariffPrice;
    }

    public void setLowTariffPrice(Float lowTariffPrice) {
        this.lowTariffPrice = lowTariffPrice;
    }

    public Float getHighTariffPrice() {
        return highTariffPrice;
    }

    public void setHighTariffPrice(Float highTariffPrice) {
        this.highTariffPrice = highTariffPrice;
    }

    public void setTariff(String tariff) {
        this.tariff = tariff;
    }

    public void setTariffSettingsAPIResponse(TariffSettingsAPIResponse tariffSettingsAPIResponse) {
        this.tariffSettingsAPIResponse = tariffSettingsAPIResponse;
    }

    public void setTariffSettingsWinterSeasonAPIResponse(TariffSettingsAPIResponse winterSettings) {
        this.tariffSettingsWinterSeasonAPIResponse = winterSettings;
    }

    /**
     * Same as setCommonSeason, but replaces the winter response.
     */
    public void setWinterSeason(List<TariffSettingsItemModel> modelList, List<TariffSettingsItemModel> modelList1, List<TariffSettingsItemModel> modelList2) {
        tariffSettingsWinterSeasonAPIResponse = new TariffSettingsAPIResponse(modelList, modelList1, modelList2);
    }

    public void setWinterTimeEnabled(boolean winterTimeEnabled) {
        isWinterTimeEnabled = winterTimeEnabled;
    }
}
