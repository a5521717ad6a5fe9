/*
 * Operations the filter screen calls: setters that record one filter value each, reset and reload
 * of stored filters, closing, and checks on the current user's role.
 */
package app.filter;

import app.api.UserQueryParams;
import app.base.BasePresenter;

public interface FilterPresenter extends BasePresenter {

	void setInstallationCompleted(boolean finished);

	boolean isFilterActive();

	void setStatus(UserQueryParams.ActivityState activityState);

	void setHasErrors(boolean hasErrors);

	void resetFilters();

	void setSupportContract(boolean hasContract);

	void loadFilters();

	void close();

	void setSignal(UserQueryParams.ConnectionState connectionState);

	boolean isOemEmployee();
	boolean isSupportUser();
}
