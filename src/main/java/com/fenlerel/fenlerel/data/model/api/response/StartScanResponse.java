package com.fenlerel.fenlerel.data.model.api.response;

import u6.c_2;

/**
 * isOkay is false until assigned, because Java boolean fields default to false.
 */
public class StartScanResponse {

    @c_2("ok")
    public boolean isOkay;

}
