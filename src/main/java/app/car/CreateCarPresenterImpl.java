/*
 * Sends a selected car to be created and reacts to the result. createCar shows progress and builds
 * a CreateCarRequest from the car, the link id and the brand. It posts that request with the
 * mobile number taken from the UserApi. On success the returned Sensor becomes the active one,
 * progress is hidden, and the view is moved to step 2013. Failures go to the callback made by
 * createCallback.
 */
package app.car;

import android.content.Context;

import prefs.SettingsStore;

import com.fenlerel.fenlerel.data.model.api.Gateway.Sensor;
import com.fenlerel.fenlerel.data.model.api.request.car.CreateCarRequest;
import com.fenlerel.fenlerel.data.model.local.CarModel.VehicleLocal;

import api.remote.GatewayApi;
import api.remote.UserApi;

import app.base.BasePresenter2;

public class CreateCarPresenterImpl extends BasePresenter2<SelectCarView> implements CreateCarPresenter {

    private GatewayApi carRepository;
    private UserApi sensorRepository;

    public CreateCarPresenterImpl(Context context, SettingsStore settingsStore, GatewayApi carRepository, UserApi sensorRepository) {
        super(context, settingsStore);
        this.carRepository = carRepository;
        this.sensorRepository = sensorRepository;
    }

    @Override
    public void createCar(VehicleLocal car, String linkId, String brand) {
        view.showProgress();
        carRepository.createCar(sensorRepository.getMobileNumber(),
                new CreateCarRequest(linkId, car.getVin(), car.getName(), brand, car.getBatteryCapacity()),
                this::onCarCreated, createCallback());
    }

    /**
     * Success path only: stores the sensor before hiding progress and advancing the step.
     */
    private void onCarCreated(Sensor sensor) {
        sensorRepository.setActiveSensor(sensor);
        view.hideProgress();
        view.setStep(2013);
    }
}
