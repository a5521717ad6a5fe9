/*
 * Presenter contract for the car-brand screen; loadBrands starts fetching brands.
 */
package addcar;

import app.base.BasePresenter;

public interface AddCarPresenter extends BasePresenter {
    void loadBrands();
}
