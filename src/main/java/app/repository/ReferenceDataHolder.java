/*
 * Keeps reference data in memory: a locale response, an OEM list and a company list, each stored
 * by reference as given and returned as is, plus a lookup of companies by id. Each field stays
 * null until its setter runs.
 */
package app.repository;

import com.fenlerel.fenlerel.data.model.api.Company;
import com.fenlerel.fenlerel.data.model.api.OEM;
import com.fenlerel.fenlerel.data.model.api.response.MobileLocaleResponse;

import java.util.List;

public class ReferenceDataHolder {
    private MobileLocaleResponse locale;
    private List<OEM> oems;
    private List<Company> companies;

    public void setLocale(MobileLocaleResponse l){locale = l;}

    public void setOems(List<OEM> oems2){oems = oems2;}

    /**
     * Scans the list in order, comparing each company's id to companyId with equals, so the first
     * match wins when ids repeat. A null or empty list, a null companyId or no match all give
     * null.
     */
    public Company findCompanyById(final String companyId) {
        if (companies == null || companies.isEmpty()) {
            return null;
        }

        for (Company company : companies) {
            if (company.id.equals(companyId)) {
                return company;

            }
        }

        return null;
    }

    public MobileLocaleResponse getLocale() {
        return locale;
    }

    public List<OEM> getOems() {
        return oems;
    }

    public List<Company> getCompanies() {
        return companies;
    }

    public void setCompanies(final List<Company> companies) {
        this.companies = companies;
    }
}
