/*
 * Keeps the company filter in filterStore and drives the view. Selecting stores the id under
 * "company", resetting removes the filter, and either action then calls view.close().
 * loadCompanies fetches through the repository; if a filter is stored, the view gets the list
 * together with the selected id, otherwise just the list.
 */
package companyfilter;

import android.content.Context;

import com.fenlerel.fenlerel.data.model.api.Company;

import java.util.ArrayList;
import java.util.List;

import api.remote.PreferenceStore;
import api.remote.UserRepository;
import app.base.BasePresenter2;
import callbacks.ResultCallback;
import prefs.SettingsStore;

/**
 * Presenter that loads companies and manages filter state for the company list.
 */
public class CompanyFilterPresenter extends BasePresenter2<CompanyFilterView>
        implements CompanyFilterActions {

    private PreferenceStore filterStore;
    private UserRepository companyRepository;

    public CompanyFilterPresenter(Context context, SettingsStore settingsStore,
                                  UserRepository companyRepository, PreferenceStore filterStore) {
        super(context, settingsStore);
        this.companyRepository = companyRepository;
        this.filterStore = filterStore;
    }

    @Override
    public void resetFilter() {
        filterStore.removeCompanyFilter();
        view.close();
    }

    @Override
    public void selectCompany(String companyId) {
        filterStore.putString("company", companyId);
        view.close();
    }

    @Override
    public boolean isFilterActive() {
        return filterStore.hasCompanyFilter();
    }

    @Override
    public void loadCompanies() {
        companyRepository.fetchCompanies(new ResultCallback<List<Company>>() {
            @Override
            public void onResult(List<Company> companies) {
                // Results that arrive while no view is attached are dropped, so view is never used
                // after detaching.
                if (!isViewAttached()) return;

                if (filterStore.hasCompanyFilter()) {
                    // A new ArrayList is passed, so the view never holds the list instance the
                    // repository delivered.
                    view.showFilteredCompanies(new ArrayList<>(companies), filterStore.getCompanyFilter());
                } else {
                    view.showCompanies(new ArrayList<>(companies));
                }
            }
        }, createCallback());
    }
}
