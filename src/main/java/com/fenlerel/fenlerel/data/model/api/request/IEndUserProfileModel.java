/*
 * Read-only view of an end user's profile: accessors for identity, contact, address, company, OEM
 * and status values plus a photo Bitmap. UserProfileModel implements it.
 */
package com.fenlerel.fenlerel.data.model.api.request;

import android.graphics.Bitmap;

import com.fenlerel.fenlerel.data.model.api.user.User;

public interface IEndUserProfileModel {

    String company();

    String companyId();

    String formerHeatingType();

    String language();

    String oemId();

    String phone();

    String plant();

    boolean saveSMIDDate();

    String userCity();

    String userCountry();

    String userEmail();

    String userFirstName();

    String userId();

    String userLastName();

    String userName();

    Bitmap userPhoto();

    String userFenleRelId();

    /**
     * UserProfileModel.compareToSend compares this status with ==.
     */
    User.EndUserStatuses userStatus();

    String userStreet();

    String userZip();
}
