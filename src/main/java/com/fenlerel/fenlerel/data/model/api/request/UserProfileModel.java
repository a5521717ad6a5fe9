/*
 * Mutable end-user profile filled through setters and read through the IEndUserProfileModel
 * accessors. compareToSend checks it against an InstallationInfo and nulls each compared field
 * that is unchanged, leaving only edited values set. The compared fields must be filled before
 * that call. Afterwards the accessors return null for unchanged values, so any read meant to show
 * current data has to come first.
 */
package com.fenlerel.fenlerel.data.model.api.request;

import android.graphics.Bitmap;

import com.fenlerel.fenlerel.data.model.api.user.User;

import ui.adapters.InstallationInfo;

public class UserProfileModel implements IEndUserProfileModel {

    private String id;

    private String email;

    private String fenleRelId;

    /**
     * compareToSend never clears company, companyId, userName, country, language, phone, plant,
     * formerHeatingPump, photo, saveSMIDData or oemId; these keep what the setters stored.
     */
    private String company;

    private String companyId;

    private String firstName;

    private String lastName;

    private String userName;

    /**
     * Compared with == in compareToSend, so unlike the string fields a null status there does not
     * throw.
     */
    private User.EndUserStatuses status;

    private String zip;

    private String city;

    private String country;

    private String language;

    private String phone;

    private String plant;

    private boolean saveSMIDData;

    /**
     * Read through formerHeatingType() and written through setFormerHeatingType, despite the
     * different field name.
     */
    private String formerHeatingPump;

    private String street;

    private Bitmap photo;

    private String oemId;

    /**
     * Only the id is required up front and it has no setter; every other field stays null, or
     * false for saveSMIDData, until its setter runs.
     */
    public UserProfileModel(String id) {
        this.id = id;
    }

    @Override
    public String company() {
        return company;
    }

    @Override
    public String companyId() {
        return companyId;
    }

    // Clears fields that did not change, so only modified values are sent
    public void compareToSend(InstallationInfo info) {
        // Each field here is dereferenced. firstName, lastName, fenleRelId, email, street,
        // city and zip must all be set first, or a NullPointerException is thrown. A second call
        // fails the same way once any of them has been cleared.
        if (firstName.equals(info.firstName())) {
            firstName = null;
        }
        // A null value from info never equals a set field, so in that case the field is kept.
        if (lastName.equals(info.lastName())) {
            lastName = null;
        }
        // Enum identity check: null on both sides also counts as a match and leaves status null.
        if (status == info.endUserStatus()) {
            status = null;
        }
        if (fenleRelId.equals(info.fenleRelId())) {
            fenleRelId = null;
        }
        if (email.equals(info.email())) {
            email = null;
        }
        if (street.equals(info.street())) {
            street = null;
        }
        if (city.equals(info.city())) {
            city = null;
        }
        // Example: zip "8001" against an info zip of "8001" is cleared, while "8002" against
        // "8001" is kept.
        if (zip.equals(info.zip())) {
            zip = null;
        }

    }

    @Override
    public String formerHeatingType() {
        return formerHeatingPump;
    }

    @Override
    public String language() {
        return language;
    }

    @Override
    public String oemId() {
        return oemId;
    }

    @Override
    public String phone() {
        return phone;
    }

    @Override
    public String plant() {
        return plant;
    }

    @Override
    public boolean saveSMIDDate() {
        return saveSMIDData;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Must be non-null before compareToSend, which calls equals on this value.
     */
    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setFormerHeatingType(String heatingType) {
        this.formerHeatingPump = heatingType;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setOemId(String oemId) {
        this.oemId = oemId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPhoto(Bitmap photo) {
        this.photo = photo;
    }

    public void setPlant(String plant) {
        this.plant = plant;
    }

    public void setSaveSMIDData(boolean saveSMIDData) {
        this.saveSMIDData = saveSMIDData;
    }

    public void setFenleRelId(String fenleRelId) {
        this.fenleRelId = fenleRelId;
    }

    public void setStatus(User.EndUserStatuses status) {
        this.status = status;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    @Override
    public String userCity() {
        return city;
    }

    @Override
    public String userCountry() {
        return country;
    }

    @Override
    public String userEmail() {
        return email;
    }

    /**
     * After compareToSend this returns null whenever the first name matched the InstallationInfo,
     * not only when it was never set.
     */
    @Override
    public String userFirstName() {
        return firstName;
    }

    @Override
    public String userId() {
        return id;
    }

    @Override
    public String userLastName() {
        return lastName;
    }

    @Override
    public String userName() {
        return userName;
    }

    @Override
    public Bitmap userPhoto() {
        return photo;
    }

    @Override
    public String userFenleRelId() {
        return fenleRelId;
    }

    @Override
    public User.EndUserStatuses userStatus() {
        return status;
    }

    @Override
    public String userStreet() {
        return street;
    }

    @Override
    public String userZip() {
        return zip;
    }
}
