/*
 * Shows one end user's details in a toolbar, an info widget and a devices widget, all filled by
 * EndUserDetailsPresenter through the EndUserDetailsView methods. Each show method forwards one
 * value to the toolbar or the info widget, while edit, open and share actions go to the hosting
 * activity through EndUserDetailsHost. The presenter is injected in onAttach, widgets are bound in
 * onCreateView, and onResume calls presenter.loadData, so the screen is refilled each time it
 * returns to the foreground. Pull-to-refresh asks the presenter for fresh data, and one specific
 * activity result reloads the device list.
 */
package app.enduser.details;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fenlerel.fenlerel.R;
import com.fenlerel.fenlerel.FenleRelApp;
import com.fenlerel.fenlerel.data.model.api.response.EndUserAppInfoResponse;
import com.fenlerel.fenlerel.data.model.api.response.VelviViaSettings;
import com.fenlerel.fenlerel.data.model.api.user.User;
import com.fenlerel.fenlerel.data.model.local.TariffSettingsItemModel;
import com.fenlerel.fenlerel.ui.toolbar.EndUserDetailsToolbar;
import com.fenlerel.fenlerel.ui.widget.EndUserDetailsInfoWidget;
import com.fenlerel.fenlerel.ui.widget.EndUserDevicesWidget;

import java.util.List;

import app.base.BaseFragment;
import app.text.GradientBackgrounds;
import dialog2.OffsetControlDialog;

public class EndUserDetailsFragment extends BaseFragment<EndUserDetailsPresenter> implements
        EndUserDetailsView,
        EndUserDetailsToolbar.EndUserDetailsListener, EndUserDetailsInfoWidget.Callback {

    private EndUserDetailsToolbar toolbar;
    private SwipeRefreshLayout refreshLayout;
    private EndUserDetailsInfoWidget infoWidget;
    private EndUserDevicesWidget devicesWidget;
    /**
     * Set in onAttach by casting the activity, so the activity must implement EndUserDetailsHost
     * or that cast throws ClassCastException. When no activity is attached it stays null, which is
     * why each navigation method checks it and then does nothing.
     */
    private EndUserDetailsHost host;
    private ConstraintLayout backgroundLayout;

    public EndUserDetailsFragment() {
        // Required empty public constructor
    }

    /**
     * Must run before the presenter calls any view method, since every show method dereferences
     * these fields without a null check. It also reads presenter.isReadOnly, which relies on the
     * injection already done in onAttach.
     */
    private void bindViews(final View view) {
        toolbar = view.findViewById(R.id.fragment_end_user_details_toolbar);
        refreshLayout = view.findViewById(R.id.fragment_end_user_details_refresh);
        infoWidget = view.findViewById(R.id.fragment_end_user_details_info_widget);
        devicesWidget = view.findViewById(R.id.fragment_end_user_details_devices_widget);
        backgroundLayout = view.findViewById(R.id.fragment_end_user_details_bg);

        // These two buttons are looked up in the fragment's root, so both must exist somewhere in
        // this inflated layout or findViewById returns null and setting the listener fails.
        view.findViewById(R.id.widget_end_user_details_info_dashboard_btn)
                .setOnClickListener(this::onDashboardClick);
        view.findViewById(R.id.widget_end_user_details_info_enduserapp_btn)
                .setOnClickListener(this::onEndUserAppClick);
        GradientBackgrounds.applyOemBackground(getContext2(), backgroundLayout);
        toolbar.setEndUserDetailsToolbarListener(this);
        infoWidget.setListener(this);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.main_accent));
        refreshLayout.setOnRefreshListener(this::onRefresh);
        // Edit icons are chosen once per view creation, so a later change in read-only state is
        // not reflected until the view is created again.
        if (presenter.isReadOnly()) {
            infoWidget.hideEditIcons();
        } else {
            infoWidget.showEditIcons();
        }
    }

    private void onDashboardClick(final View view) {
        openDashboardScreen();
    }

    private void onEndUserAppClick(final View view) {
        presenter.openEndUserApp();
    }

    /**
     * Pull-to-refresh handler; the spinner keeps turning until the presenter calls hideRefreshing
     * once the refresh result arrives.
     */
    private void onRefresh() {
        presenter.refreshData();
    }

    /**
     * Takes no arguments and builds no bundle; all displayed data comes through the presenter.
     */
    public static EndUserDetailsFragment newInstance() {

        return new EndUserDetailsFragment();
    }

    private void openDashboardScreen() {
        if (host != null) host.openDashboard();
    }

    @Override
    protected void onExitAnimationEnd() {

    }


    @Override
    public void showLoadManagement(Boolean loadManagement) {
        infoWidget.setLoadManagement(loadManagement);
    }

    @Override
    public void showDynamicTariffPrice(String price) {
        infoWidget.setDynamicPrice(price);
    }

    @Override
    public void showNotificationTime(String time) {
        infoWidget.setNotificationTime(time);
    }


    @Override
    public void showHouseFuse(String address) {
        infoWidget.setHouseFuse(address);
    }

    /**
     * Like every navigation method here, this call is dropped silently when host is null; it
     * routes to host.openGeneralSettings.
     */
    @Override
    public void editNotes() {
        if (host != null) host.openGeneralSettings();
    }

    @Override
    public void editTariffSettings() {
        if (host != null) host.openTariffs();
    }

    @Override
    public void editEnergyRecommendations() {
        if (host != null) host.openNotes();
    }

    @Override
    public void showDynamicTariffProvider(String providerTitle) {
        infoWidget.setProvider(providerTitle);
    }

    @Override
    public void showUserName(String userName) {
        toolbar.setUserName(userName);
    }

    @Override
    public void editOffset() {
        if (host != null) host.openDeviceList();
    }

    @Override
    public void showNotes(String notes) {
        infoWidget.setNotes(notes);
    }

    @Override
    public void showVelviViaSettings(VelviViaSettings velviViaSettings) {
        infoWidget.setEnergyRecommendations(velviViaSettings);
    }

    @Override
    public void showUserPhoto(String photo) {
        toolbar.setUserPhoto(photo);
    }

    /**
     * super runs first so the base fragment also sees every result. Only request code 2003
     * together with RESULT_OK reloads the devices; any other code, or a cancelled result, leaves
     * the list unchanged.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode,
                                 @Nullable final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reload the devices after a successful result
        if (requestCode == 2003 && resultCode == Activity.RESULT_OK) {
            reloadDevices();
        }
    }

    @Override
    public void showMondayFridayOffset(final String s) {
        infoWidget.setMondayFridayOffset(s);
    }

    /**
     * Injection happens before super.onAttach, so the presenter field is set before the base
     * class's attach logic and before onCreateView reads it. When getActivity() is null, both the
     * injection and the host assignment are skipped.
     */
    @Override
    public void onAttach(@NonNull final Context context) {
        if (getActivity() != null) {
            ((FenleRelApp) getActivity().getApplication()).getSecondaryModule().inject(this);
        }
        super.onAttach(context);
        if (getActivity() != null) host = (EndUserDetailsHost) getActivity();
    }

    @Override
    public void onPhotoClick() {
        if (host != null) host.openSchedule();
    }

    @Override
    public void showTariff(final String tariff) {
        infoWidget.setTariff(tariff);
    }

    /**
     * Tariff rows are rendered with the AppLang the presenter resolves from the subscription type.
     * The same applies to the Sunday and Monday–Friday lists.
     */
    @Override
    public void showSaturdayTariffs(final List<TariffSettingsItemModel> tariffSettingsItemModels) {
        infoWidget.setSaturdayTariffs(tariffSettingsItemModels, presenter.getAppLang());

    }

    @Override
    public void showSundayTariffs(final List<TariffSettingsItemModel> tariffSettingsItemModels) {
        infoWidget.setSundayTariffs(tariffSettingsItemModels, presenter.getAppLang());

    }

    /**
     * Called from onActivityResult and by the presenter after a refresh that reports new data; it
     * reloads only the devices widget, not the info widget.
     */
    @Override
    public void reloadDevices() {
        devicesWidget.refreshAll();
    }

    @Override
    public void showSaturdayOffset(final String s) {
        infoWidget.setSaturdayOffset(s);
    }

    /**
     * The presenter calls this whenever a refresh result arrives, whether or not the data changed.
     */
    @Override
    public void hideRefreshing() {
        refreshLayout.setRefreshing(false);
    }

    /**
     * Inflates without attaching to the container, because the fragment manager adds the returned
     * root itself. It binds the views immediately, so they are ready before onResume triggers
     * loadData.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater,
                             @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.fragment_end_user_details, container, false);
        bindViews(root);
        return root;
    }

    @Override
    public void editNotification() {
        if (host != null) host.openNotifications();
    }

    @Override
    public void showProduction(final String production) {
        infoWidget.setProduction(production);
    }

    /**
     * Shows the notes info string in an OffsetControlDialog with an empty tag. requireActivity
     * throws IllegalStateException if the fragment is no longer attached when this is called.
     */
    @Override
    public void showNotesInfo() {
        final OffsetControlDialog dialog = new OffsetControlDialog();
        dialog.setDescription(getString(R.string.general_settings_notes_info));
        dialog.show(requireActivity().getSupportFragmentManager(), "");
    }

    @Override
    public void showNotificationState(boolean endUserPermitted) {
        infoWidget.setNotificationState(endUserPermitted);
    }

    @Override
    public void showMeterInfo(String meterInfo) {
        infoWidget.setMeterInfo(meterInfo);
    }

    @Override
    public void showStatus(User.EndUserStatuses endUserStatuses) {
        infoWidget.setStatus(endUserStatuses);
    }

    @Override
    public void showCurrency(String currency) {
        infoWidget.setCurrency(currency);
    }

    @Override
    public void showConsumption(String consumption) {
        infoWidget.setConsumption(consumption);
    }

    /**
     * Left to the host through refreshRequested; nothing is shown by the fragment itself.
     */
    @Override
    public void showEnergyRecommendationsInfo() {
        if (host != null) host.refreshRequested();
    }

    @Override
    public void showSubscriptionRights(boolean subscriptionRights) {
        infoWidget.setEnergyRecommendationsVisible(subscriptionRights);
    }

    /**
     * Final step of the end-user-app chain. The three values from the presenter are passed
     * positionally with two presenter flags: oauthUrl becomes token, packageName becomes appId,
     * secureValue becomes guidFirmwareVersion, isReadOnly becomes readOnly, and
     * hasSubscriptionRights becomes advanceTariff.
     */
    @Override
    public void showShareDetails(String oauthUrl, String packageName, String secureValue) {
        if (host != null)
            host.saveEndUserDetails(oauthUrl, packageName, secureValue, presenter.isReadOnly(),
                    presenter.hasSubscriptionRights());
    }

    @Override
    public void showVersions() {
        if (host != null) host.openSettings();
    }

    @Override
    public void showKwp(String kwp) {
        infoWidget.setKWP(kwp);
    }

    @Override
    public void showSundayOffset(final String s) {
        infoWidget.setSundayOffset(s);
    }

    @Override
    public void showUserEmail(String email) {
        toolbar.setUserEmail(email);
    }

    /**
     * Runs on every resume, including the first, so whatever was changed on screens opened through
     * the host is shown again on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        presenter.loadData();
    }

    /**
     * Middle link of a round trip: presenter.openEndUserApp fetches app info, the presenter passes
     * it here, and this hands it back to presenter.loadAppInfo. That method fetches the URL that
     * ends in showShareDetails.
     */
    @Override
    public void showAppInfo(final EndUserAppInfoResponse endUserAppInfoResponse) {
        presenter.loadAppInfo(endUserAppInfoResponse);
    }

    @Override
    public void showMondayFridayTariffs(final List<TariffSettingsItemModel> tariffSettingsItemModels) {
        infoWidget.setMondayFridayTariffs(tariffSettingsItemModels, presenter.getAppLang());
    }

    @Override
    public void showSignal(final boolean hasSignal) {
        infoWidget.setSignal(hasSignal);
    }

    /**
     * The presenter passes this to createRefreshCallback in refreshData, so it is null if a
     * refresh starts before bindViews has run.
     */
    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    public void showOffsetControl(final String countryName) {
        infoWidget.setOffsetControl(countryName);
    }

    /**
     * Contract the hosting activity must implement; every navigation away from this screen and the
     * share step go through it.
     */
    public interface EndUserDetailsHost {

        void openDashboard();

        void refreshRequested();

        void saveEndUserDetails(String token, String appId, String guidFirmwareVersion,
                                boolean readOnly, boolean advanceTariff);

        void openSettings();

        void openDeviceList();

        void openSchedule();

        void openTariffs();

        void openNotifications();

        void openNotes();

        void openGeneralSettings();
    }

}
