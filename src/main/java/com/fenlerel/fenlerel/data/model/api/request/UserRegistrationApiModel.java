/*
 * Gson body for registering a user. The constructor turns each empty string argument into null and
 * stores every value in a field with an explicit JSON name. The nested Role holds the chosen
 * role's identifiers exactly as given.
 */
package com.fenlerel.fenlerel.data.model.api.request;

import com.google.gson.annotations.SerializedName;

public class UserRegistrationApiModel {

    @SerializedName("code") private String code;
    @SerializedName("oem") private String oem;
    @SerializedName("first_name") private String firstName;
    @SerializedName("last_name") private String lastName;
    @SerializedName("phone") private String phoneNumber;
    @SerializedName("password") private String password;
    @SerializedName("country") private String country;
    @SerializedName("language") private String language;
    @SerializedName("street") private String street;
    @SerializedName("city") private String city;
    @SerializedName("zip") private String zip;
    @SerializedName("webpage") private String webpage;
    @SerializedName("accept") private boolean acceptTacAndPp;
    @SerializedName("role") private Role role;

    public UserRegistrationApiModel(String code, String oem, String firstName, String lastName, String phone,
                                    String password, String country, String language, String street, String city,
                                    String zip, String webpage, boolean acceptTacAndPp, Role role) {
        // Only exactly empty strings become null; a string holding just a space is kept.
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
        // The boolean and the role are stored unchanged, and role gets no null check.
        this.acceptTacAndPp = acceptTacAndPp;
        this.role = role;
    }

    /**
     * Example: null stays null, "" becomes null, and "Bern" stays "Bern".
     */
    private String ifEmptyNull(String value) {
        return value == null ? null : value.isEmpty() ? null : value;
    }

    /**
     * Plain holder mapped to _id, name, description, type and __v; its constructor copies the
     * arguments without checks.
     */
    public static class Role {
        @SerializedName("_id") private String id;
        @SerializedName("name") private String name;
        @SerializedName("description") private String description;
        @SerializedName("type") private String type;
        @SerializedName("__v") private String version;

        public Role(String id, String name, String description, String type, String version) {
            this.id = id;
            this.name = name;
            this.description = description;
            this.type = type;
            this.version = version;
        }
    }
}
