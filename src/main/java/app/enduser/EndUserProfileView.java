/*
 * Defines the calls a presenter makes to drive the profile screen. Setters fill single fields,
 * show methods supply the lists for the company, OEM and status pickers, and the other methods
 * toggle widgets, report field errors, open dialogs or close the screen. EndUserProfileFragment
 * implements it.
 */
package app.enduser;

import com.fenlerel.fenlerel.data.model.api.Company;
import com.fenlerel.fenlerel.data.model.api.OEM;
import com.fenlerel.fenlerel.data.model.local.Country;

import java.util.List;

import app.base.BaseView;

public interface EndUserProfileView extends BaseView {
    void updateStatusDropdown();

    void close();

    void showInvitationDialog(String email);

    /**
     * In EndUserProfileFragment this needs showCompanies to have run first, since it filters the
     * company adapter.
     */
    void setCompany(Company defaultCompany);

    void setOem(OEM oem);

    void isOem();

    void showStatuses(List<String> statuses);

    void setStatusSelection(int selectPosition);

    void disableStatusDropdown();

    void showAllOems(List<OEM> oems);

    void showOem(OEM oem);

    void setFirstName(String firstName);

    void setLastName(String lastName);

    void showCompanies(List<Company> companies);

    void setStreet(String street);

    void showCityError(int errorMsgId);

    void showStreetError(int errorMsgId);

    void setCity(String city);

    void setEmail(String email);

    void setFenleRelId(String fenleRelId);

    void setCompanyName(String lastCompanyName);

    void showPlant(String value, boolean isThermondo);

    void setOemSelection(int selectedPosition);

    void showOems(List<OEM> oems);

    void hideResendInvitation();

    void resetPhone();

    void setPhone(String phone);

    void setCountry(Country country);

    void showUsername(String username);

    /**
     * The string must match one of the names the implementation recognizes; anything else selects
     * English.
     */
    void selectLanguage(String currentLanguage);

    void loadPhoto(String photoUrl);

    void setFormerHeatingType(String formerHeatingType);

    void showOemSpinner();

    void setZip(String zip);
}
