/*
 * Gson body pairing a registration code with a language; the constructor stores its locale
 * argument in the field serialized as language.
 */
package com.fenlerel.fenlerel.data.model.api.request;

import com.google.gson.annotations.SerializedName;

public class UserRegistrationCodeApiModel {

    @SerializedName("code") private String code;
    @SerializedName("language") private String language;

    public UserRegistrationCodeApiModel(String code, String locale) {
        this.code = code;
        this.language = locale;
    }
}
