package companyfilter;

import app.base.BasePresenter;

/**
 * Presenter actions for company filter UI.
 */
public interface CompanyFilterActions extends BasePresenter {

    void resetFilter();

    void selectCompany(String companyId);

    /**
     * Read once when the filter toolbar is built, to decide whether reset is shown.
     */
    boolean isFilterActive();

    void loadCompanies();
}
