/*
 * Implemented by SingleTariffFragment; the presenter drives it through these calls.
 */
package app.singletariff;

import app.base.BaseView;

public interface SingleTariffView extends BaseView {

    void showCurrency(String currency);

    void showPrice(String price);

    void showPriceError();

    void close();
}
