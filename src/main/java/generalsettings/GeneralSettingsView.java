/*
 * View contract the settings presenter uses to fill the fields, flag an offset error and close the
 * screen.
 */
package generalsettings;

import app.base.BaseView;

public interface GeneralSettingsView extends BaseView {

    void close();

    void setKwp(String kwp);

    void setLoadManagement(Boolean loadManagement);

    void setHouseFuse(String houseFuse);

    void setOffset(String offset);

    void showOffsetError();
}
