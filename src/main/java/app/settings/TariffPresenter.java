/*
 * Presenter contract for loading the tariff settings screen's tariff.
 */
package app.settings;

import app.base.BasePresenter;

public interface TariffPresenter extends BasePresenter {

    void loadTariff();

}
