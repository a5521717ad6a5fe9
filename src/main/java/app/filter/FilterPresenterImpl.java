/*
 * Keeps filter choices as strings in a PreferenceStore and replays them into the FilterView. Each
 * setter writes one key at once, booleans as "1" or "0" and enum states as their labels.
 * loadFilters reads every stored entry, routes it by key to an apply method that checks the
 * matching radio button, then shows the chosen company's name. The ready flag gates close, so the
 * screen closes only after a reload has completed.
 */
package app.filter;

import android.content.Context;

import com.fenlerel.fenlerel.data.model.api.Company;

import java.util.Map;

import app.api.UserQueryParams;
import app.base.BasePresenter2;
import api.remote.PreferenceStore;
import api.remote.UserRepository;
import prefs.SettingsStore;

public class FilterPresenterImpl extends BasePresenter2<FilterView> implements FilterPresenter {

	private PreferenceStore store;
	private UserRepository repository;

	/**
	 * False from construction and at the start of each loadFilters, and true only once a reload
	 * has finished; close is ignored while it is false.
	 */
	private boolean ready;

	public FilterPresenterImpl(Context context, SettingsStore settingsStore, PreferenceStore store, UserRepository repository) {
		super(context, settingsStore);
		this.store = store;
		this.repository = repository;
	}

	@Override
	public void setInstallationCompleted(boolean finished) {
		store.putString("isInstallationCompleted", finished ? "1" : "0");
	}

	@Override
	public boolean isFilterActive() {
		return store.hasFilters();
	}

	@Override
	public void setStatus(UserQueryParams.ActivityState activityState) {
		store.putString("status_contains", activityState.getLabel());

	}

	@Override
	public void setHasErrors(boolean hasErrors) {
		store.putString("hasErrors", hasErrors ? "1" : "0");
	}

	@Override
	public void resetFilters() {
		store.removeAllFilters();
	}

	@Override
	public void setSupportContract(boolean hasContract) {
		store.putString("supportContractFlag", hasContract ? "1" : "0");
	}

	@Override
	public void loadFilters() {
		ready = false;
		// Keys are matched by substring, and the first matching branch wins, so a key containing
		// "hasErrors" goes to the errors group even if it also contains another name. Keys that
		// match none are skipped, and a null map goes straight to the company name.
		Map<String, String> entries = store.getAllEntries();
		if (entries != null) {
			for (String key: entries.keySet()) {
				if (key.contains("hasErrors")) {
					applyErrorsState(entries.get(key));
				} else if (key.contains("signal")) {
					applySignalState(entries.get(key));
				} else if (key.contains("status_contains")) {
					applyStatusState(entries.get(key));
				} else if (key.contains("supportContractFlag")) {
					applySupportContractState(entries.get(key));
				} else if (key.contains("isInstallationCompleted")) {
					applyInstallationState(entries.get(key));
				}
			}
		}
		showCompanyName(store.getCompanyFilter());
		ready = true;
	}

	@Override
	public void close() {
		// Before the first loadFilters, or while one is running, close requests are dropped.
		if (ready) {
			view.close();
		}
	}

	@Override
	public void setSignal(UserQueryParams.ConnectionState connectionState) {
		store.putString("signal", connectionState.getLabel());

	}

	@Override
	public boolean isOemEmployee() {
		return repository.getCurrentUser().isOemEmployee();
	}

	@Override
	public boolean isSupportUser() {
		return repository.getCurrentUser().isSupportUser();
	}

	private void applySignalState(String connectionState) {
		// A value equal to neither label, such as an empty string, leaves the group untouched. The
		// other apply methods behave the same with "1"/"0" or the status labels.
		if (UserQueryParams.ConnectionState.CONNECTED.getLabel().equals(connectionState)) {
			view.selectConnected();
		}
		if (UserQueryParams.ConnectionState.NOT_CONNECTED.getLabel().equals(connectionState)) {
			view.selectNotConnected();
		}
	}

	private void applyErrorsState(String hasErrors) {
		if ("1".equals(hasErrors)) {
			view.selectErrorsYes();
		}
		if ("0".equals(hasErrors)) {
			view.selectErrorsNo();
		}
	}

	private void applyStatusState(String status) {
		if (UserQueryParams.ActivityState.ACTIVE.getLabel().equals(status)) {
			view.selectActive();
		}
		if (UserQueryParams.ActivityState.PENDING.getLabel().equals(status)) {
			view.selectPending();
		}
		if (UserQueryParams.ActivityState.DEACTIVATED.getLabel().equals(status)) {
			view.selectDeactivated();
		}
	}

	private void applySupportContractState(String supportContract) {
		if ("1".equals(supportContract)) {
			view.selectSupportContractsYes();
		}
		if ("0".equals(supportContract)) {
			view.selectSupportContractsNo();
		}
	}

	private void applyInstallationState(String installationCompleted) {
		if ("1".equals(installationCompleted)) {
			view.selectInstallationFinishedYes();
		}
		if ("0".equals(installationCompleted)) {
			view.selectInstallationFinishedNo();
		}
	}

	/**
	 * Nothing changes when no company filter is stored or the repository cannot find the stored
	 * value, so the title keeps what it showed.
	 */
	private void showCompanyName(String selectedTitle) {
		if (selectedTitle != null) {
			// If There is a selected company then view the company name
			Company company = repository.findCompany(selectedTitle);
			if (company != null) {
				view.setAllCompaniesTitle(company.name);
			}
		}
	}
}
