/*
 * Contract for creating a car from a selection, a link id and a brand.
 */
package app.car;

import com.fenlerel.fenlerel.data.model.local.CarModel.VehicleLocal;

import app.base.BasePresenter;

public interface CreateCarPresenter extends BasePresenter {
    void createCar(VehicleLocal car, String vehicleId, String carBrand);
}
