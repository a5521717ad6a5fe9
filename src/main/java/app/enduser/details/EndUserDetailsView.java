package app.enduser.details;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fenlerel.fenlerel.data.model.api.response.EndUserAppInfoResponse;
import com.fenlerel.fenlerel.data.model.api.response.VelviViaSettings;
import com.fenlerel.fenlerel.data.model.api.user.User;
import com.fenlerel.fenlerel.data.model.local.TariffSettingsItemModel;

import java.util.List;

import app.base.BaseView;

/**
 * View responsible for handling end user info
 */
public interface EndUserDetailsView extends BaseView {

    /**
     * Shows the tariff currency
     *
     * @param currency currency of the tariff settings
     */
    void showCurrency(String currency);

    /**
     * Shows the end user status
     *
     * @param endUserStatuses status of the end user
     */
    void showStatus(User.EndUserStatuses endUserStatuses);

    /**
     * Shows whether there is a signal
     *
     * @param hasSignal signal state
     */
    void showSignal(boolean hasSignal);

    /**
     * Shows the end user's email in the toolbar
     */
    void showUserEmail(String email);

    /**
     * Shows the end user's photo in the toolbar
     */
    void showUserPhoto(String photo);

    /**
     * Shows the house fuse
     *
     * @param address house fuse text
     */
    void showHouseFuse(String address);

    /**
     * Shows the notes
     *
     * @param notes notes text
     */
    void showNotes(String notes);

    void showKwp(String kwp);

    void showProduction(String production);

    void showConsumption(String consumption);

    void showMeterInfo(String meterInfo);

    void showNotificationTime(String time);

    void showNotificationState(boolean notificationState);

    void showVelviViaSettings(VelviViaSettings energyRecommendations);

    void showDynamicTariffProvider(String providerTitle);

    void showDynamicTariffPrice(String price);

    /**
     * Takes a boxed Boolean, so implementations must cope with null.
     */
    void showLoadManagement(Boolean loadManagement);

    /**
     * Receives freshly loaded app info. The fragment hands it back to the presenter, which fetches
     * the OAuth URL before share details are shown.
     */
    void showAppInfo(EndUserAppInfoResponse appInfoResponse);

    void showSubscriptionRights(boolean subscriptionRights);

    /**
     * Arrives once the OAuth URL is known. The fragment forwards these values to its host together
     * with the read-only and subscription flags.
     */
    void showShareDetails(String token, String packageName, String secureValue);

    void showTariff(String tariff);

    void showSaturdayTariffs(List<TariffSettingsItemModel> tariffSettingsItemModels);

    void showSundayTariffs(List<TariffSettingsItemModel> tariffSettingsItemModels);

    void showMondayFridayTariffs(List<TariffSettingsItemModel> tariffSettingsItemModels);

    /**
     * Receives a "from-to" string built with String.format. For example, "a" and "b" give "a-b",
     * and a null bound prints as "null".
     */
    void showMondayFridayOffset(String s);

    void showSaturdayOffset(String s);

    void showSundayOffset(String s);

    /**
     * Returns null until the view has been created. The presenter passes this to its refresh
     * callback.
     */
    SwipeRefreshLayout getRefreshLayout();

    void showUserName(String userName);

    /**
     * Reloads only the devices widget. It is triggered by a refresh that reported changes, or by a
     * matching activity result.
     */
    void reloadDevices();

    /**
     * Stops the swipe indicator. It is called after every refresh result, whether or not data
     * changed.
     */
    void hideRefreshing();

    void showOffsetControl(String countryName);
}
