/*
 * Read-only app info: appName and packageName come from the JSON keys of the same names and are
 * exposed only through getters.
 */
package com.fenlerel.fenlerel.data.model.api.response;

import com.google.gson.annotations.SerializedName;

public class EndUserAppInfoResponse {

    @SerializedName("appName")
    private String appName;

    @SerializedName("packageName")
    private String packageName;

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }
}
