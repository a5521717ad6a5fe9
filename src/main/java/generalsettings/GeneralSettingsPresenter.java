/*
 * Presenter contract: load the stored general settings and submit edited values as raw text.
 */
package generalsettings;

import app.base.BasePresenter;

public interface GeneralSettingsPresenter extends BasePresenter {

    void loadSettings();

    void submitSettings(String offset, String kwp, String houseFuse, Boolean loadManagement, String bvCoNumber);
}
