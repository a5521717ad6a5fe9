/*
 * Presenter that makes three gateway calls for the car login screen: a login request, a link after
 * the web redirect, and a relink of an existing car. Each call shows progress on the view first,
 * and each success handler hides it again. Login and link send the user's postal code, and relink
 * sends the mobile number, all taken from the user API. A login response for the form flow goes
 * straight to onCarLinked, while any other type opens the web view whose redirect later calls
 * linkCar. The second callback of each call comes from the base class's createCallback().
 */
package app.car.login;

import android.content.Context;

import app.base.BasePresenter2;

import com.fenlerel.fenlerel.data.model.api.request.car.CarLoginRequest;
import com.fenlerel.fenlerel.data.model.api.request.car.RelinkCarRequest;
import com.fenlerel.fenlerel.data.model.local.CarModel;

import retrofit2.Response;

import api.remote.GatewayApi;
import api.remote.UserApi;

import prefs.SettingsStore;

public class CarLoginPresenterImpl extends BasePresenter2<CarLoginView> implements CarLoginPresenter {
    private GatewayApi carRepository;
    private UserApi tokenProvider;

    public CarLoginPresenterImpl(Context context, SettingsStore settingsStore, GatewayApi gatewayApi, UserApi userApi) {
        super(context, settingsStore);
        this.carRepository = gatewayApi;
        this.tokenProvider = userApi;
    }

    private void onCarLoginResponse(String brand, String authType, CarModel carModel) {
        carModel.setBrand(brand);
        // The constant is on the left, so a null authType compares false and takes the web view
        // path.
        if (AuthTypes.LOGIN_FORM.equals(authType)) {
            this.view.onCarLinked(carModel);
        } else {
            this.view.showLoginWebView(carModel);
        }
        this.view.hideProgress();
    }

    private void onCarLinkedResponse(String brand, CarModel carModel) {
        carModel.setBrand(brand);
        this.view.onCarLinked(carModel);
        this.view.hideProgress();
    }

    /**
     * The response body is ignored; reaching this handler is enough to report 2014.
     */
    private void onRelinkResponse(Response apiResult) {
        this.view.hideProgress();
        this.view.onResultCode(2014);
    }

    @Override // app.car.login.CarLoginPresenter
    public void linkCar(String linkId, String url, String brandId) {
        this.view.showProgress();
        // The brandId captured here is set as the brand on the returned car.
        this.carRepository.updateCar(linkId, url, brandId, this.tokenProvider.getPostalCode(),
                carModel -> onCarLinkedResponse(brandId, (CarModel) carModel), createCallback());
    }

    @Override // app.car.login.CarLoginPresenter
    public void loginCar(String username, String password, String brandId, String authType) {
        this.view.showProgress();
        // Credentials are only sent for the login form flow
        if (!AuthTypes.LOGIN_FORM.equals(authType)) {
            // For any non-form type, e.g. a web login, the request carries null credentials even
            // if the user typed some.
            username = null;
            password = null;
        }
        this.carRepository.loginCar(new CarLoginRequest(username, password, brandId, this.tokenProvider.getPostalCode(), authType),
                carModel -> onCarLoginResponse(brandId, authType, (CarModel) carModel), createCallback());
    }

    @Override // app.car.login.CarLoginPresenter
    public void relinkCar(String vin, String name, String linkId, String carId) {
        this.view.showProgress();
        this.carRepository.relinkCar(this.tokenProvider.getMobileNumber(), carId, new RelinkCarRequest(linkId, vin, name),
                apiResult -> onRelinkResponse((Response) apiResult), createCallback());
    }
}
