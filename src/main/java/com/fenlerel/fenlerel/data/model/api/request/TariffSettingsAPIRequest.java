/*
 * Gson body carrying only tariffType, fixed at single; the class offers no way to change it.
 */
package com.fenlerel.fenlerel.data.model.api.request;

import com.google.gson.annotations.SerializedName;

public class TariffSettingsAPIRequest {

    @SerializedName("tariffType")
    private String tariff = "single";
}
