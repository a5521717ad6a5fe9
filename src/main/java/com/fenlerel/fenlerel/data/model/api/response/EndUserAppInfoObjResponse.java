/*
 * Wrapper whose appInfo key holds the app name and package name object, read through getAppInfo.
 */
package com.fenlerel.fenlerel.data.model.api.response;

import com.google.gson.annotations.SerializedName;

public class EndUserAppInfoObjResponse {

    @SerializedName("appInfo")
    private EndUserAppInfoResponse appInfo;

    public EndUserAppInfoResponse getAppInfo() {
        return appInfo;
    }
}
