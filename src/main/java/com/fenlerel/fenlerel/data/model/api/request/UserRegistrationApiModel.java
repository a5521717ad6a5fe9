package com.fenlerel.fenlerel.data.model.api.request;

import u6.c_2;

public class UserRegistrationApiModel {

    @c_2("code") private String code;
    @c_2("oem") private String oem;
    @c_2("first_name") private String firstName;
    @c_2("last_name") private String lastName;
    @c_2("phone") private String phoneNumber;
    @c_2("password") private String password;
    @c_2("country") private String country;
    @c_2("language") private String language;
    @c_2("street") private String street;
    @c_2("city") private String city;
    @c_2("zip") private String zip;
    @c_2("webpage") private String webpage;
    @c_2("accept") private boolean acceptTacAndPp;
    @c_2("role") private Role role;

    public UserRegistrationApiModel(String code, String oem, String firstName, String lastName, String phone,
                                    String password, String country, String language, String street, String city,
                                    String zip, String webpage, boolean acceptTacAndPp, Role role) {
        // Empty text becomes null, so an empty string and a missing value are stored the same way.
        this.code = ifEmptyNull(code);
        this.oem = ifEmptyNull(oem);
        this.firstName = ifEmptyNull(firstName);
        this.lastName = ifEmptyNull(lastName);
        this.phoneNumber = ifEmptyNull(phone);
        this.password = ifEmptyNull(password);
        this.country = ifEmptyNull(country);
        this.language = ifEmptyNull(language);
        this.street = ifEmptyNull(street);
        this.city = ifEmptyNull(city);
        this.zip = ifEmptyNull(zip);
        this.webpage = ifEmptyNull(webpage);
        // The acceptance flag and role are kept exactly as given; a null role is not rejected.
        this.acceptTacAndPp = acceptTacAndPp;
        this.role = role;
    }

    /**
     * Returns null for null or empty input, and the value itself otherwise; whitespace-only
     * strings are kept.
     */
    private String ifEmptyNull(String value) {
        return value == null ? null : value.isEmpty() ? null : value;
    }

    public static class Role {
        @c_2("_id") private String id;
        @c_2("name") private String name;
        @c_2("description") private String description;
        @c_2("type") private String type;
        /**
         * The version is held as text, not as a number.
         */
        @c_2("__v") private String version;

        public Role(String id, String name, String description, String type, String version) {
            this.id = id;
            this.name = name;
            this.description = description;
            this.type = type;
            this.version = version;
        }
    }
}
