package companyfilter;

import java.util.List;

import app.base.BaseView;
import companylist.CompanyItem;

/**
 * View contract for the company filter screen.
 */
public interface CompanyFilterView extends BaseView {


    void showCompanies(List<CompanyItem> companies);

    void close();

    /**
     * Used instead of showCompanies when the filter store reports an active filter.
     */
    void showFilteredCompanies(List<CompanyItem> companies, String selectedId);
}
