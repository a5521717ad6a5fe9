package companyfilter;

import java.util.List;

import app.base.BaseView;
import com.fenlerel.fenlerel.data.model.api.Company;

/**
 * View contract for the company filter screen.
 */
public interface CompanyFilterView extends BaseView {


    void showCompanies(List<Company> companies);

    void close();

    /**
     * Used instead of showCompanies when the filter store reports an active filter.
     */
    void showFilteredCompanies(List<Company> companies, String selectedId);
}
