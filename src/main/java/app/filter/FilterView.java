/*
 * Callbacks through which the presenter drives the filter screen: set the company title, check one
 * radio button per stored value, and close.
 */
package app.filter;

import app.base.BaseView;

public interface FilterView extends BaseView {

	void setAllCompaniesTitle(String text);

	void selectSupportContractsNo();
	void selectErrorsNo();
	void selectActive();
	void selectInstallationFinishedYes();
	void selectDeactivated();
	void selectErrorsYes();
	void selectConnected();
	void selectPending();
	void selectNotConnected();
	void selectSupportContractsYes();
	void selectInstallationFinishedNo();

	void close();
}
