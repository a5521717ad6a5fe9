/*
 * Payload for a car brand login, with credentials nested under authCredentials beside brand,
 * userId and authType. The five-argument constructor builds credentials only when a username or
 * password is given. The four-argument constructor always builds them and leaves authType null.
 */
package com.fenlerel.fenlerel.data.model.api.request.car;

import com.google.gson.annotations.SerializedName;

public class CarLoginRequest {

    @SerializedName("authCredentials")
    private CarLoginAuth carLoginAuth;

    @SerializedName("brand")
    private String carBrand;

    @SerializedName("userId")
    private String userId;

    @SerializedName("authType")
    private String authType;

    public CarLoginRequest(String userName, String password, String carBrand, String userId, String authType){
        // Either value being non-null is enough; only when both are null does carLoginAuth stay
        // null, so the request can go out without credentials.
        if (userName != null || password != null) {
            this.carLoginAuth = new CarLoginAuth(password, userName);
        }
        this.carBrand = carBrand;
        this.userId = userId;
        this.authType = authType;
    }

    public CarLoginRequest(String userName, String password, String carBrand, String userId){
        this.carLoginAuth = new CarLoginAuth(password, userName);
        this.carBrand = carBrand;
        this.userId = userId;
    }

    static class CarLoginAuth {

        @SerializedName("username")
        private String userName;

        @SerializedName("password")
        private String password;

        /**
         * Takes password before userName, the reverse of the outer constructors, so arguments must
         * be passed in this order.
         */
        public CarLoginAuth(String password, String userName) {
            this.password = password;
            this.userName = userName;
        }
    }
}
