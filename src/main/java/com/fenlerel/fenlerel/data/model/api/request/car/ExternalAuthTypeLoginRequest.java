package com.fenlerel.fenlerel.data.model.api.request.car;

import u6.c_2;

public class ExternalAuthTypeLoginRequest {

    @c_2("brand")
    private String carBrand;

    @c_2("url")
    private String url;

    @c_2("userId")
    private String userId;

    @c_2("linkId")
    private String linkId;


    /**
     * Leaves carBrand and userId null; use the four-argument form when those must be set.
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
