package com.fenlerel.fenlerel.data.model.api.request;

import u6.c_2;

public class UserRegistrationCodeApiModel {

    @c_2("code") private String code;
    @c_2("language") private String language;

    public UserRegistrationCodeApiModel(String code, String locale) {
        this.code = code;
        // The locale argument is stored unchanged as the language field.
        this.language = locale;
    }
}
