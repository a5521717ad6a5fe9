/*
 * Loads the inverters of the current gateway and decides whether the user may add devices. load
 * fetches events for the stored postal code and gateway id. On success the group names are
 * translated into the app language, the list is pushed to the view and saved as history. Failures
 * go to the base class's callback.
 */
package app.inverters;

import android.content.Context;

import api.remote.GatewayApi;
import api.remote.Localizer;
import api.remote.UserApi;
import api.remote.UserRepository;

import app.base.BasePresenter2;

import prefs.SettingsStore;

import ui.adapters.DeviceInfo;

import java.util.List;

public class InvertersPresenterImpl extends BasePresenter2<InvertersView> implements InvertersPresenter{

    private UserApi repository;
    private GatewayApi fetcher;
    private Localizer groupsHelper;
    private UserRepository installationSource;
    private SettingsStore installationInfo;


    public InvertersPresenterImpl(Context context, SettingsStore installationInfo, UserApi repository, GatewayApi fetcher, Localizer groupsHelper, UserRepository installationSource) {
        super(context, installationInfo);
        this.repository = repository;
        this.fetcher = fetcher;
        this.groupsHelper = groupsHelper;
        this.installationSource = installationSource;
        this.installationInfo = installationInfo;
    }

    private void onInvertersLoaded(List<DeviceInfo> inverters) {
        // Results that arrive after the view has detached are dropped, so neither the view nor the
        // history is touched.
        if(!isViewAttached()) {
            return;
        }
        updateGroups(inverters);

        view.showInverters(inverters);
        repository.setHistory(inverters);
    }

    private void updateGroups (List<DeviceInfo> inverters) {
        for(DeviceInfo device: inverters) {
            // Rewrites each device's group in place, so the view and the saved history both get
            // the translated names.
            device.updateGroup(groupsHelper.translate(device.deviceGroup(), getAppLang2()));
        }
    }

    private void fetchInverters() {
        fetcher.fetchGatewayEvents(repository.getPostalCode(), repository.gatewayId(),
                (inverters) -> onInvertersLoaded(inverters),
                createCallback());
    }

    @Override
    public void updateAddButton() {
      // With no current user nothing changes. Otherwise the add control is hidden when the user
      // has only read rights for the installation's finished state, or when the end-user
      // permission is set. In every other case it is shown.
      if(installationSource.getCurrentUser() != null){
        if(installationSource.getCurrentUser().readOnlyRights(repository.getDeviceSettings().isInstallationFinished()) || installationInfo.isEndUserPermitted()){
            view.hideAddButton();
        } else {
            view.showAddButton();
        }
      }
    }

    @Override
    public void load() {
        fetchInverters();
    }
}
