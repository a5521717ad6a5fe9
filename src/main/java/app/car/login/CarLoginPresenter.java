/*
 * Calls the car login screen makes to start a login, finish a web link, or relink a car.
 */
package app.car.login;

import app.base.BasePresenter;

public interface CarLoginPresenter extends BasePresenter {
    void linkCar(String linkId, String url, String brandId);

    void loginCar(String username, String password, String brandId, String authType);

    void relinkCar(String vin, String name, String linkId, String carId);
}
