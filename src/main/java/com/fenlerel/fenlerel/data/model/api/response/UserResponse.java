/*
 * Gson target pairing the token string from the "jwt" key with the user object under "user".
 */
package com.fenlerel.fenlerel.data.model.api.response;

import com.fenlerel.fenlerel.data.model.api.user.User;

import com.google.gson.annotations.SerializedName;

public class UserResponse {

    @SerializedName("jwt")
    public String token;

    @SerializedName("user")
    public User user;

}
