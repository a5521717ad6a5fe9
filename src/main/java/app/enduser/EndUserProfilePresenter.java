/*
 * Contract between the end-user profile form and its presenter: creating the user from the form,
 * resending verification, role queries, and company choice.
 */
package app.enduser;

import android.graphics.Bitmap;

import com.fenlerel.fenlerel.data.model.api.Company;

import app.base.BasePresenter;

/**
 * Presenter of the end-user profile form, implemented by EndUserPresenter.
 */
public interface EndUserProfilePresenter extends BasePresenter {

    /**
     * Every form field arrives as a string; only the profile image is a Bitmap.
     */
    void createUser(String firstName, String lastName,
                    Bitmap profileImage, String role,
                    String email, String phone, String fenleRelId,
                    String street, String city, String zip,
                    String countryName, String companyName, String locale,
                    String vatNumber, String birthday, String timezone,
                    String houseNumber, String displayName);

    void onStart();

    void resendVerification();

    boolean isOemEmployee();

    boolean isOemEmployeeReadOnly();

    boolean isSupportUser2();

    void onCompanySelected(Company company);

    boolean isReadOnly();
}
