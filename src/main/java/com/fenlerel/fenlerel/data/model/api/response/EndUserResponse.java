/*
 * Paged user result: total sits beside the User items, which arrive under the JSON key list.
 */
package com.fenlerel.fenlerel.data.model.api.response;

import com.fenlerel.fenlerel.data.model.api.user.User;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class EndUserResponse {

    public int total;

    @SerializedName("list")
    public List<User> data;

}
