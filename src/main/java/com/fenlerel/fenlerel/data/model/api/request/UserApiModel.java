/*
 * Immutable bundle of profile changes, set once by the six-argument constructor and read through
 * getters. The photo travels as an in-memory Bitmap next to the text fields. Arguments are stored
 * exactly as given, so the constructor order (first name, last name, photo, email, phone, country)
 * must be kept by every caller.
 */
package com.fenlerel.fenlerel.data.model.api.request;

import android.graphics.Bitmap;

/**
 * The signed-in user's own profile changes. A null value is left out of the update.
 */
public class UserApiModel {
    private final String firstName;
    private final String lastName;
    private final Bitmap photo;
    private final String email;
    private final String phone;
    private final String country;

    public UserApiModel(String firstName, String lastName, Bitmap photo, String email, String phone, String country) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.photo = photo;
        this.email = email;
        this.phone = phone;
        this.country = country;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public Bitmap getPhoto() {
        return photo;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getCountry() {
        return country;
    }
}
