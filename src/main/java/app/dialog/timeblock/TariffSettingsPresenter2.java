/*
 * Reads the stored general settings to fill the double-tariff view and writes the edited prices
 * and time blocks back. onSaveComplete loads the currency, winter flag, prices and six block lists
 * into the view. saveTariffs validates both prices, updates the settings object and sends it
 * through updateGeneralSettings. Only the success callback stores the returned settings and closes
 * the view.
 */
package app.dialog.timeblock;

import android.content.Context;

import com.fenlerel.fenlerel.data.model.api.GeneralSettings;
import com.fenlerel.fenlerel.data.model.local.TariffSettingsItemModel;
import com.fenlerel.fenlerel.data.model.local.locale.AppLang;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

import api.remote.UserApi;
import app.base.BasePresenter2;
import prefs.SettingsStore;

public class TariffSettingsPresenter2 extends BasePresenter2<TariffSettingsPresenter> implements TariffSettingsView {

    /**
     * Both the source of the current settings and the channel used to send updated settings.
     */
    private UserApi settingsManager;

    public TariffSettingsPresenter2(Context context, SettingsStore preferencesHelper, UserApi settingsManager) {
        super(context, preferencesHelper);
        this.settingsManager = settingsManager;
    }

    @Override
    public void saveTariffs(String lowTariffPrice, String highTariffPrice, boolean winterSeason, List<TariffSettingsItemModel> weekendItems, List<TariffSettingsItemModel> baseItems, List<TariffSettingsItemModel> normalItems, List<TariffSettingsItemModel> winterOffPeakItems, List<TariffSettingsItemModel> winterPeakItems, List<TariffSettingsItemModel> winterFreeItems) {
        // If the low price fails to parse, the view marks the low field. If the high price then
        // also fails, no second error is shown. Example: low "" and high "0.2" gives
        // setSaveEnabled(true), and savePossible stays false.
        GeneralSettings settings = settingsManager.getGeneralSettings();
        boolean monetaryInputValid = true;
        try {
            settings.setLowTariffPrice(Float.parseFloat(lowTariffPrice));
        } catch (Exception e) {
            view.setSaveEnabled(true);
            monetaryInputValid = false;
        }
        boolean savePossible = false;
        try {
            settings.setHighTariffPrice(Float.parseFloat(highTariffPrice));
            // A save is possible only when both prices parse.
            savePossible = monetaryInputValid;
        } catch (Exception e) {
            if (monetaryInputValid) {
                view.setSaveEnabled(false);
            }
        }
        if (savePossible) {
            settings.setTariff("double");
            settings.setWinterTimeEnabled(winterSeason);

            // Choosing the double tariff clears any dynamic tariff provider.
            settings.setDynamicTariffProvider(null);
            settings.setDynamicTariffProviderType(null);

            // Winter lists are written only when the switch is on. Otherwise the settings keep
            // whatever winter lists they already held.
            if (winterSeason) {
                settings.setWinterSeason(winterOffPeakItems, winterPeakItems, winterFreeItems);
            }
            settings.setCommonSeason(weekendItems, baseItems, normalItems);
            saveSettings();
        }
    }

    public void saveSettings() {
        view.showProgress();
        GeneralSettings settings = settingsManager.getGeneralSettings();
        settings.setDynamicTariffProviderType(null);
        settings.setDynamicTariffProvider(null);

        // The progress shown above is hidden only in saveSettingsAndClose on success. The stored
        // postal code goes along with the settings.
        settingsManager.updateGeneralSettings(settingsManager.getPostalCode(), settings, this::saveSettingsAndClose, createCallback());
    }

    private void saveSettingsAndClose(GeneralSettings settings) {
        // If the view has detached, the returned settings are not stored and nothing else happens.
        if (isViewAttached()) {
            settingsManager.setGeneralSettings(settings);
            view.hideProgress();
            view.close();
        }
    }

    @Override
    public void onSaveComplete() {
        view.showProgress();
        GeneralSettings settings = settingsManager.getGeneralSettings();


        // The currency goes to the view's price label through showError.
        view.showError(settingsManager.getGeneralSettings().getCurrency());

        boolean winterTimeEnabled = settings.isWinterTimeEnabled();
        view.setLoading(winterTimeEnabled);

        showTariffPrices(settingsManager.getGeneralSettings());

        applyTariffs(settings);
        applyWinterTariffs(settings);

        view.hideProgress();
    }

    private void applyWinterTariffs(GeneralSettings settings) {
        view.showOffPeakItems(settings.getMondayFridayWinterTariffSettings());
        view.showPeakItems(settings.getSaturdayWinterTariffSettings());
        view.showFreeItems(settings.getSundayWinterTariffSettings());
    }

    private void applyTariffs(GeneralSettings settings) {
        view.showWeekendItems(settings.getMondayFridayTariffSettings());
        view.showBaseItems(settings.getSaturdayTariffSettings());
        view.showNormalItems(settings.getSundayTariffSettings());
    }

    @Override
    public AppLang getLang() {
        // The language is looked up from the subscription type.
        return AppLang.getLanguageByApiKey(settingsManager.getSubscriptionType());
    }

    private void showTariffPrices(GeneralSettings settings) {
        AppLang lang = AppLang.getLanguageByApiKey(settingsManager.getSubscriptionType());
        // The number format uses the app language's locale and at most three fraction digits by
        // default, matching the three decimals the inputs accept. In a comma-decimal locale, 12.5
        // is shown as "12,5", which the inputs accept. Grouping is off, so 1200 is shown as "1200"
        // and saves unchanged.
        NumberFormat formatter = NumberFormat.getNumberInstance(new Locale(lang.getCode()));
        formatter.setGroupingUsed(false);

        // Prices are shown only when a high price is stored; otherwise the inputs keep their
        // current text.
        if (settings.getHighTariffPrice() != null) {
            view.showMessage(formatter.format(settings.getLowTariffPrice()), formatter.format(settings.getHighTariffPrice()));
        }
    }
}
