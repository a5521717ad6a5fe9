package com.fenlerel.fenlerel.data.model.api.request.car;

import u6.c_2;

/**
 * Unlike CreateCarRequest, carries one vin and one name as plain strings, not lists.
 */
public class RelinkCarRequest {

@c_2("linkId")
private String linkId;

@c_2("vin")
private String vin;


@c_2("name")
private String name;


    public RelinkCarRequest(String linkId, String vin, String name){
        this.linkId = linkId;
        this.vin = vin;
        this.name = name;

    }
}
