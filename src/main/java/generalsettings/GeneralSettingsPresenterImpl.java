/*
 * Presenter of the general settings form. loadSettings copies the values from
 * userApi.getGeneralSettings into the view as text. submitSettings parses the form back, writes
 * the numbers onto the object getGeneralSettings returns and sends it with the postal code. Only
 * after the server answers, and only while the view is attached, does onSettingsSaved store the
 * returned settings, hide progress and close the screen.
 */
package generalsettings;

import android.content.Context;

import com.fenlerel.fenlerel.R;
import com.fenlerel.fenlerel.data.model.api.GeneralSettings;

import api.remote.UserApi;
import app.base.BasePresenter2;
import prefs.SettingsStore;

/**
 * Shows offset, kWp, house fuse and load management from the cached settings and saves them
 * through UserApi, like the tariff presenters do.
 */
public class GeneralSettingsPresenterImpl extends BasePresenter2<GeneralSettingsView> implements GeneralSettingsPresenter {

    private final UserApi userApi;

    public GeneralSettingsPresenterImpl(Context context, SettingsStore settingsStore, UserApi userApi) {
        super(context, settingsStore);
        this.userApi = userApi;
    }

    @Override
    public void loadSettings() {
        GeneralSettings settings = userApi.getGeneralSettings();
        view.setOffset(String.valueOf(settings.offsetWatt));
        view.setKwp(settings.kwp());
        view.setHouseFuse(String.valueOf(settings.houseFuse));
        view.setLoadManagement(settings.loadManagement);
    }

    /**
     * An empty offset is refused. An empty kWp is stored as null and an empty house fuse as 0.
     * GeneralSettings has no BV/CO number field, so that value is not stored.
     */
    @Override
    public void submitSettings(String offset, String kwp, String houseFuse, Boolean loadManagement, String bvCoNumber) {
        if (offset == null || offset.trim().isEmpty()) {
            view.showOffsetError();
            return;
        }
        int offsetWatt;
        Float kWp;
        int fuse;
        // Text that is not a number, or an integer beyond int range, throws NumberFormatException
        // and nothing is sent; for example offset "12a" or fuse "99999999999" both show the
        // max-value message.
        try {
            offsetWatt = Integer.parseInt(offset.trim());
            // A decimal comma is accepted: "5,5" becomes 5.5f.
            kWp = kwp == null || kwp.trim().isEmpty() ? null : Float.valueOf(kwp.trim().replace(",", "."));
            fuse = houseFuse == null || houseFuse.trim().isEmpty() ? 0 : Integer.parseInt(houseFuse.trim());
        } catch (NumberFormatException e) {
            view.showMessage(R.string.max_value_exceeded);
            return;
        }
        GeneralSettings settings = userApi.getGeneralSettings();
        settings.offsetWatt = offsetWatt;
        settings.kWp = kWp;
        settings.houseFuse = fuse;
        // A null Boolean counts as false.
        settings.loadManagement = loadManagement != null && loadManagement;

        // Progress is shown only after parsing has succeeded, so the early returns never leave a
        // spinner up.
        view.showProgress();
        userApi.updateGeneralSettings(userApi.getPostalCode(), settings, this::onSettingsSaved, createCallback());
    }

    private void onSettingsSaved(GeneralSettings settings) {
        if (isViewAttached()) {
            userApi.setGeneralSettings(settings);
            view.hideProgress();
            view.close();
        }
    }
}
