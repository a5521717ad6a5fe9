package com.fenlerel.fenlerel.data.model.api.response;

import u6.c_2;

public class EndUserAppInfoObjResponse {

    @c_2("appInfo")
    private EndUserAppInfoResponse appInfo;

    /**
     * Returns null when appInfo was never set.
     */
    public EndUserAppInfoResponse getAppInfo() {
        return appInfo;
    }
}
