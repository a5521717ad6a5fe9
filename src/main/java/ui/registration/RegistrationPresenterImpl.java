/*
 * Registration presenter that checks the form in a fixed order and shows one message, for the
 * first failed rule, before stopping. Once every rule passes, it shows progress and builds the API
 * model from the predefined role, the code and the form values. It then sends that model through
 * the repository. Success hides progress and opens login, and failures use an error callback that,
 * unlike the base one, never logs out.
 */
package ui.registration;

import android.content.Context;

import prefs.SettingsStore;

import com.fenlerel.fenlerel.R;
import com.fenlerel.fenlerel.data.model.api.request.UserRegistrationApiModel;
import com.fenlerel.fenlerel.data.model.api.response.ErrorResponse;
import com.fenlerel.fenlerel.data.model.local.AppUserRole;
import com.fenlerel.fenlerel.data.model.local.Oem;
import com.fenlerel.fenlerel.data.model.local.PredefinedRegistrationUserDataModel;

import java.util.Locale;

import api.remote.UserRepository;
import app.base.BasePresenter2;
import app.text.ActivityUtils;
import callbacks.ErrorCallback;

public class RegistrationPresenterImpl extends BasePresenter2<RegistrationView>
        implements RegistrationPresenter {

    private final UserRepository repository;

    public RegistrationPresenterImpl(
            Context appContext,
            SettingsStore settingsStore,
            UserRepository repository) {
        super(appContext, settingsStore);
        this.repository = repository;
    }

    @Override
    protected ErrorCallback createCallback() {
        return new ErrorCallback() {
            @Override
            public void onNoConnection() {
                if (!isViewAttached()) {
                    return;
                }
                view.hideProgress();
                view.showMessage(R.string.check_internet_connection);
            }

            @Override
            public void onError(ErrorResponse responseBody) {
                if (!isViewAttached()) {
                    return;
                }
                view.hideProgress();
                view.showSnackbar(responseBody.message);
            }

            @Override
            public void onError(Throwable throwable) {
                if (!isViewAttached()) {
                    return;
                }
                view.hideProgress();
                view.showSnackbar(throwable.getMessage());
            }
        };
    }

    private boolean isMissing(String data) {
        return data == null || data.isEmpty();
    }
    /**
     * Throws on null; the fragment always passes EditText text. For example, "Al" fails and "Ali"
     * passes.
     */
    private boolean isNameTooShort(String data) {
        return data.length() < 3;
    }
    private boolean isPhoneInvalid(String data) {
        // The null and empty checks come before length; under THERMONDO any value passes, even
        // null.
        boolean phoneNumberInvalid = data == null || data.isEmpty() || data.length() < 6;
        if (Oem.THERMONDO.isCurrent()) {
            phoneNumberInvalid = false;
        }
        return phoneNumberInvalid;
    }
    /**
     * Minimum of six characters: "abc12" fails and "abc123" passes.
     */
    private boolean isPasswordTooShort(String data) {
        return data.length() < 6;
    }
    private boolean passwordsDiffer(String password, String repeatPassword) {
        return !password.equals(repeatPassword);
    }

    /**
     * The country is non-null here because isMissing ran earlier. For the Netherlands (any case),
     * ActivityUtils checks the code; any other country only needs 4 or 5 characters, so "1234" and
     * "ABCDE" pass and "123" fails.
     */
    private boolean isZipCodeValid(String zipCode, String country) {
        if (zipCode.isEmpty()) {
            return false;
        } else if (country.toLowerCase(Locale.ROOT).equals("netherlands")) {
            return ActivityUtils.isValidPostcode(zipCode);
        } else {
            return zipCode.length() == 5 || zipCode.length() == 4;
        }
    }

    @Override
    public void registerUser(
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
            boolean termsAndConditions) {
        // Order matters, because only the first failing rule is reported. The view is used without
        // an attach check, so this must be called while a view is attached.
        if (isPasswordTooShort(password)) {
            view.showMessage(R.string.password_too_short);
            return;
        }
        if (passwordsDiffer(password, repeatPassword)) {
            view.showMessage(R.string.repeat_password_not_match);
            return;
        }
        if (isNameTooShort(firstName)) {
            view.showMessage(R.string.first_name_too_short);
            return;
        }
        if (isNameTooShort(lastName)) {
            view.showMessage(R.string.last_name_too_short);
            return;
        }
        if (isPhoneInvalid(phoneNumber)) {
            view.showMessage(R.string.phone_number_too_short);
            return;
        }
        if (isMissing(countryName)) {
            view.showMessage(R.string.country_error);
            return;
        }
        if (isNameTooShort(street)) {
            // The 3 passed as a format argument matches the limit in isNameTooShort.
            view.showMessage(R.string.error_street_too_short_title, 3);
            return;
        }
        if (isNameTooShort(city)) {
            view.showMessage(R.string.error_city_too_short_title, 3);
            return;
        }
        if (!isZipCodeValid(zipCode, countryName)) {
            view.showMessage(R.string.zip_code_wrong);
            return;
        }
        if (!termsAndConditions) {
            view.showMessage(R.string.fragment_registration_tac_and_pp_error);
            return;
        }
        // Here the role type goes to the lookup as it is, while the fragment lower-cases it with
        // Locale.ROOT first.
        AppUserRole userRole = AppUserRole.Companion.getUserRole(data.getRole().getType());
        switch (userRole) {
            case OEM:
            case PV_INSTALLER:
                // A webpage is required only for OEM and PV installer roles, and is checked after
                // all the other rules.
                if (isMissing(webpageUrl)) {
                    view.showMessage(R.string.fragment_registration_webpage_error);
                    return;
                }
                break;
            default:
                break;
        }
        // Progress is shown only once validation has passed; every callback path hides it again
        // while a view is attached.
        view.showProgress();

        // The role is copied field by field from the predefined data into the request model.
        UserRegistrationApiModel.Role role = new UserRegistrationApiModel.Role(
                data.getRole().getId(),
                data.getRole().getName(),
                data.getRole().getDescription(),
                data.getRole().getType(),
                data.getRole().getV());

        UserRegistrationApiModel model = new UserRegistrationApiModel(
                data.getCode(),
                oem,
                firstName,
                lastName,
                phoneNumber,
                password,
                countryName,
                locale,
                street,
                city,
                zipCode,
                webpageUrl,
                termsAndConditions,
                role);

        repository.registerUser(model, this::onRegistrationSuccess, createCallback());
    }

    /**
     * The response body is ignored; success is only signalled by being called.
     */
    private void onRegistrationSuccess(Object data) {
        if (isViewAttached()) {
            view.hideProgress();
            view.openLogin();
        }
    }
}
