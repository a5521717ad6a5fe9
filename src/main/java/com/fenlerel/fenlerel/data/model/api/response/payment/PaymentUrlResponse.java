package com.fenlerel.fenlerel.data.model.api.response.payment;

import u6.c_2;

/**
 * Wraps one URL. getWebUrl returns null if the field was never set.
 */
public class PaymentUrlResponse {

    @c_2("webViewUrl")
    private String webUrl;

    public String getWebUrl() {
        return webUrl;
    }
}
