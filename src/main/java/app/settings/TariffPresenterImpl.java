/*
 * Reads the current tariff type from the data source's general settings and hands it to the view,
 * between showing and hiding progress.
 */
package app.settings;

import android.content.Context;

import api.remote.UserApi;

import app.base.BasePresenter2;

import prefs.SettingsStore;

public class TariffPresenterImpl extends BasePresenter2<TariffSettingsView> implements TariffPresenter {

    UserApi dataSource;

    public TariffPresenterImpl(Context context, SettingsStore settingsStore, UserApi dataSource) {
        super(context, settingsStore);

        this.dataSource = dataSource;
    }

    @Override
    public void loadTariff() {
        view.showProgress();

        view.setTariffType(dataSource.getGeneralSettings().getTariff());

        view.hideProgress();
    }
}
