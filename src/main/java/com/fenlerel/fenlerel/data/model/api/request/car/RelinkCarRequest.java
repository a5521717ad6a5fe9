/*
 * Payload pairing a link id with one car's vin and name, set once in the constructor; there are no
 * setters.
 */
package com.fenlerel.fenlerel.data.model.api.request.car;

import com.google.gson.annotations.SerializedName;

public class RelinkCarRequest {

@SerializedName("linkId")
private String linkId;

@SerializedName("vin")
private String vin;


@SerializedName("name")
private String name;


    public RelinkCarRequest(String linkId, String vin, String name){
        this.linkId = linkId;
        this.vin = vin;
        this.name = name;

    }
}
