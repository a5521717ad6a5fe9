/*
 * Presenter contract for the registration form, which takes the invitation's predefined data
 * together with every form field in one call.
 */
package ui.registration;

import com.fenlerel.fenlerel.data.model.local.PredefinedRegistrationUserDataModel;

import app.base.BasePresenter;

/**
 * Validates the registration form and sends it.
 */
public interface RegistrationPresenter extends BasePresenter {

    /**
     * data is the model that SplashView.openRegistration receives; the other parameters are the
     * form's values, with termsAndConditions as a boolean.
     */
    void registerUser(
            PredefinedRegistrationUserDataModel data,
            String oem,
            String firstName,
            String lastName,
            String phoneNumber,
            String password,
            String repeatPassword,
            String countryName,
            String locale,
            String street,
            String city,
            String zipCode,
            String webpageUrl,
            boolean termsAndConditions);
}
