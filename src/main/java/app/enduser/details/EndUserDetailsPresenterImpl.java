/*
 * Fills EndUserDetailsView from getters on UserApi and from four callback-based calls:
 * fetchTariffProviders, checkEmailExists, fetchAppInfo and fetchOauthUrl. loadData pushes user
 * info, details, tariff offsets, notification settings, tariff details and subscription rights in
 * that order. All of these run synchronously except the provider lookup. refreshData hides the
 * spinner when its answer arrives and, on true, re-shows user info and details and reloads
 * devices. The async handlers check isViewAttached before touching the view, and failures go to
 * callbacks built by the base presenter.
 */
package app.enduser.details;

import android.content.Context;

import com.fenlerel.fenlerel.R;
import com.fenlerel.fenlerel.data.model.api.GeneralSettings;
import com.fenlerel.fenlerel.data.model.api.NotificationSettings;
import com.fenlerel.fenlerel.data.model.api.response.EndUserAppInfoObjResponse;
import com.fenlerel.fenlerel.data.model.api.response.EndUserAppInfoResponse;
import com.fenlerel.fenlerel.data.model.api.user.User;
import com.fenlerel.fenlerel.data.model.local.DynamicTariffProvider;
import com.fenlerel.fenlerel.data.model.local.locale.AppLang;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

import api.remote.UserApi;
import api.remote.UserRepository;
import app.base.BasePresenter2;
import billing.SubscriptionRules;
import prefs.SettingsStore;
import ui.adapters.InstallationInfo;

public class EndUserDetailsPresenterImpl extends BasePresenter2<EndUserDetailsView>
        implements EndUserDetailsPresenter {

    private SettingsStore preferenceHelper;
    private UserRepository subscriptionHelper;
    private SubscriptionRules statusHelper;
    private UserApi endUserInteractor;

    public EndUserDetailsPresenterImpl(final Context context,
                                       final SettingsStore preferenceHelper,
                                       final UserApi endUserInteractor,
                                       final UserRepository subscriptionHelper,
                                       final SubscriptionRules statusHelper) {
        super(context, preferenceHelper);
        this.endUserInteractor = endUserInteractor;
        this.preferenceHelper = preferenceHelper;
        this.subscriptionHelper = subscriptionHelper;
        this.statusHelper = statusHelper;
    }

    /**
     * Assumes generalSettings is non-null. Each day group is shown as one "from-to" string built
     * by formatRange.
     */
    private void showTariffOffsets(final GeneralSettings generalSettings) {
        view.showMondayFridayOffset(
                formatRange(generalSettings.lowMondayFridayFrom, generalSettings.lowMondayFridayTo));
        view.showSaturdayOffset(
                formatRange(generalSettings.lowSaturdayFrom, generalSettings.lowSaturdayTo));
        view.showSundayOffset(
                formatRange(generalSettings.lowSundayFrom, generalSettings.lowSundayTo));
    }

    private void showNotificationSettings(final NotificationSettings notificationSettings) {
        view.showNotificationState(notificationSettings.isNotificationEnabled());
        view.showNotificationTime(notificationSettings.formattedSendNotificationAfter());
    }


    /**
     * Numbers are formatted for the locale built from the AppLang code; if that code is "de", a
     * price of 1234.5 becomes "1.234,5". A non-null singleTariffPrice is sent through
     * showDynamicTariffPrice a second time, so it is the last price the view receives. A non-null
     * provider starts an async lookup, while a null provider is passed to the view as null.
     */
    private void showTariffDetails(final GeneralSettings generalSettings) {
        view.showTariff(generalSettings.getTariff());
        view.showMondayFridayTariffs(generalSettings.getMondayFridayTariffSettings());
        view.showSaturdayTariffs(generalSettings.getSaturdayTariffSettings());
        view.showSundayTariffs(generalSettings.getSundayTariffSettings());
        final AppLang lang = AppLang.getLanguageByApiKey(endUserInteractor.getSubscriptionType());
        final NumberFormat formatter = NumberFormat.getNumberInstance(new Locale(lang.getCode()));
        view.showDynamicTariffPrice(formatter.format(generalSettings.getDynamicTariffPrice()));
        if (generalSettings.getDynamicTariffProvider() != null) {
            loadDynamicProviders(generalSettings.getDynamicTariffProvider());
        } else {
            view.showDynamicTariffProvider(generalSettings.getDynamicTariffProvider());
        }
        if (generalSettings.getSingleTariffPrice() != null) {
            view.showDynamicTariffPrice(formatter.format(generalSettings.getSingleTariffPrice()));
        }
        view.showCurrency(generalSettings.getCurrency());
    }

    /**
     * For from "22:00" and to "06:00" this yields "22:00-06:00"; a null bound is printed as
     * "null", because that is how String.format renders null for %s.
     */
    private String formatRange(final String from, final String to) {
        return String.format("%s-%s", from, to);
    }

    /**
     * Looks up providers for the stored postal code. The view is only updated once the list
     * arrives, in showMatchingProviders.
     */
    private void loadDynamicProviders(final String provider) {
        endUserInteractor
                .fetchTariffProviders(endUserInteractor.getPostalCode(),
                        (providerList) -> showMatchingProviders(provider, providerList),
                        createCallback());
    }

    /**
     * showSubscriptionRights receives true only when the installation is free tier and is also
     * expired, suspended, upgradable or cancelled. For example, free and expired gives true, paid
     * and expired gives false, and free and active gives false.
     */
    private void updateSubscriptionRights() {
        final InstallationInfo installationInfo = endUserInteractor.getDeviceSettings();
        statusHelper.getSubscriptionType(installationInfo);
        final boolean isFree = statusHelper.isFreeTier(installationInfo);
        final boolean readOnly = statusHelper.isExpired(installationInfo)
                || statusHelper.isSuspended(installationInfo)
                || statusHelper.isUpgradable(installationInfo)
                || statusHelper.isCancelled(installationInfo);
        final boolean forceTariff = isFree && readOnly;
        view.showSubscriptionRights(forceTariff);
    }

    /**
     * Synchronous; every value comes straight from a UserApi getter. This is the part that
     * reloadDetails repeats after a refresh.
     */
    private void showEndUserDetails() {
        view.showStatus(endUserInteractor.endUserStatus());
        view.showSignal(endUserInteractor.isLoggedIn());
        view.showOffsetControl(endUserInteractor.getCountryCode());
        view.showHouseFuse(endUserInteractor.getAddress());
        view.showLoadManagement(endUserInteractor.getMarketingConsent());
        view.showKwp(endUserInteractor.getPasswordHint());
        view.showProduction(endUserInteractor.getLanguageName(getAppLang2()));
        view.showConsumption(endUserInteractor.formatLanguage(getAppLang2()));
        view.showNotes(endUserInteractor.getAuthToken());
        view.showMeterInfo(endUserInteractor.getCountry());
        view.showVelviViaSettings(endUserInteractor.getVelviViaSettings());
    }

    private void showUserInfo() {
        view.showUserName(endUserInteractor.getStreet());
        view.showUserEmail(endUserInteractor.getHouseNumber());
        view.showUserPhoto(endUserInteractor.getCustomerNumber());
    }

    /**
     * Unwraps the inner app info and hands it to the view, which routes it back into loadAppInfo.
     */
    private void onAppInfoLoaded(final EndUserAppInfoObjResponse endUserAppInfoObjResponse) {
        if (isViewAttached()) {
            view.showAppInfo(endUserAppInfoObjResponse.getAppInfo());
        }
    }


    /**
     * Each value is lowercased with Locale.ROOT and tested with contains against provider as
     * given. For example, provider "energy" matches a value of "MyEnergy", because that lowercases
     * to "myenergy". Each match calls showDynamicTariffProvider, so with several matches the last
     * title is the final one passed, and with none the view is not updated.
     */
    private void showMatchingProviders(final String provider,
                                       final List<DynamicTariffProvider> providerList) {
        if (isViewAttached()) {
            for (final DynamicTariffProvider item : providerList) {
                if (item.getValue().toLowerCase(Locale.ROOT).contains(provider)) {
                    view.showDynamicTariffProvider(item.getTitle());
                }
            }
        }
    }

    /**
     * The secure value is read from SettingsStore at the moment the URL arrives, not when the
     * share flow started.
     */
    private void shareAppInfo(final EndUserAppInfoResponse endUserAppInfoResponse,
                              final String oauthUrl) {
        if (isViewAttached()) {
            view.showShareDetails(
                    oauthUrl,
                    endUserAppInfoResponse.getPackageName(),
                    preferenceHelper.getSecureValue());
        }
    }

    /**
     * The spinner is hidden for any answer. Only true re-shows user info and details and reloads
     * devices; tariff and notification sections are not refreshed here, so they wait for the next
     * loadData.
     */
    private void onDataRefreshed(final Boolean needsRefresh) {
        if (isViewAttached()) {
            view.hideRefreshing();
            if (needsRefresh) {
                reloadDetails();
                view.reloadDevices();
            }
        }
    }

    private void reloadDetails() {
        if (isViewAttached()) {
            showUserInfo();
            showEndUserDetails();
        }
    }

    /**
     * The check is an exact equals against the DEACTIVATED status string lowercased with
     * Locale.ROOT, so the stored status matches only if it is already lowercase. A deactivated
     * account shows an error and skips the fetch.
     */
    @Override
    public void openEndUserApp() {
        final InstallationInfo infoResponse = endUserInteractor.getDeviceSettings();
        final String status = infoResponse.status();
        final String inactiveStatus = User.EndUserStatuses.DEACTIVATED
                .getEndUserStatus().toLowerCase(Locale.ROOT);
        if (status.equals(inactiveStatus)) {
            view.showMessage(R.string.error_end_user_account_deactivated);
            return;
        }
        endUserInteractor
                .fetchAppInfo(endUserInteractor.getMobileNumber(),
                        (appInfoResponse -> onAppInfoLoaded(appInfoResponse)),
                        createCallback());
    }

    @Override
    public boolean hasSubscriptionRights() {
        // True only when a current user exists, that user has subscription rights, and
        // isEndUserPermitted is false.
        return subscriptionHelper.getCurrentUser() != null && subscriptionHelper.getCurrentUser().hasSubscriptionRights() && !preferenceHelper.isEndUserPermitted();
    }

    /**
     * The view can be null here, in which case createRefreshCallback receives a null layout.
     */
    @Override
    public void refreshData() {
        endUserInteractor
                .checkEmailExists(endUserInteractor.getPostalCode(),
                        (needsRefresh) -> onDataRefreshed(needsRefresh),
                        createRefreshCallback(view == null ? null : view.getRefreshLayout()));
    }


    /**
     * Nothing is shown if the view is detached. getGeneralSettings is read twice, once for the
     * offsets and once for the tariff details.
     */
    @Override
    public void loadData() {
        if (isViewAttached()) {
            showUserInfo();
            showEndUserDetails();
            showTariffOffsets(endUserInteractor.getGeneralSettings());
            showNotificationSettings(endUserInteractor.getNotificationSettings());
            showTariffDetails(endUserInteractor.getGeneralSettings());
            updateSubscriptionRights();
        }
    }

    /**
     * The permitted flag makes the screen read-only in both branches. With a current user,
     * readOnlyRights also decides, based on whether the installation is finished: for example,
     * readOnlyRights false with permitted true gives true, and both false gives false.
     */
    @Override
    public boolean isReadOnly() {
        if (subscriptionHelper.getCurrentUser() != null) {
            return subscriptionHelper
                    .getCurrentUser()
                    .readOnlyRights(endUserInteractor.getDeviceSettings().isInstallationFinished())
                    || preferenceHelper.isEndUserPermitted();
        } else {
            return preferenceHelper.isEndUserPermitted();

        }
    }

    /**
     * Also used by the fragment to render tariff rows, so the view and showTariffDetails share the
     * same language lookup.
     */
    @Override
    public AppLang getAppLang() {
        return AppLang.getLanguageByApiKey(endUserInteractor.getSubscriptionType());
    }


    /**
     * Fetches a URL for the stored postal code and pairs it with the given response in
     * shareAppInfo; if the fetch fails, nothing is shared.
     */
    @Override
    public void loadAppInfo(final EndUserAppInfoResponse endUserAppInfoResponse) {
        endUserInteractor
                .fetchOauthUrl(endUserInteractor.getPostalCode(),
                        (url -> shareAppInfo(endUserAppInfoResponse, url)),
                        createCallback());

    }
}
