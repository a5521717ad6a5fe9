package com.fenlerel.fenlerel.data.model.api.response;

import u6.c_2;

/**
 * Read-only holder for the app name and package name; it has no setters.
 */
public class EndUserAppInfoResponse {

    @c_2("appName")
    private String appName;

    @c_2("packageName")
    private String packageName;

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }
}
