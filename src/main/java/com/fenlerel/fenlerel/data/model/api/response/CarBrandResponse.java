/*
 * Brand entry from the API with an id, a name, a logo and an auth type. convertToCarBrandModel
 * maps a list of these into local brand models and trims each logo value on the way.
 */
package com.fenlerel.fenlerel.data.model.api.response;

import com.fenlerel.fenlerel.data.model.local.CarBrandModel;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class CarBrandResponse {

    @SerializedName("id")
    private String cardId;

    @SerializedName("name")
    private String cardName;

    @SerializedName("logo")
    private String logoUrl;

    @SerializedName("authType")
    private String authType;

    public String getAuthType() {
        return authType;
    }

    public String getCardId() {
        return cardId;
    }

    public String getCardName() {
        return cardName;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public static List<CarBrandModel> convertToCarBrandModel(List<CarBrandResponse> carBrandResponse) {
    List<CarBrandModel> carBrandModels = new ArrayList<>();
        // Output keeps the input order and size; an empty input gives an empty list.
        for(CarBrandResponse singleCarBrandResponse : carBrandResponse){
            // Keeps only the text after the first comma, so "abc,xyz" becomes "xyz". With no
            // comma, indexOf returns -1 and substring(0) keeps the whole value. Each brand needs a
            // non-null logo.
            int index = singleCarBrandResponse.getLogoUrl().indexOf(",");
            String cleanLogoUrl =singleCarBrandResponse.getLogoUrl().substring(index + 1);
            carBrandModels.add(new CarBrandModel(singleCarBrandResponse.getCardId(), singleCarBrandResponse.getCardName(),
                    cleanLogoUrl, singleCarBrandResponse.getAuthType()));
        }
        return carBrandModels;
    }
}
