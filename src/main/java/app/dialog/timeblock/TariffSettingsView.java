/*
 * The page hands saveTariffs everything it edited and learns of completion through onSaveComplete.
 */
package app.dialog.timeblock;

import com.fenlerel.fenlerel.data.model.local.TariffSettingsItemModel;
import com.fenlerel.fenlerel.data.model.local.locale.AppLang;

import java.util.List;

import app.base.BasePresenter;

/**
 * Presenter side of the double-tariff page, implemented by TariffSettingsPresenter2.
 */
public interface TariffSettingsView extends BasePresenter {

    /**
     * Prices come as entered text. The six lists pair with the view's show methods, and the last
     * three are the winter off-peak, peak and free groups.
     */
    void saveTariffs(String lowTariffPrice, String highTariffPrice, boolean winterSeason, List<TariffSettingsItemModel> weekendItems, List<TariffSettingsItemModel> baseItems, List<TariffSettingsItemModel> normalItems, List<TariffSettingsItemModel> winterOffPeakItems, List<TariffSettingsItemModel> winterPeakItems, List<TariffSettingsItemModel> winterFreeItems);

    void onSaveComplete();

    AppLang getLang();
}
