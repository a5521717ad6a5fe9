package app.singletariff;

import app.base.BasePresenter;

/**
 * Presenter for the single-tariff page of the tariff settings.
 */
public interface SingleTariffPresenter extends BasePresenter {

    /**
     * Pushes the stored currency and single price to the view.
     */
    void loadTariff();

    /**
     * Saves the price as a single tariff to the end user's settings.
     */
    void saveTariff(String price);
}
