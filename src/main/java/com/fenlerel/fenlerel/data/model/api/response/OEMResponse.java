/*
 * Wrapper whose list key holds the OEM users, exposed as the public oemUsers field.
 */
package com.fenlerel.fenlerel.data.model.api.response;

import com.fenlerel.fenlerel.data.model.api.OEMUser;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class OEMResponse {

    @SerializedName("list")
    public List<OEMUser> oemUsers;
}
