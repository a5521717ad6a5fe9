/*
 * Presenter of the car list: it fetches the gateway's sensors, shows them as the list and caches
 * them in UserApi, and decides whether the add button is shown. requestInitialLoad sets the button
 * before the first fetch, while requestReload only fetches again. Opening the add form depends on
 * the subscription restrictions for the current device settings.
 */
package app.cars;

import android.content.Context;

import com.fenlerel.fenlerel.data.model.api.Gateway;
import com.fenlerel.fenlerel.data.model.api.payments.Restrictions;

import java.util.ArrayList;
import java.util.List;

import api.remote.GatewayApi;
import api.remote.UserApi;
import api.remote.UserRepository;

import app.base.BasePresenter2;
import billing.SubscriptionRules;
import prefs.SettingsStore;
import ui.adapters.DeviceInfo;

public class CarsPresenterImpl extends BasePresenter2<CarsView> implements CarsActions {

    private SettingsStore settingsStore;
    private GatewayApi gatewayApi;
    private UserRepository userRepository;
    private UserApi userApi;
    private SubscriptionRules subscriptionRules;

    public CarsPresenterImpl(Context context, SettingsStore settingsStore, GatewayApi gatewayApi, UserRepository userRepository, UserApi userApi, SubscriptionRules subscriptionRules) {
        super(context, settingsStore);
        this.settingsStore = settingsStore;
        this.gatewayApi = gatewayApi;
        this.userRepository = userRepository;
        this.userApi = userApi;
        this.subscriptionRules = subscriptionRules;
    }

    private void loadCars() {
        // Postal code and gateway id come from UserApi; success goes to onCarsLoaded and failure
        // to the base class callback.
        gatewayApi.fetchGatewaySensors(userApi.getPostalCode(), userApi.gatewayId(), this::onCarsLoaded, createCallback());
    }

    private void onCarsLoaded(List<Gateway.Sensor> cars) {
        // A result arriving after the view detached is dropped, and then the sensors are not
        // cached either.
        if (!isViewAttached()) {
            return;
        }
        view.showCars(new ArrayList<DeviceInfo>(cars));
        userApi.setSensors(cars);
    }

    private void updateAddButton() {
        if (userRepository.getCurrentUser() != null) {
            // The button is hidden if the user has read-only rights for the installation state or
            // end users are permitted; with no current user it is left unchanged.
            if (userRepository.getCurrentUser().readOnlyRights(userApi.getDeviceSettings().isInstallationFinished()) || settingsStore.isEndUserPermitted()) {
                view.hideAddButton();
            } else {
                view.showAddButton();
            }
        }
    }

    @Override
    public void requestAddCar() {
        Restrictions restrictions = subscriptionRules.getRestrictions(userApi.getDeviceSettings());
        // A null restrictions object lets the add form open.
        if (restrictions != null && restrictions.isCarRestricted()) {
            stop();
        } else {
            view.openAddCar();
        }
    }

    @Override
    public void requestReload() {
        loadCars();
    }

    @Override
    public void requestInitialLoad() {
        updateAddButton();
        loadCars();
    }
}
