/*
 * Callbacks the company presenter makes on its screen: registration errors and success, loading
 * state, and the company and OEM lists with their placeholders.
 */
package app.company;

import com.fenlerel.fenlerel.data.model.api.Company;
import com.fenlerel.fenlerel.data.model.api.OEM;

import java.util.List;

import app.base.BaseView;

public interface CompanyView extends BaseView {
    void onUserRegistered();

    void showEmptyIdError();

    void showEmailError(int errorCode);

    void showCompanies(List<? extends Company> companies);

    void showNoAdminError();

    void showEmailWithoutAtError();

    void hideLoading();

    void showOems(List<? extends OEM> oems);
}
