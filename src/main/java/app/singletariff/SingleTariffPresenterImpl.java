package app.singletariff;

import android.content.Context;

import com.fenlerel.fenlerel.data.model.api.GeneralSettings;
import com.fenlerel.fenlerel.data.model.local.locale.AppLang;

import java.text.NumberFormat;
import java.util.Locale;

import api.remote.UserApi;
import app.base.BasePresenter2;
import prefs.SettingsStore;

/**
 * Loads the single price from the cached settings and saves it back through UserApi, the way
 * TariffSettingsPresenter2 does for the double tariff.
 */
public class SingleTariffPresenterImpl extends BasePresenter2<SingleTariffView> implements SingleTariffPresenter {

    private UserApi settingsManager;

    public SingleTariffPresenterImpl(Context context, SettingsStore settingsStore, UserApi settingsManager) {
        super(context, settingsStore);
        this.settingsManager = settingsManager;
    }

    @Override
    public void loadTariff() {
        GeneralSettings settings = settingsManager.getGeneralSettings();
        view.showCurrency(settings.getCurrency());
        if (settings.getSingleTariffPrice() != null) {
            AppLang lang = AppLang.getLanguageByApiKey(settingsManager.getSubscriptionType());
            // Without grouping, so a price of 1000 or more saves unchanged.
            NumberFormat formatter = NumberFormat.getNumberInstance(new Locale(lang.getCode()));
            formatter.setGroupingUsed(false);
            view.showPrice(formatter.format(settings.getSingleTariffPrice()));
        }
    }

    @Override
    public void saveTariff(String price) {
        Float singleTariffPrice;
        try {
            singleTariffPrice = Float.parseFloat(price.replace(",", "."));
        } catch (Exception e) {
            view.showPriceError();
            return;
        }
        GeneralSettings settings = settingsManager.getGeneralSettings();
        settings.setTariff("single");
        settings.setSingleTariffPrice(singleTariffPrice);
        // A single tariff drops any dynamic tariff provider, as the double tariff does.
        settings.setDynamicTariffProvider(null);
        settings.setDynamicTariffProviderType(null);

        view.showProgress();
        settingsManager.updateGeneralSettings(settingsManager.getPostalCode(), settings, this::onSaved, createCallback());
    }

    private void onSaved(GeneralSettings settings) {
        if (isViewAttached()) {
            settingsManager.setGeneralSettings(settings);
            view.hideProgress();
            view.close();
        }
    }
}
