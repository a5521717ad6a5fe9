package com.fenlerel.fenlerel.data.model.api.request;

import u6.c_2;

public class TariffSettingsAPIRequest {

    /**
     * No constructor or setter changes this, so the value is always "single".
     */
    @c_2("tariffType")
    private String tariff = "single";
}
