/*
 * Gson target reading one URL string from the JSON key "webViewUrl".
 */
package com.fenlerel.fenlerel.data.model.api.response.payment;

import com.google.gson.annotations.SerializedName;

public class PaymentUrlResponse {

    @SerializedName("webViewUrl")
    private String webUrl;

    public String getWebUrl() {
        return webUrl;
    }
}
