package com.fenlerel.fenlerel.data.model.api.response;

import com.fenlerel.fenlerel.data.model.api.user.User;

import u6.c_2;

/**
 * Holds the token and the user as public fields with no checks, so either may be null.
 */
public class UserResponse {

    @c_2("jwt")
    public String token;

    @c_2("user")
    public User user;

}
