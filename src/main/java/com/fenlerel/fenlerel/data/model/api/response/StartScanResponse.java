/*
 * Gson target holding one boolean read from the JSON key "ok".
 */
package com.fenlerel.fenlerel.data.model.api.response;

import com.google.gson.annotations.SerializedName;

public class StartScanResponse {

    @SerializedName("ok")
    public boolean isOkay;

}
