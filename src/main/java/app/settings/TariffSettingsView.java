/*
 * View contract that receives the loaded tariff type as a string.
 */
package app.settings;

import app.base.BaseView;

public interface TariffSettingsView extends BaseView {

    void setTariffType(String type);

}
