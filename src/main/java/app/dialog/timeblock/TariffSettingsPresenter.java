/*
 * Callbacks through which the presenter drives the double-tariff page: the save button and loading
 * state, error text, the two prices, and six lists of time blocks, one per tariff group.
 */
package app.dialog.timeblock;

import com.fenlerel.fenlerel.data.model.local.TariffSettingsItemModel;

import java.util.List;

import app.base.BaseView;

/**
 * View side of the double-tariff page, implemented by DoubleTariffFragment.
 */
public interface TariffSettingsPresenter extends BaseView {

    void close();

    void setSaveEnabled(boolean isEnabled);

    void setLoading(boolean isChecked);

    void showError(String errorText);

    /**
     * Takes both prices as strings, with the low price first.
     */
    void showMessage(String lowTariffPrice, String highTariffPrice);

    void showWeekendItems(List<TariffSettingsItemModel> items);

    void showBaseItems(List<TariffSettingsItemModel> items);

    void showNormalItems(List<TariffSettingsItemModel> items);

    void showOffPeakItems(List<TariffSettingsItemModel> items);

    void showPeakItems(List<TariffSettingsItemModel> items);

    void showFreeItems(List<TariffSettingsItemModel> items);
}
