/*
 * Loads car brands through the gateway API for an AddCarView. loadBrands shows progress and starts
 * the fetch, and on success onBrandsLoaded hands the list to the view and hides progress. Errors
 * go to the callback built by createCallback.
 */
package addcar;

import android.content.Context;

import app.base.BasePresenter2;

import api.remote.GatewayApi;

import billing.SubscriptionRules;

import prefs.SettingsStore;

import java.util.List;

public class AddCarPresenterImpl extends BasePresenter2<AddCarView> implements AddCarPresenter {
    private GatewayApi brandLoader;
    private SubscriptionRules storage;

    public AddCarPresenterImpl(Context context, SettingsStore settingsStore, SubscriptionRules storage, GatewayApi gatewayApi) {
        super(context, settingsStore);
        this.brandLoader = gatewayApi;
        this.storage = storage;
    }

    /**
     * Brands are passed to the view before progress is hidden, so the list is filled when the
     * indicator goes away.
     */
    private void onBrandsLoaded(List list) {
        this.view.showBrands(list);
        this.view.hideProgress();
    }

    @Override
    public void dispose() {
        super.dispose();
    }

    @Override
    public void loadBrands() {
        this.view.showProgress();
        // The lambda runs on success. createCallback supplies the handling for failures.
        this.brandLoader.fetchCarBrands(list -> onBrandsLoaded(list), this.createCallback());
    }
}
