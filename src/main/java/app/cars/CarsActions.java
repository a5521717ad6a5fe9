/*
 * User actions the cars screen forwards to its presenter.
 */
package app.cars;

import app.base.BasePresenter;

public interface CarsActions extends BasePresenter {
    void requestAddCar();

    void requestReload();

    void requestInitialLoad();
}
