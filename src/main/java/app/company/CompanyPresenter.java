/*
 * Declares the actions of the company and registration screen: register a user, load companies and
 * OEMs, pick a company, build the no-installer placeholder.
 */
package app.company;

import com.fenlerel.fenlerel.data.model.api.Company;

import app.base.BasePresenter;

public interface CompanyPresenter extends BasePresenter {
    Company getNoInstallerCompany();

    void registerUser(String fenleRelId, String email, String pass, String inviteCode, boolean asAdmin);

    void selectCompany(Company company);

    void loadOems();

    void loadCompanies();
}
