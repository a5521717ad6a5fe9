/*
 * Drives an end-user profile form: on start it fills the view from the repository and starts async
 * loads of company and OEM lists, whose callbacks then pick the current entry. On submit it
 * validates the fields in a fixed order and saves the profile. Role checks come from
 * permissions.getCurrentUser(), while form values and company info come from repository. Each
 * async callback re-checks isViewAttached before touching the view, since results can arrive after
 * the view is gone. resendVerification and onCompanySelected are separate paths that the user
 * triggers.
 */
package app.enduser;

import android.content.Context;
import android.graphics.Bitmap;

import prefs.SettingsStore;

import com.fenlerel.fenlerel.R;
import com.fenlerel.fenlerel.data.model.api.Company;
import com.fenlerel.fenlerel.data.model.api.OEM;
import com.fenlerel.fenlerel.data.model.api.response.ErrorResponse;
import com.fenlerel.fenlerel.data.model.api.user.User;
import com.fenlerel.fenlerel.data.model.local.Country;
import com.fenlerel.fenlerel.data.model.local.Oem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import app.text.ActivityUtils;
import app.text.DashboardUrls;

import api.remote.UserApi;
import api.remote.UserRepository;

import app.base.BasePresenter2;

import callbacks.ErrorCallback;
import callbacks.ResultCallback;

/**
 * Holds no form state of its own: every value read or written goes through the view or the
 * repository, so refreshForm can safely rerun on each onStart.
 */
public class EndUserPresenter extends BasePresenter2<EndUserProfileView> implements
        EndUserProfilePresenter{

    private UserApi repository;
    private UserRepository permissions;
    /**
     * Read only by isReadOnly, for isEndUserPermitted.
     */
    private SettingsStore session2;

    public EndUserPresenter(Context context, SettingsStore session2, UserApi repository, UserRepository permissions) {
        super(context,session2);
        this.repository = repository;
        this.permissions = permissions;
        this.session2 = session2;
    }

    public boolean isOemEmployeeReadOnly() {
        return permissions.getCurrentUser().oemEmployeeReadOnlyRights();
    }

    /**
     * Validation is a chain of early returns, so only the first failing check is reported: first
     * name, last name, zip, city, street, then the VAT value. Each check calls length() or
     * isEmpty() directly, so a null argument throws instead of showing a message. On success the
     * returned User is stored with setDeviceSettings and the view closes; failures go to
     * createCallback().
     */
    @Override
    public void createUser(String firstName, String lastName,
                           Bitmap profileImage, String role,
                           String email, String phone, String fenleRelId,
                           String street, String city, String zip,
                           String countryName, String companyName, String locale,
                           String vatNumber, String birthday, String timezone,
                           String houseNumber, String displayName) {

        // Names of 0 to 2 characters are rejected: "Al" (length 2) fails, "Ali" passes.
        if (isShortName(firstName)) {
            view.showMessage(R.string.first_name_too_short);
            return;
        }
        if (isShortName(lastName)) {
            view.showMessage(R.string.last_name_too_short);
            return;
        }

        if (!isValidZip(zip, countryName)) {
                view.showMessage(R.string.zip_code_wrong);
            return;
        }

        if(isNameTooShort(city)) {
            view.showCityError(R.string.error_city_too_short_title);
            return;
        }

        if(isStreetTooShort(street)) {
            view.showStreetError(R.string.error_street_too_short_title);
            return;
        }

        // A VAT value shorter than 4 characters blocks saving unless company info exists and its
        // id is the special OEM id. With no company info it always blocks. Both blocking branches
        // show the same message and call resetPhone.
        if(isPostalCodeTooShort(vatNumber)) {
            if (repository.getCompanyInfo() == null) {
                view.showMessage(R.string.error_should_not_be_empty_title);
                view.resetPhone();
                return;
            }else if (!Oem.THERMONDO.isOemId(repository.getCompanyInfo().id())){
                view.showMessage(R.string.error_should_not_be_empty_title);
                view.resetPhone();
                return;
            }
        }

        // For Thermondo the value is optional and is sent as null when too short
        if(repository.getCompanyInfo() != null
                && Oem.THERMONDO.isOemId(repository.getCompanyInfo().id())) {
            // For that OEM, values up to 3 characters long become null. For example, "" or "123"
            // is sent as null, while "1234" is sent as-is.
            if(vatNumber.length() <= 3)
                vatNumber = null;
        }

        // Progress is shown only after every check has passed, so no early return leaves a spinner
        // running.
        view.showProgress();

        // The first saveProfile argument is whatever repository.getMobileNumber() returns.
        String maxConsumption = repository.getMobileNumber();
        repository.saveProfile(
                maxConsumption,
                firstName,
                lastName,
                profileImage,
                statusFromString(role),
                email,
                phone,
                fenleRelId,
                street,
                city,
                zip,
                countryName,
                companyName,
                locale,
                vatNumber,
                birthday,
                timezone,
                isAdmin(),
                houseNumber,
                displayName,
                new ResultCallback<User>() {
                    @Override
                    public void onResult(User deviceSettings) {
                        // When the view has detached, the returned User is not stored and nothing
                        // else happens.
                        if (isViewAttached()) {
                            view.hideProgress();
                            repository.setDeviceSettings(deviceSettings);
                            view.close();
                        }
                    }
                },
                createCallback()
        );

    }

    /**
     * Any text other than the ACTIVE or DEACTIVATED status strings, including unknown values, maps
     * to PENDING. A null role throws on equals.
     */
    private User.EndUserStatuses statusFromString(String status) {
        if (status.equals(User.EndUserStatuses.ACTIVE.getEndUserStatus()))
            return User.EndUserStatuses.ACTIVE;
        else if (status.equals(User.EndUserStatuses.DEACTIVATED.getEndUserStatus()))
            return User.EndUserStatuses.DEACTIVATED;
        return User.EndUserStatuses.PENDING;
    }

    /**
     * Company loading starts only when isAdmin() holds, and OEM loading only when the current user
     * is not an admin. Both are async, so the text fields below are filled before either list
     * returns.
     */
    private void refreshForm() {
        if (isAdmin()) {
            loadAllCompanies();
        }
        loadOems();

        showStatuses(repository.endUserStatus());

        // OEM users, and installer read-only users or employees (judged against whether
        // installation is finished), get a disabled dropdown. The check at 164 is independent, so
        // both can apply to the same user.
        if (permissions.getCurrentUser().isInstallerReadOnlyOrEmployee(repository.getDeviceSettings().isInstallationFinished())
                || permissions.getCurrentUser().isOem()) {
            view.disableStatusDropdown();
        }

        if (permissions.getCurrentUser().isInstaller() || permissions.getCurrentUser().isSupportUser()) {
            view.updateStatusDropdown();
        }

        // Each view field is filled from the repository getter on its own line. The getter names
        // differ from the field names, so a mapping is changed only by editing its pair here.
        view.setFirstName(repository.getDeviceId());
        view.setLastName(repository.getLocale());
        view.setEmail(repository.getHouseNumber());
        view.showUsername(repository.username());
        view.loadPhoto(repository.getVatNumber());
        view.setFenleRelId(repository.getDisplayName());
        view.setCity(repository.getBirthday());
        view.setStreet(repository.getTimeZone());
        view.setZip(repository.getEmail());
        view.setPhone(repository.getServerUrl());

        // The country is resolved by its stored name, and the lookup result is passed straight to
        // setCountry.
        String countryName = repository.getCountry();
        Country country = Country.Companion.getCountryByName(countryName);
        view.setCountry(country);

        view.setCompanyName(repository.company());
        view.selectLanguage(repository.getSubscriptionType());

        // isOem stays false when there is no company info or no id.
        boolean isOem = false;
        if (repository.getCompanyInfo() != null && repository.getCompanyInfo().id() != null) {
            isOem = Oem.THERMONDO.isOemId(repository.getCompanyInfo().id());
        }
        view.showPlant(repository.getLastName(), isOem);

        if (repository.getCompanyInfo() != null
                && Oem.THERMONDO.isOemId(repository.getCompanyInfo().id())) {
            view.setFormerHeatingType(repository.formerHeatingType());
        }

        // The resend-invitation control is hidden whenever isReadOnly holds.
        if (isReadOnly())
            view.hideResendInvitation();
    }


    /**
     * Placeholder entry with a null id. For non-OEM users, onCompaniesLoaded puts it first in the
     * list.
     */
    private Company createNoPvInstaller() {
        final Company result = new Company();
        result.id = null;
        result.name =  view.getContext2().getString(R.string.no_pv_installer);
        return result;
    }

    private boolean isNameTooShort(String name) {
        return  name.isEmpty() ||
                name.length() < 3;
    }

    private boolean isShortName(String s) {
        return  s.length() < 3;
    }

    private boolean isStreetTooShort(String streetName) {
        return   streetName.isEmpty() ||
                streetName.length() < 3;
    }

    /**
     * The threshold is 4: "abc" fails, "abcd" passes.
     */
    private boolean isPostalCodeTooShort(String postalCode) {
        return  postalCode.isEmpty() ||
                postalCode.length() < 4;
    }

    /**
     * An empty zip is always invalid. "netherlands" is matched case-insensitively using
     * Locale.ROOT, so lowercasing does not depend on the device locale, and its zips go to
     * ActivityUtils.isValidPostcode. Every other country accepts any 4- or 5-character string:
     * "1234" passes, "123456" fails, and characters are not checked.
     */
    private boolean isValidZip(String zip, String countryName) {
         boolean isZipOk = false;
        if (!zip.isEmpty()) {
            if (countryName.toLowerCase(Locale.ROOT).equals("netherlands")) {
                isZipOk = ActivityUtils.isValidPostcode(zip);
            }
            else if ((zip.length() == 5) || (zip.length() == 4)) {
                isZipOk = true;
            }
        }
        return isZipOk;
    }

    private void loadAllCompanies() {
        repository.fetchCompanies(
                EndUserPresenter.this::onCompaniesLoaded,
                createCallback());
    }

    /**
     * The current company is added when absent and non-null, and the list is sorted by name only
     * in that branch; a list that already contains it keeps its incoming order. The placeholder
     * goes in at index 0 after sorting, so it stays first. This changes the list it is given, so
     * that list must be modifiable.
     */
    private void onCompaniesLoaded(List<Company> companies) {
        if (!isViewAttached())
            return;

        if (!companies.contains(repository.getCompanyInfo())) {
            if (repository.getCompanyInfo() != null) {
                companies.add(repository.getCompanyInfo());
            }
            Collections.sort(companies, Comparator.comparing(EndUserPresenter::getCompanyName));
        }

        if (!permissions.getCurrentUser().isOem()) {
            companies.add(0, createNoPvInstaller());
        }

        view.showCompanies(companies);

        // The selection matches company names against repository.getSessionToken(). A match also
        // triggers OEM loading for that company's adminId.
        Company selectedCompany = findSelectedCompany(companies);

        if (selectedCompany != null) {
            view.setCompany(selectedCompany);
            loadInstallersForAdmin(selectedCompany.adminId);
        }
    }

    private OEM createNoOem() {
        final OEM result = new OEM();
        result.id = null;
        result.name =  view.getContext2().getString(R.string.no_oem);
        return result;
    }

    /**
     * Admins skip this, since they receive OEMs through loadInstallersForAdmin instead.
     */
    private void loadOems() {
        if (permissions.getCurrentUser().isAdmin()) {
            return;
        }

        repository.fetchAllOems(
                EndUserPresenter.this::onOemListLoaded,
                createCallback());
    }

    /**
     * An empty or null list returns before the attach check, so the view keeps whatever it showed.
     * After the placeholder is inserted, index 0 means no OEM.
     */
    private void onOemListLoaded(List<OEM> oems) {
        if (oems == null || oems.isEmpty()) {
            return;
        }

        if (!isViewAttached())
            return;

        oems.add(0, createNoOem());
        view.showOems(oems);
        view.setOemSelection(findSelectedOemIndex(oems));
    }

    /**
     * Routes by role. Read-only OEM employees get nothing. Support users with no adminId get the
     * no-OEM placeholder directly; otherwise OEMs are fetched and the spinner is shown at once,
     * before the result arrives. Admins who are also OEM users see their own oemId without a
     * fetch, and other admins fetch. Any other user gets no change.
     */
    private void loadInstallersForAdmin(String adminId) {
        if (isOemEmployeeReadOnly()) {
            return;
        }
        if (permissions.getCurrentUser().isSupportUser()) {
            if (adminId == null) {
                view.setOem(createNoOem());
                return;
            }
            repository.fetchOems(adminId,
                    EndUserPresenter.this::onSupportOemsLoaded,
                    createCallback());
            view.showOemSpinner();
        } else if (permissions.getCurrentUser().isAdmin()) {
            if (permissions.getCurrentUser().isOem()) {
                view.isOem();
                view.showOem(repository.oemId());
                return;
            }

            repository.fetchOems(adminId,
                    EndUserPresenter.this::onAdminOemsLoaded,
                    createCallback());
        }
    }

    /**
     * Same steps as onOemListLoaded, but the list goes to showAllOems.
     */
    private void onSupportOemsLoaded(List<OEM> oems) {
        if (oems == null || oems.isEmpty()) {
            return;
        }

        if (!isViewAttached())
            return;

        oems.add(0, createNoOem());
        view.showAllOems(oems);
        view.setOemSelection(findSelectedOemIndex(oems));
    }

    private void onAdminOemsLoaded(List<OEM> oems) {
        if (oems == null || oems.isEmpty()) {
            return;
        }

        if (!isViewAttached())
            return;

        oems.add(0, createNoOem());
        view.showAllOems(oems);
        view.setOemSelection(findSelectedOemIndex(oems));
    }

    /**
     * OEM names are compared with repository.getCity(), and the index of the first match is
     * returned. With no match it returns 0, which after placeholder insertion is the no-OEM entry.
     */
    private int findSelectedOemIndex(List<OEM> oems) {
        String name = repository.getCity();
        for (OEM oem : oems) {
            if (oem.name.equals(name)) {
                return oems.indexOf(oem);
            }
        }
        return 0;
    }

    /**
     * Returns null when no name matches, and onCompaniesLoaded then selects nothing.
     */
    private Company findSelectedCompany(List<Company> companies) {
        String name = repository.getSessionToken();
        for (Company company : companies) {
            if (company.name.equals(name)) {
                return company;
            }
        }
        return null;
    }

    /**
     * Static so it can serve as the sort key in onCompaniesLoaded.
     */
    private static String getCompanyName(Company company) {
        return company.name;
    }

    @Override
    public void onStart() {
        // Without an attached view nothing is refreshed. Otherwise the lists reload on every
        // start.
        if (!isViewAttached())
            return;
        refreshForm();
    }

    @Override
    public void resendVerification() {
        // The request is made through repository.logout. Success shows the success dialog and
        // rebuilds the statuses as PENDING. A lost connection shows a snackbar, and both error
        // variants show the same failure dialog. Each callback hides progress only while the view
        // is attached.
        view.showProgress();
        repository.logout(o -> onResendSuccess(o),
                new ErrorCallback() {
                    @Override
                    public void onNoConnection() {
                        if (isViewAttached()) {
                            view.hideProgress();
                            view.showSnackbar(view.getContext2().getResources().getString(R.string.check_internet_connection));
                        }
                    }

                    @Override
                    public void onError(ErrorResponse errorResponse) {
                        if (isViewAttached()) {
                            view.hideProgress();
                            view.showInvitationDialog(view.getContext2().getResources().getString(R.string.resend_unsuccesfully_message));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            view.hideProgress();
                            view.showInvitationDialog(view.getContext2().getResources().getString(R.string.resend_unsuccesfully_message));
                        }
                    }
                });
    }

    private void onResendSuccess(Object data) {
        if (isViewAttached()) {
            view.hideProgress();
            view.showInvitationDialog(view.getContext2().getResources().getString(R.string.resend_succesfully_message));
            showStatuses(User.EndUserStatuses.PENDING);
        }
    }

    /**
     * After showing the labels, it selects the index whose label equals the given status's label.
     * If none matches, no selection is set.
     */
    private void showStatuses(User.EndUserStatuses endUserStatuses) {
        List<String> statuses = statusLabels(endUserStatuses);
        view.showStatuses(statuses);
        for (int i = 0; i < statuses.size(); i++) {
            String statusItem = statuses.get(i);
            if (statusLabel(endUserStatuses).equals(statusItem)) {
                view.setStatusSelection(i);
            }
        }
    }

    private List<String> statusLabels(User.EndUserStatuses endUserStatuses) {
        List<String> list = new ArrayList<>();
        // DashboardUrls.getVisibleStatuses decides which statuses appear for the current one, and
        // its order is kept.
        List<User.EndUserStatuses> statuses = DashboardUrls.getVisibleStatuses(endUserStatuses);
        for (User.EndUserStatuses status : statuses) {
            list.add(statusLabel(status));
        }
        return list;
    }

    private String statusLabel(User.EndUserStatuses endUserStatuses) {
        switch (endUserStatuses) {
            case PENDING:
                return view.getContext2().getString(R.string.pending);
            case ACTIVE:
                return view.getContext2().getString(R.string.active);
            case DEACTIVATED:
                return view.getContext2().getString(R.string.deactivated);
        }
        // Any status other than the three handled above yields an empty label.
        return "";
    }

    @Override
    public boolean isOemEmployee() {
        return permissions.getCurrentUser().isOemEmployee();
    }

    @Override
    public boolean isSupportUser2() {
        return permissions.getCurrentUser().isSupportUser();
    }

    /**
     * Reruns the OEM routing for the chosen company's adminId. The company must not be null.
     */
    @Override
    public void onCompanySelected(Company company) {
        loadInstallersForAdmin(company.adminId);
    }

    /**
     * True when the user's read-only rights apply for the current installation state, or when
     * session2 reports isEndUserPermitted.
     */
    @Override
    public boolean isReadOnly() {
        return permissions.getCurrentUser().readOnlyRights(repository.getDeviceSettings().isInstallationFinished())
                || session2.isEndUserPermitted();
    }

}
