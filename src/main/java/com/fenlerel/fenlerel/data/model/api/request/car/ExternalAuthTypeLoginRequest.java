/*
 * Payload that sends a URL with a link id for an external auth login, optionally with a brand and
 * a user id.
 */
package com.fenlerel.fenlerel.data.model.api.request.car;

import com.google.gson.annotations.SerializedName;

public class ExternalAuthTypeLoginRequest {

    @SerializedName("brand")
    private String carBrand;

    @SerializedName("url")
    private String url;

    @SerializedName("userId")
    private String userId;

    @SerializedName("linkId")
    private String linkId;


    /**
     * Leaves brand and userId null; only linkId and url are set.
     */
    public ExternalAuthTypeLoginRequest(String linkId, String url){
        this.linkId = linkId;
        this.url = url;
    }

    public ExternalAuthTypeLoginRequest(String linkId, String url, String carBrand, String userId){
        this.linkId = linkId;
        this.url = url;
        this.carBrand = carBrand;
        this.userId = userId;
    }
}
